package com.dalvero.ctz.kmm.android

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dalvero.ctz.datamodel.StrategyType
import com.dalvero.ctz.datamodel.dto.RequestType.MODIFY_MAN_AUTO_REQUEST
import com.dalvero.ui.AndroidGImage
import com.dalvero.ui.AndroidHeightCollapsable
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The manual/automatic toggle with its countdown, and CT on/off in manual mode (to-manual dialog). */
class ManAutoTest : CtzTestBase() {

	private val mf get() = activity.mainFragment
	private val home get() = server.location("CTZ-1001")
	private val mainUi get() = app.ctx.ui.mainUi
	/**
	 * The on/off row counts as hidden when it is collapsed to AndroidHeightCollapsable's collapsed
	 * height.
	 */
	private val onOffRowCollapsed get() = mf.onOffLayout.layoutParams.height == AndroidHeightCollapsable.COLLAPSED_HEIGHT
	private fun manAutoRequests() = server.received.count { it == MODIFY_MAN_AUTO_REQUEST }

	private fun tap(v: View) { v.performClick(); idle() }

	/** the countdown label goes from 15 to 1, a step a second, with all toggles disabled, then clears */
	private fun countDown() {
		for (s in 15 downTo 1) {
			assertEquals("$s", mf.timerLabel.text.toString())
			assertFalse(listOf(mf.toAutomatButton, mf.toManualButton, mf.onButton, mf.offButton).any { it.isEnabled })
			// Each step moves the main clock by exactly one second.
			idle(1000)
		}
		assertEquals("", mf.timerLabel.text.toString())
	}

	/** logs in to the location CTZ-1001 in manual mode, its CT on, and opens the to-manual dialog with "off" */
	private fun openToManualDialogWithOff() {
		server.changeLocation("CTZ-1001") { strategies.emergencyStratType = StrategyType.MANUAL; currStrategyIdx = 0 }
		login("anna", "anna123")
		// In manual mode with the CT on, only the off button is enabled.
		waitFor("manual mode, CT on") { mf.offButton.isEnabled && !mf.onButton.isEnabled }
		tap(mf.offButton)
	}

	@Test
	fun manualAutomaticToggleSendsRequestCountsDownAndShowsTheNewMode() {
		login("anna", "anna123")
		waitFor("automatic mode") { mf.toManualButton.isEnabled && str(R.string.automatStrategyTemplate).substringBefore("{") in screen() }
		assertTrue(onOffRowCollapsed)

		tap(mf.toManualButton)
		countDown()
		assertEquals(StrategyType.MANUAL, home.strategies.emergencyStratType)
		assertEquals(0, home.currStrategyIdx)
		waitFor("manual mode") { mf.toAutomatButton.isEnabled && str(R.string.clientManualTemperatureTwo) in screen() }
		assertFalse(mf.toManualButton.isEnabled)
		assertFalse(onOffRowCollapsed)

		tap(mf.toAutomatButton)
		countDown()
		// Switching back to automatic sets strategy index 1.
		assertEquals(1, home.currStrategyIdx)
		waitFor("automatic mode again") { mf.toManualButton.isEnabled && str(R.string.automatStrategyTemplate).substringBefore("{") in screen() }
		assertTrue(onOffRowCollapsed)
		assertEquals(2, manAutoRequests())

		// a request the server refuses (the location is no longer the user's) shows the save error
		server.user("anna").aliases.remove("CTZ-1001")
		tap(mf.toManualButton)
		waitFor("save error") { dialogShowing(str(R.string.saveError)) }
		// The refused request leaves the location in automatic mode.
		assertEquals(1, home.currStrategyIdx)
	}

	@Test
	fun onOffInManualModeSetsCtStateAndLimitThroughTheToManualDialog() {
		openToManualDialogWithOff()
		val d = topDialog()!!
		val ctSwitch = d.findViewById<SwitchMaterial>(R.id.ctOnOffSwitch)
		val warn = d.findViewById<TextView>(R.id.warnTempLabel)
		// Opened with off, the dialog starts with the switch off, the minimum limit in the field
		// and the min warning; turning the switch on shows the maximum, 28,0, and the max warning.
		assertFalse(ctSwitch.isChecked)
		assertEquals("7,0", d.findViewById<EditText>(R.id.tempTF).text.toString())
		assertEquals(str(R.string.warnMinTemp), warn.text.toString())
		tap(ctSwitch)
		assertEquals("28,0", d.findViewById<EditText>(R.id.tempTF).text.toString())
		assertEquals(str(R.string.warnMaxTemp), warn.text.toString())
		tap(ctSwitch)
		assertEquals(str(R.string.warnMinTemp), warn.text.toString())

		type(d, R.id.tempTF, "10,5")
		tap(d.findViewById(R.id.setButton))
		waitFor("request applied") { !home.ctOn }
		// Temperatures are sent in tenths: the typed 10,5 becomes 105, while the max limit keeps
		// 280 for the 28,0 shown.
		assertEquals(105, home.strategies.absoluteMinTemp)
		assertEquals(280, home.strategies.absoluteMaxTemp)
		waitFor("dialog closed") { !d.isShowing }
		countDown()
		waitFor("CT off shown") { !mf.offButton.isEnabled && mf.onButton.isEnabled }
		// The tab's on/off icon is the very drawable of the UI's CT-off image.
		assertSame((mainUi.ctOffImage as AndroidGImage).drawable, activity.findViewById<ImageView>(R.id.onOffIcon).drawable)
	}

	@Test
	fun invalidTemperatureSendsNothingAndQuitCloses() {
		openToManualDialogWithOff()
		val d = topDialog()!!
		type(d, R.id.tempTF, "warm")
		tap(d.findViewById(R.id.setButton))
		// The message shows the invalid text in place of {temperature}.
		assertTrue(dialogShowing(str(R.string.invalidTemperature).replace("{temperature}", "warm")))
		press(str(R.string.ok))
		tap(d.findViewById(R.id.quitButton))
		assertFalse(d.isShowing)
		// Quit closes the dialog without sending a request, so the CT stays on.
		assertEquals(0, manAutoRequests())
		assertTrue(home.ctOn)
	}
}
