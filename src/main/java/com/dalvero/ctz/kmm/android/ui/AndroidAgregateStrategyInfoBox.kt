/*
 * Inflates the aggregate strategy box and wraps three of its text views as GLabel objects, so
 * shared code can reach them through the AgregateStrategyInfoBox interface.
 */
package com.dalvero.ctz.kmm.android.ui

import android.view.View
import com.dalvero.ctz.kmm.android.MainActivity
import com.dalvero.ctz.kmm.android.R
import com.dalvero.ctz.ui.AgregateStrategyInfoBox
import com.dalvero.ui.AndroidGLabel
import com.dalvero.ui.AndroidGView
import com.dalvero.ui.GLabel

class AndroidAgregateStrategyInfoBox(activity: MainActivity) : AgregateStrategyInfoBox, AndroidGView {

    /**
     * It is inflated with no parent, so it stays detached until some container adds it.
     */
    override val view: View = activity.layoutInflater.inflate(R.layout.aggregate_strategy_box, null)

    override val primSecLabel: GLabel = AndroidGLabel(view.findViewById(R.id.primSecLabel))
    override val strategyTypeLabel: GLabel = AndroidGLabel(view.findViewById(R.id.strategyTypeLabel))
    override val temperatureLabel: GLabel = AndroidGLabel(view.findViewById(R.id.temperatureLabel))
}
