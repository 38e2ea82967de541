/*
 * Inflates the message_strategy_box layout and exposes its two labels as GLabel wrappers through
 * MessageStrategyInfoBox.
 */
package com.dalvero.ctz.kmm.android.ui

import android.view.View
import android.widget.TextView
import com.dalvero.ctz.kmm.android.MainActivity
import com.dalvero.ctz.kmm.android.R
import com.dalvero.ctz.ui.MessageStrategyInfoBox
import com.dalvero.ui.AndroidGLabel
import com.dalvero.ui.AndroidGView
import com.dalvero.ui.GLabel

class AndroidMessageStrategyInfoBox(
    activity: MainActivity
) : MessageStrategyInfoBox, AndroidGView
{
    // With no parent, the box stays hidden until a caller attaches view to a container.
    override val view: View = activity.layoutInflater.inflate(R.layout.message_strategy_box, null)

    override val primSecLabel: GLabel =
        AndroidGLabel(view.findViewById<TextView>(R.id.primSecLabel))

    override val messageStrategyLabel: GLabel =
        AndroidGLabel(view.findViewById<TextView>(R.id.messageStrategyLabel))
}
