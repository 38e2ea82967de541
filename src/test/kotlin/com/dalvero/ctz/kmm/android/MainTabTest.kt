package com.dalvero.ctz.kmm.android

import android.content.Context
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.dalvero.ctz.datamodel.dto.OpenStatus
import com.dalvero.ctz.datamodel.dto.RequestType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Helpers for the main tab: the update loop on the main clock, the combo, the grid, icons by identity. */
abstract class MainTabBase : CtzTestBase() {

	val main get() = activity.mainFragment

	/** moves the main clock by [ms] in 100 ms steps, each once the update loop waits again */
	fun advance(ms: Long) = repeat((ms / 100).toInt()) {
		waitFor("update loop waiting") { app.delayJob?.isActive == true }
		idle(100)
	}

	/** lets one polling interval pass and the poll's answer be shown */
	fun poll() {
		// Moves the clock by 14 seconds in steps, then waits for the loop to wait again and lets
		// 50 ms more run, so the answer is on screen when the caller looks.
		advance(14_000)
		waitFor("update loop waiting") { app.delayJob?.isActive == true }
		idle(50)
	}

	/** polls until [cond] holds, for at most the 3 polls between two user infos refreshes */
	fun pollUntil(cond: () -> Boolean) {
		var loops = 0
		// Polls at most three times, since loops counts up after each failed check; the condition
		// may still be false at the end, and the caller's assertions catch that.
		while (!cond() && loops++ < 3) poll()
	}

	/** logs in and waits for the main tab to show the location */
	fun loginAndShow(user: String, pwd: String) {
		login(user, pwd)
		waitFor("the info box") { "Current:" in screen() }
		idle(100)
	}

	/**
	 * Drawables are compared by their constant state, which Android shares among drawables loaded
	 * from the same resource.
	 */
	fun shows(iv: ImageView, res: Int) = iv.drawable?.constantState === AppCompatResources.getDrawable(activity, res)!!.constantState

	fun hasBackground(v: View, res: Int) = v.background?.constantState === AppCompatResources.getDrawable(activity, res)!!.constantState

	/** the grid cell of zone [i], scrolled into view */
	fun cell(i: Int): View {
		main.zonesTemperatureContainer.scrollToPosition(i)
		idle(50)
		// Scrolling first makes the RecyclerView bind a holder for the cell; a position with no
		// bound holder gives null and the !! throws.
		return main.zonesTemperatureContainer.findViewHolderForAdapterPosition(i)!!.itemView
	}

	fun infoBox(id: Int): View? = main.mainInfoLayout.findViewById(id)
}

class MainTabTest : MainTabBase() {

	@Test
	fun mainTabShowsTheServerDataAndItsChanges() {
		loginAndShow("anna", "anna123")
		assertEquals(listOf("CTZ-1002", "Home"), locations())
		assertEquals("Home", main.locationSpinner.selectedItem)
		assertTrue(shows(main.connectionStateIcon, R.drawable.ic_conn_state_connected))
		assertEquals(listOf("Automatic: Zone control, Bedroom", "Prescribed: 21,0 ℃", "Current: 19,8 ℃"), texts(main.mainInfoLayout))
		assertTrue(shows(infoBox(R.id.onOffIcon) as ImageView, R.drawable.ic_ct_on))
		assertEquals(3, main.zonesTemperatureContainer.adapter!!.itemCount)
		assertEquals(listOf("Living", "21", ",5 ℃"), texts(cell(0)))
		assertTrue(hasBackground(cell(0), R.drawable.heated_zone_shape))
		assertNull(cell(0).findViewById<ImageView>(R.id.unheatedView).drawable)
		assertEquals(listOf("Garden", "4", ",2 ℃"), texts(cell(2)))
		assertTrue(hasBackground(cell(2), R.drawable.unheated_zone_shape))
		assertTrue(shows(cell(2).findViewById(R.id.unheatedView), R.drawable.ic_snow_flake))

		server.changeLocation("CTZ-1001") {
			connectionState = OpenStatus.NOT_CONNECTED; ctOn = false; zones[0].name = "Lounge"; zones[1].temperature = 205
		}
		poll()
		assertTrue(shows(main.connectionStateIcon, R.drawable.ic_conn_state_not_connected))
		assertTrue(shows(infoBox(R.id.onOffIcon) as ImageView, R.drawable.ic_ct_off))
		assertEquals("Current: 20,5 ℃", texts(main.mainInfoLayout)[2])
		assertEquals(listOf("Lounge", "21", ",5 ℃"), texts(cell(0)))
		assertEquals(listOf("Bedroom", "20", ",5 ℃"), texts(cell(1)))
	}

	@Test
	fun anActionSwitchesToFastPolling() {
		loginAndShow("anna", "anna123")
		poll()
		val before = changes()
		main.toManualButton.performClick()
		waitFor("manual request") { RequestType.MODIFY_MAN_AUTO_REQUEST in server.received }
		waitFor("the poll at once, before the clock moves") { changes() == before + 1 }
		advance(14_700)
		// The immediate poll plus ten more within the next 14.7 seconds; after that, no poll for
		// 13 seconds and one in the second after.
		assertEquals("the poll at once and 10 fast ones", before + 11, changes())
		advance(13_000)
		assertEquals(before + 11, changes())
		advance(1_000)
		assertEquals(before + 12, changes())
	}

	@Test
	fun choosingAnotherLocationPersistsItAndPollsIt() {
		loginAndShow("anna", "anna123")
		main.locationSpinner.setSelection(locations().indexOf("CTZ-1002"))
		idle(50)
		waitFor("CTZ-1002 zones") { "Office" in screen() }
		// The chosen location's alias is saved in the shared preferences ctz-data.
		assertEquals("CTZ-1002", activity.getSharedPreferences("ctz-data", Context.MODE_PRIVATE).getString("alias", null))
		assertTrue(screen(), "Automatic: Average temperature control" in screen())
		assertEquals(listOf("Office", "18", ",7 ℃"), texts(cell(0)))
		assertTrue(shows(main.connectionStateIcon, R.drawable.ic_conn_state_listening))
	}

	@Test
	fun userInfosAreRefreshedEveryInfosRequestSteps() {
		loginAndShow("dario", "dario123")
		assertEquals(listOf("CTZ-1002"), locations())
		server.changeUserAliases("dario", add = "CTZ-1001")
		pollUntil { locations().size != 1 }
		assertEquals(listOf("CTZ-1001", "CTZ-1002"), locations())
		// A single infos request has been sent so far: the refresh that brought the new location.
		assertEquals(1, server.received.count { it == RequestType.INFOS_REQUEST })

		// the current location is unbound: the next poll's changes answer drops it, before any infos refresh
		server.changeUserAliases("dario", remove = "CTZ-1002")
		poll()
		assertEquals(listOf("CTZ-1001"), locations())
		// The dropped location came with a changes answer, so no further infos request was needed.
		assertEquals(1, server.received.count { it == RequestType.INFOS_REQUEST })
		poll()
		assertTrue(screen(), "Living" in screen())

		// the last location is unbound: the combo is left empty and disabled, and one bound again shows after a refresh
		server.changeUserAliases("dario", remove = "CTZ-1001")
		poll()
		assertEquals(listOf<String>(), locations())
		assertTrue(!main.locationSpinner.isEnabled)
		server.changeUserAliases("dario", add = "CTZ-1002")
		pollUntil { locations().isNotEmpty() }
		assertEquals(listOf("CTZ-1002"), locations())
	}

	@Test
	fun pauseSlowsTheLoopAndResumePollsAtOnce() {
		loginAndShow("anna", "anna123")
		poll()
		val before = changes()
		controller.pause()
		// While the app is paused, five minutes on the clock bring no changes request; on resume,
		// one comes without moving the clock.
		advance(5 * 60_000)
		assertEquals(before, changes())
		controller.resume()
		waitFor("a poll") { changes() == before + 1 }
	}

	@Test
	fun infoMenuShowsTheHtmlInfoDialog() {
		loginAndShow("anna", "anna123")
		menu(str(R.string.info))
		val msg = topDialog()!!.findViewById<TextView>(android.R.id.message).text
		assertEquals("User: anna\nLocation: Home\nAlias: CTZ-1001\nPhone id: $PHONE_ID\nServer: ${server.address}\nVersion: 1.0.2", msg.toString())
		// The message is HTML, and its six lines carry six style spans.
		assertEquals(6, (msg as Spanned).getSpans(0, msg.length, StyleSpan::class.java).size)
	}
}
