/*
 * Inflates the main_info_box layout and exposes its strategy label, two temperature labels, edit
 * and info image buttons and on/off icon through GeneralInfoView. Each widget is wrapped in a
 * shared cross-platform type. All lookups run once, during construction.
 */
package com.dalvero.ctz.kmm.android.ui

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.dalvero.ctz.kmm.android.MainActivity
import com.dalvero.ctz.kmm.android.R
import com.dalvero.ctz.ui.GeneralInfoView
import com.dalvero.ui.AndroidGImageView
import com.dalvero.ui.AndroidGLabel
import com.dalvero.ui.AndroidGView
import com.dalvero.ui.AndroidImageGButton
import com.dalvero.ui.GButton
import com.dalvero.ui.GImageView
import com.dalvero.ui.GLabel

class AndroidGeneralInfoView(
    activity: MainActivity
) : GeneralInfoView, AndroidGView
{
    // This must stay above the properties below: initializers run top to bottom, so moving it
    // lower would leave view unset when findViewById runs.
    override val view: View = activity.layoutInflater.inflate(R.layout.main_info_box, null)

    override val strategyLabel: GLabel =
        AndroidGLabel(view.findViewById<TextView>(R.id.strategyLabel))

    override val firstTemperatureLabel: GLabel =
        AndroidGLabel(view.findViewById<TextView>(R.id.firstTemperatureLabel))

    override val secondTemperatureLabel: GLabel =
        AndroidGLabel(view.findViewById<TextView>(R.id.secondTemperatureLabel))

    override val editButton: GButton =
        AndroidImageGButton(view.findViewById<ImageButton>(R.id.editButton))

    override val infoButton: GButton =
        AndroidImageGButton(view.findViewById<ImageButton>(R.id.infoButton))

    override val onOffIcon: GImageView =
        AndroidGImageView(view.findViewById<ImageView>(R.id.onOffIcon))
}
