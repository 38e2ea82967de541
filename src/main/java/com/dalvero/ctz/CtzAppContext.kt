package com.dalvero.ctz

import com.dalvero.app.AeroAppContext
import com.dalvero.app.AeroMessages
import com.dalvero.ui.GSystem

/**
 * Classe (immutabile) che raccoglie le interfacce di una app.
 */
class CtzAppContext(
        val cfg: CtzConfig,
        override val system: GSystem,
        val ui: CtzUi,
        val i18n: CtzAppI18N
): AeroAppContext, CtzConfig by cfg {
    /**
     * The i18n object also serves as the AeroMessages source, so no separate messages instance is
     * kept.
     */
    override val messages: AeroMessages
        get() = i18n
}
