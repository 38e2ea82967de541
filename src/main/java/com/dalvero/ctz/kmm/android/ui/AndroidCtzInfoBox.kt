/*
 * Builds the emergency and general info views, stacks both in the main fragment's info layout, and
 * lets callers switch which one is brought to the front.
 */
package com.dalvero.ctz.kmm.android.ui

import com.dalvero.ctz.kmm.android.MainActivity
import com.dalvero.ctz.ui.CtzInfoBox
import com.dalvero.ui.AndroidGCardLayout

class AndroidCtzInfoBox(activity: MainActivity) : CtzInfoBox {

    override val emergengyView: AndroidEmergengyInfoView = AndroidEmergengyInfoView(activity)

    override val generalInfoView: AndroidGeneralInfoView = AndroidGeneralInfoView(activity)

    private val infoLayout: AndroidGCardLayout = AndroidGCardLayout(
            activity.mainFragment.mainInfoLayout,
            listOf(emergengyView.view, generalInfoView.view))

    /**
     * This starts on the general view. It must come after infoLayout's initializer, since Kotlin
     * runs initializers and init blocks in declaration order.
     */
    init {
        // initial value
        showGeneralInfoView()
    }

    override fun showEmergengyInfoView() { infoLayout.bringToFront(emergengyView) }

    override fun showGeneralInfoView() { infoLayout.bringToFront(generalInfoView) }
}
