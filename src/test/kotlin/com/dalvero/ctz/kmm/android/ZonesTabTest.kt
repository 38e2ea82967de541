/*
 * Tests the zones tab of MainActivity against the server's CTZ-1001 location, whose zones the
 * assertions expect to be Living, Bedroom and Garden. details lists the rows of
 * zone_detail_container, and text, icon and unheated read each row's labels, drawables and outside
 * marker. Icons are compared as the Drawable objects behind the app's GImage values. Edits go
 * through openEdit, which taps a row's edit button and returns the top dialog; their results are
 * checked both on screen and in the server's zones.
 */
package com.dalvero.ctz.kmm.android

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dalvero.ctz.datamodel.dto.RequestType.MODIFY_ZONES_REQUEST
import com.dalvero.ctz.datamodel.dto.SignalLevel
import com.dalvero.ctz.kmm.android.swipe.ZonesFragment
import com.dalvero.ui.AndroidGImage
import com.dalvero.ui.GImage
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The zones tab: one detail per zone, the edit zone dialog and its validation errors. */
class ZonesTabTest : CtzTestBase() {

	private val ui get() = app.ctx.ui
	private val home get() = server.location("CTZ-1001")
	/**
	 * The cast throws ClassCastException for any GImage that is not an AndroidGImage.
	 */
	private val GImage.drawable get() = (this as AndroidGImage).drawable

	private fun nav(item: Int) {
		activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(item).performClick()
		idle()
	}

	private fun enterZonesTab() {
		login("anna", "anna123")
		// Current: on screen is taken as the sign that the location's data has loaded.
		waitFor("location data") { "Current:" in screen() }
		nav(R.id.zones_nav)
	}

	private fun details(): List<View> = activity.findViewById<ViewGroup>(R.id.zone_detail_container).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
	private fun text(v: View?, id: Int) = v?.findViewById<TextView>(id)?.text?.toString()
	private fun icon(v: View, id: Int) = v.findViewById<ImageView>(id).drawable
	private fun unheated(v: View) = v.findViewById<View>(R.id.unheatedView).visibility == View.VISIBLE

	private fun openEdit(zone: Int): Dialog {
		details()[zone].findViewById<View>(R.id.editButton).performClick()
		idle()
		return topDialog()!!
	}

	@Test
	fun zonesTabShowsEachZoneAndEditsOne() {
		// Changed before login, so the first data already has Garden without signal, shown with
		// signalOff.
		server.changeLocation("CTZ-1001") { zones[2].rssiLevel = SignalLevel.NO_SIGNAL }
		enterZonesTab()
		val zi = ui.zoneImages
		var ds = details()
		assertEquals("Home", activity.supportFragmentManager.fragments.filterIsInstance<ZonesFragment>().first().locationLabel.text.toString())
		assertEquals(listOf("Living", "Bedroom", "Garden"), ds.map { text(it, R.id.nameLabel) })
		assertEquals(listOf("21,5 ℃", "19,8 ℃", "4,2 ℃"), ds.map { text(it, R.id.temperatureLabel) })
		assertEquals(zi.imagesByIndex.take(3).map { it.drawable }, ds.map { icon(it, R.id.zoneIcon) })
		// Only Bedroom shows a battery icon, the medium one; the other rows have no drawable, read
		// as null.
		assertEquals(listOf(null, zi.batteryMedium.drawable, null), ds.map { icon(it, R.id.voltLevelIcon) })
		// Living's signal column shows the main UI's connectedImage instead of a zone signal icon.
		assertEquals(listOf(ui.mainUi.connectedImage.drawable, zi.signalMedium.drawable, zi.signalOff.drawable), ds.map { icon(it, R.id.rssiLevelIcon) })
		assertEquals(listOf(false, false, true), ds.map { unheated(it) })

		// cancel leaves the zone as it was
		openEdit(2).let { d ->
			type(d, R.id.nameTextField, "Yard")
			click(d, R.id.unheatedCheckBox)
			click(d, R.id.cancelButton)
			assertFalse(d.isShowing)
		}
		assertEquals("Garden", text(details()[2], R.id.nameLabel))
		assertTrue(unheated(details()[2]))

		val d = openEdit(0)
		val save = d.findViewById<View>(R.id.saveButton)
		assertEquals("Living", d.findViewById<EditText>(R.id.nameTextField).text.toString())
		assertFalse(d.findViewById<CheckBox>(R.id.unheatedCheckBox).isChecked)
		// Save stays disabled while the fields match the zone.
		assertFalse(save.isEnabled)
		type(d, R.id.nameTextField, "Hall")
		click(d, R.id.unheatedCheckBox)
		assertTrue(save.isEnabled)
		click(d, R.id.saveButton)
		waitFor("zones saved") { !d.isShowing }
		// Exactly one MODIFY_ZONES_REQUEST is sent, and the server's Living becomes Hall and
		// outside while Garden stays outside.
		assertEquals(listOf(MODIFY_ZONES_REQUEST), server.received.filter { it == MODIFY_ZONES_REQUEST })
		assertEquals(listOf("Hall" to true, "Bedroom" to false, "Garden" to true), home.zones.map { it.name to it.outside })

		// after the next poll: the zones tab (entered again) and the main tab's grid show the new name and state
		nav(R.id.main_nav)
		// Leaving the tab empties zone_detail_container, so the rows read later are rebuilt on
		// return.
		assertTrue(details().isEmpty())
		val grid = activity.mainFragment.zonesTemperatureContainer
		// The grid's first row may not be laid out yet; findViewByPosition then gives null, which
		// text passes on as null.
		waitFor("grid shows the new name") { text(grid.layoutManager?.findViewByPosition(0), R.id.nameLabel) == "Hall" }
		assertEquals(ui.mainUi.unheatedZoneIcon.drawable, grid.layoutManager!!.findViewByPosition(0)!!.findViewById<ImageView>(R.id.unheatedView).drawable)
		nav(R.id.zones_nav)
		ds = details()
		assertEquals("Hall", text(ds[0], R.id.nameLabel))
		assertTrue(unheated(ds[0]))
	}

	@Test
	fun emptyNameAndOutsideControlZoneAreRefused() {
		enterZonesTab()
		val d = openEdit(0)
		// An empty name is refused in the app with emptyZoneName; OK closes that message and
		// Cancel closes the edit dialog.
		type(d, R.id.nameTextField, "")
		click(d, R.id.saveButton)
		assertTrue(dialogShowing(str(R.string.emptyZoneName)))
		press(str(R.string.ok))
		click(d, R.id.cancelButton)

		// Bedroom controls the PER_ZONE primary strategy: it cannot be unheated
		val b = openEdit(1)
		click(b, R.id.unheatedCheckBox)
		click(b, R.id.saveButton)
		// The cannotBeOutside string holds a {name} placeholder, filled with the zone name to
		// build the expected message.
		assertTrue(dialogShowing(str(R.string.cannotBeOutside).replace("{name}", "Bedroom")))
		assertTrue(b.isShowing)
		// The refusal keeps the dialog open and sends nothing, so the server's Bedroom stays not
		// outside.
		assertFalse(MODIFY_ZONES_REQUEST in server.received)
		assertFalse(home.zones[1].outside)
	}
}
