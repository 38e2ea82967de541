/*
 * Gathers the main screen's widgets, images, backgrounds and two dialog factories into one object
 * whose read-only properties are all set by the constructor, with no behaviour of its own.
 */
package com.dalvero.ctz

import com.dalvero.ctz.ui.CtzInfoBox
import com.dalvero.ui.GCollapsable
import com.dalvero.ui.GComboBox
import com.dalvero.ui.GDrawable
import com.dalvero.ui.GImage
import com.dalvero.ui.GImageView
import com.dalvero.ui.GLabel
import com.dalvero.ui.GToggleButton
import com.dalvero.ui.GViewContainerDi

/**
 * The dialog properties hold functions rather than dialogs, so a dialog exists only once a caller
 * invokes one of them. The paired on/off, heated/unheated and connection images sit side by side
 * for callers to pick between, as nothing here chooses one.
 */
class MainUi( val locationComboBox: GComboBox,
              val connectionStateIcon: GImageView,

              val infoBox : CtzInfoBox,

              val zonesTemperatureContainer : GViewContainerDi<ZoneTemperatureDetail>,

              val automatManualToggle : GToggleButton,
              val timerLabel : GLabel,
              val createToManualDialog : ()-> ToManualDialog,
              val createToAutomatDialog : ()-> ToAutomatDialog,

              val onOffLayout: GCollapsable,
              val onOffToggle : GToggleButton,

              val ctOnImage : GImage,
              val ctOffImage : GImage,

              val heatedZoneBackround : GDrawable,
              val unheatedZoneBackround : GDrawable,
              val unheatedZoneIcon : GImage,

              val connectedImage: GImage,
              val listeningImage: GImage,
              val notConnectedImage: GImage
)
