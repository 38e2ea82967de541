/*
 * Inflates the emergency_info layout and wraps its strategy label and on/off icon in the shared
 * GLabel and GImageView types, so common code can drive them through EmergengyInfoView.
 */
package com.dalvero.ctz.kmm.android.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvero.ctz.kmm.android.MainActivity
import com.dalvero.ctz.kmm.android.R
import com.dalvero.ctz.ui.EmergengyInfoView
import com.dalvero.ui.AndroidGImageView
import com.dalvero.ui.AndroidGLabel
import com.dalvero.ui.AndroidGView
import com.dalvero.ui.GImageView
import com.dalvero.ui.GLabel

class AndroidEmergengyInfoView(
    activity: MainActivity
) : EmergengyInfoView, AndroidGView
{
    // With a null parent, the inflated view stays unattached until a caller adds it to a
    // container.
    override val view: View = activity.layoutInflater.inflate(R.layout.emergency_info, null)

    override val strategyInfoLabel: GLabel =
        AndroidGLabel(view.findViewById<TextView>(R.id.strategyInfoLabel))

    override val onOffIcon: GImageView =
        AndroidGImageView(view.findViewById<ImageView>(R.id.emergencyOnOffIcon))
}
