/*
 * Inflates the per_zone_strategy_box layout and exposes its three labels as GLabel wrappers
 * through PerZoneStrategyInfoBox.
 */
package com.dalvero.ctz.kmm.android.ui

import android.view.View
import android.widget.TextView
import com.dalvero.ctz.kmm.android.MainActivity
import com.dalvero.ctz.kmm.android.R
import com.dalvero.ctz.ui.PerZoneStrategyInfoBox
import com.dalvero.ui.AndroidGLabel
import com.dalvero.ui.AndroidGView
import com.dalvero.ui.GLabel

class AndroidPerZoneStrategyInfoBox(
    activity: MainActivity
) : PerZoneStrategyInfoBox, AndroidGView
{
    override val view: View = activity.layoutInflater.inflate(R.layout.per_zone_strategy_box, null)

    // findViewById searches only this box's own inflated tree, so the primSecLabel id it shares
    // with the message strategy box resolves to this layout's label.
    override val primSecLabel: GLabel =
        AndroidGLabel(view.findViewById<TextView>(R.id.primSecLabel))

    override val controlZoneLabel: GLabel =
        AndroidGLabel(view.findViewById<TextView>(R.id.controlZoneLabel))

    override val temperatureLabel: GLabel =
        AndroidGLabel(view.findViewById<TextView>(R.id.temperatureLabel))
}
