package com.dalvero.ctz

import com.dalvero.ctz.ui.ChangeLocationNameDialog
import com.dalvero.ctz.ui.CtzAppPanel
import com.dalvero.ctz.ui.CtzAskUrlDialog
import com.dalvero.ctz.ui.CtzChangePasswordDialog
import com.dalvero.ctz.ui.CtzLoginDialog

/**
 * Holds the UI parts of the app and the factories of its dialogs.
 */
class CtzUi(
    val menu: CtzMenu,
    val zoneUi: ZoneUi,
    val mainUi: MainUi,
    val strategiesUi: StrategiesUi,

    val appPanel: CtzAppPanel,

    val createLoginDialog: () -> CtzLoginDialog,
    val createAskUrlDialog: () -> CtzAskUrlDialog,
    val createChangePasswordDialog: () -> CtzChangePasswordDialog,
    val createChangeLocationNameDialog: () -> ChangeLocationNameDialog,

    val zoneImages: ZoneImages
)
