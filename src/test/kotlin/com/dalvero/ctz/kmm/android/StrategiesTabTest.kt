/*
 * Exercises the strategies tab of MainActivity and its three edit dialogs against the server's
 * CTZ-1001 location. Tests log anna in, open a dialog with tap, change it through choose, pickTime
 * or type, and press Save. They then wait until both the tab's texts from tab and the server's
 * strategies object show the result. The UI shows temperatures with a decimal comma and one
 * decimal, while the server holds them as tenths of a degree; start times are held as minutes of
 * the day.
 */
package com.dalvero.ctz.kmm.android

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Spinner
import com.dalvero.ctz.datamodel.StrategyType
import com.dalvero.ctz.datamodel.dto.RequestType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowTimePickerDialog

class StrategiesTabTest : CtzTestBase() {

	private fun tab() = texts(activity.strategiesFragment.view)
	private fun seen(d: Dialog) = texts(d.window?.decorView)
	/**
	 * Evaluated on each access, so a test reads the server's current strategies after a save.
	 */
	private val strategies get() = server.location("CTZ-1001").strategies

	/** logs anna in, waits for the location's data and taps the strategies tab */
	private fun openStrategiesTab() {
		login("anna", "anna123")
		// Bedroom appearing anywhere on screen is taken as the sign that the location's zones have
		// loaded.
		waitFor("location data") { "Bedroom" in screen() }
		activity.findViewById<View>(R.id.strategies_nav).performClick()
		idle()
	}

	private fun tap(v: View): Dialog {
		v.performClick()
		idle()
		// The dialog the view opens is expected on top; !! fails the test if the tap opened none.
		return topDialog()!!
	}

	private fun choose(d: Dialog, spinnerId: Int, item: String) {
		val s = d.findViewById<Spinner>(spinnerId)
		// first fails the test if the item is not among the spinner's entries.
		s.setSelection((0 until s.count).first { s.getItemAtPosition(it) == item })
		idle()
	}

	private fun pickTime(label: View, hour: Int, minute: Int) {
		label.performClick()
		idle()
		(ShadowTimePickerDialog.getLatestDialog() as TimePickerDialog).apply {
			// Sets the picker the label opened and confirms it with the positive button, so the
			// dialog's time callback receives hour and minute.
			updateTime(hour, minute)
			getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		}
		idle()
	}

	private fun saveEnabled(d: Dialog, id: Int) = d.findViewById<View>(id).isEnabled

	/** types [text] into [fieldId], presses save, expects [error] and closes it */
	private fun expectError(d: Dialog, fieldId: Int, text: String, error: String) {
		type(d, fieldId, text)
		// Save is pressed by its label. OK then closes only the error, so the edit dialog stays
		// open for the next value.
		press("Save")
		assertTrue(screen(), dialogShowing(error))
		press("OK")
	}

	@Test
	fun tabShowsStrategiesAndLimits() {
		openStrategiesTab()
		// Expected order: location name, primary and secondary start times, each strategy's title,
		// zone or mode and temperature, then the two absolute limits.
		assertEquals(listOf("Home", "06:00", "22:00", "Primary strategy", "Bedroom", "21,0 ℃",
			"Secondary strategy", "Average", "18,0 ℃", "7,0 ℃", "28,0 ℃"), tab())

		// The primary becomes anti-frost, and a secondary starting minute of -1 is what the tab
		// later shows as a single strategy.
		server.changeLocation("CTZ-1001") {
			strategies.primaryStrategy!!.type = StrategyType.ANTI_FROST
			strategies.secondaryStrategy!!.startingMinute = -1
		}
		// Advances 15 seconds so the app's next poll can run before the wait for the new text.
		idle(15_000)
		waitFor("single strategy") { "Single strategy" in tab() }
		// With anti-frost, the primary line lists neither zone nor temperature.
		assertEquals(listOf("Home", "Single strategy", "Primary strategy", "Anti-frost", "7,0 ℃", "28,0 ℃"), tab())
	}

	@Test
	fun editStrategySendsTypeZoneAndTemperature() {
		login("anna", "anna123")
		waitFor("location data") { "Bedroom" in screen() }
		// findViewById returns the first editButton in the activity's views; the dialog's texts
		// show it belongs to the primary strategy.
		val d = tap(activity.findViewById(R.id.editButton))
		assertEquals(listOf("Primary strategy", "Per zone", "Bedroom", "[21,0]", "Cancel", "Save"), seen(d))
		assertEquals(listOf("Per zone", "On average", "On maximum", "On minimum", "Anti-frost"), items(d.findViewById(R.id.editStrategyTypeSpinner)))
		assertEquals(listOf("Living", "Bedroom"), items(d.findViewById(R.id.controlZoneSpinner)))
		// Save starts disabled and is enabled only after a change.
		assertFalse(saveEnabled(d, R.id.editStrategySaveButton))
		choose(d, R.id.editStrategyTypeSpinner, "On maximum")
		// 23,5 is typed with a decimal comma; the server must end up with 235 tenths.
		type(d, R.id.strategyTemperatureTextField, "23,5")
		// Choosing On maximum removes the zone spinner's Bedroom from the dialog's texts.
		assertEquals(listOf("Primary strategy", "On maximum", "[23,5]", "Cancel", "Save"), seen(d))
		assertTrue(saveEnabled(d, R.id.editStrategySaveButton))
		press("Save")
		// Waits for both the server's new type and the closed dialog, so the save round trip has
		// finished.
		waitFor("primary saved") { strategies.primaryStrategy!!.type == StrategyType.ON_MAXIMUM && !d.isShowing }
		assertEquals(235, strategies.primaryStrategy!!.tempForStrat)

		activity.findViewById<View>(R.id.strategies_nav).performClick()
		idle()
		val s = tap(activity.strategiesFragment.editSecondaryStrategyButton)
		choose(s, R.id.editStrategyTypeSpinner, "Per zone")
		choose(s, R.id.controlZoneSpinner, "Bedroom")
		assertEquals(listOf("Secondary strategy", "Per zone", "Bedroom", "[18,0]", "Cancel", "Save"), seen(s))
		press("Save")
		// Bedroom counted once means the primary line dropped it and only the secondary shows it.
		waitFor("tab updated") { "Maximum" in tab() && tab().count { it == "Bedroom" } == 1 }
		assertEquals(listOf("Home", "06:00", "22:00", "Primary strategy", "Maximum", "23,5 ℃",
			"Secondary strategy", "Bedroom", "18,0 ℃", "7,0 ℃", "28,0 ℃"), tab())
		// Bedroom is index 1 in the control zone list Living, Bedroom.
		assertEquals(1, strategies.secondaryStrategy!!.controlZoneIndex)
	}

	@Test
	fun programStrategiesSendsStartMinutes() {
		openStrategiesTab()
		var d = tap(activity.strategiesFragment.progStrategyTypeButton)
		// The current program is primary at 06:00 and secondary at 22:00.
		assertEquals(listOf("Two strategies", "Use a secondary strategy", "06:00", "22:00", "Cancel", "Save"), seen(d))
		pickTime(d.findViewById(R.id.primStartTimeLabel), 7, 30)
		pickTime(d.findViewById(R.id.secStartTimeLabel), 21, 15)
		press("Save")
		waitFor("tab updated") { "21:15" in tab() }
		// Minutes after midnight: 7:30 is 7*60+30 = 450 and 21:15 is 21*60+15 = 1275.
		assertEquals(listOf(450, 1275), listOf(strategies.primaryStrategy!!.startingMinute, strategies.secondaryStrategy!!.startingMinute))
		assertEquals(listOf("Home", "07:30", "21:15"), tab().take(3))

		d = tap(activity.strategiesFragment.progStrategyTypeButton)
		// Turning the secondary strategy off removes both time labels from the dialog.
		d.findViewById<View>(R.id.useSecondaryStrategyButton).performClick()
		idle()
		assertEquals(listOf("Single strategy", "Use a secondary strategy", "Cancel", "Save"), seen(d))
		press("Save")
		waitFor("single strategy") { "Single strategy" in tab() }
		// Without a secondary, its starting minute becomes -1 while the primary keeps 450.
		assertEquals(listOf(450, -1), listOf(strategies.primaryStrategy!!.startingMinute, strategies.secondaryStrategy!!.startingMinute))
		assertEquals(listOf("Home", "Single strategy", "Primary strategy", "Bedroom", "21,0 ℃", "7,0 ℃", "28,0 ℃"), tab())
	}

	@Test
	fun temperatureLimitsSendMinAndMax() {
		openStrategiesTab()
		val d = tap(activity.strategiesFragment.editTemperatureLimitsButton)
		// The limits dialog opens with the current 7,0 and 28,0, and Save is disabled.
		assertEquals(listOf("[7,0]", "[28,0]", "Cancel", "Save"), seen(d))
		assertFalse(saveEnabled(d, R.id.editLimitsSaveButton))
		type(d, R.id.minTemperatureTextField, "10")
		type(d, R.id.maxTemperatureTextField, "25,5")
		press("Save")
		waitFor("tab updated") { "25,5 ℃" in tab() }
		// 10 is read as 10,0 ℃ and stored as 100 tenths; 25,5 becomes 255.
		assertEquals(listOf(100, 255), listOf(strategies.absoluteMinTemp, strategies.absoluteMaxTemp))
		assertEquals(listOf("10,0 ℃", "25,5 ℃"), tab().takeLast(2))
	}

	@Test
	fun invalidTemperaturesShowErrorsAndSendNothing() {
		openStrategiesTab()
		val e = tap(activity.strategiesFragment.editPrimaryStrategyButton)
		// Non-numbers, values below 1,0 ℃ and values above 32,0 ℃ are refused in the dialog. The
		// same dialog is reused for each case.
		expectError(e, R.id.strategyTemperatureTextField, "warm", "Invalid temperature: warm")
		expectError(e, R.id.strategyTemperatureTextField, "0,5", "The temperature must be at least 1,0 ℃.")
		expectError(e, R.id.strategyTemperatureTextField, "32,5", "The temperature must be at most 32,0 ℃.")
		press("Cancel")

		val l = tap(activity.strategiesFragment.editTemperatureLimitsButton)
		expectError(l, R.id.minTemperatureTextField, "x", "Invalid temperature: x")
		expectError(l, R.id.minTemperatureTextField, "0", "The temperature must be at least 1,0 ℃.")
		// A valid minimum is typed back first, so only the maximum can raise the next error.
		type(l, R.id.minTemperatureTextField, "7")
		expectError(l, R.id.maxTemperatureTextField, "33", "The temperature must be at most 32,0 ℃.")
		assertTrue(screen(), l.isShowing)
		// The sleep and idle give any request a refused save might have started time to arrive
		// before checking that none did.
		Thread.sleep(300)
		idle()
		assertFalse(RequestType.MODIFY_STRATEGIES_REQUEST in server.received)
	}
}
