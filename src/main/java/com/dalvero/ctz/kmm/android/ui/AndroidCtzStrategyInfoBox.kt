/*
 * Creates the per-zone, aggregate and message strategy boxes and places their views as cards in
 * the given view group. Each box has its own method that asks the card layout to bring it to the
 * front.
 */
package com.dalvero.ctz.kmm.android.ui

import android.view.View
import android.view.ViewGroup
import com.dalvero.ctz.kmm.android.MainActivity
import com.dalvero.ctz.ui.CtzStrategyInfoBox
import com.dalvero.ui.AndroidGCardLayout

class AndroidCtzStrategyInfoBox(activity: MainActivity, view_group: ViewGroup)
    : CtzStrategyInfoBox
{
    override val perZoneStrategyInfoBox: AndroidPerZoneStrategyInfoBox
        = AndroidPerZoneStrategyInfoBox(activity)

    override val agregateStrategyInfoBox: AndroidAgregateStrategyInfoBox
        = AndroidAgregateStrategyInfoBox(activity)

    override val messageStrategyInfoBox: AndroidMessageStrategyInfoBox
        = AndroidMessageStrategyInfoBox(activity)

    // The three boxes are declared above this, so their views already exist when this list is
    // built. Kotlin runs property initializers in declaration order.
    private val cardLayout: AndroidGCardLayout = AndroidGCardLayout(view_group,
        listOf<View>(
            perZoneStrategyInfoBox.view,
            agregateStrategyInfoBox.view,
            messageStrategyInfoBox.view
        )
    )

    override fun showPerZoneStrategyBox() { cardLayout.bringToFront(perZoneStrategyInfoBox) }
    override fun showAgregateStrategyBox() { cardLayout.bringToFront(agregateStrategyInfoBox) }
    override fun showMessageStrategyBox() { cardLayout.bringToFront(messageStrategyInfoBox) }
}
