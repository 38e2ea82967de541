/*
 * Drives MainActivity under Robolectric through the account actions of its popup menu: which items
 * each client type may use, changing the password, and naming a location. Each test logs a user in
 * with loggedIn, which waits until the location spinner shows that user's location. It then opens
 * the menu with menu, fills the dialog found by dialogWith, and waits with showsMessage for the
 * message dialog the app answers with. Assertions also read the server's list of received request
 * types, so an input the app refuses is shown to send nothing.
 */
package com.dalvero.ctz.kmm.android

import android.view.MenuItem
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.dalvero.ctz.datamodel.dto.RequestType
import com.dalvero.ctz.kmm.android.swipe.StrategiesFragment
import com.dalvero.ctz.kmm.android.swipe.ZonesFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Change password and change location name, from the popup menu of MainActivity */
class MenuAccountTest : CtzTestBase() {

	/** the enabled state of the menu items, by id */
	private fun menuEnabled(): Map<Int, Boolean> = menuList().let { l ->
		(0 until l.adapter.count).map { l.adapter.getItem(it) as MenuItem }.associate { it.itemId to it.isEnabled }
			.also { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss() }
	}

	/** clicks the item [id] of the popup menu */
	private fun menu(id: Int) {
		val l = menuList()
		// first throws NoSuchElementException if no menu item has this id, so asking for an absent
		// item fails the test here instead of clicking another row.
		val pos = (0 until l.adapter.count).first { (l.adapter.getItem(it) as MenuItem).itemId == id }
		// Clicking through the list view runs the popup's item-click listener as a tap would, and
		// idle follows before the caller looks for a dialog.
		l.performItemClick(l.getChildAt(pos), pos, l.adapter.getItemId(pos))
		idle()
	}

	/**
	 * The spinner is looked up on each use rather than stored, so it is read from whatever
	 * activity the test currently holds.
	 */
	private val combo get() = activity.findViewById<Spinner>(R.id.locationSpinner)

	private fun loggedIn(user: String, pwd: String, location: String) {
		login(user, pwd)
		// Only root is expected to get a dialog holding urlCombo after login. It is confirmed with
		// OK before the location can be awaited.
		if (user == "root") {
			waitFor("url dialog") { topDialog()?.findViewById<View>(R.id.urlCombo) != null }
			press(str(R.string.ok))
		}
		// The user's data counts as loaded once the location spinner selects the given location
		// name.
		waitFor("$user's data") { combo.selectedItem == location }
	}

	private fun dialogWith(id: Int) = openDialogs().lastOrNull { it.findViewById<View>(id) != null }

	private fun changePassword(old: String, new: String, confirm: String) {
		// Reuses a password dialog still open from an earlier attempt, as after an error message,
		// and opens one from the menu only when none is showing. The !! fails the test if the menu
		// item opens no such dialog.
		val d = dialogWith(R.id.new_password_edit) ?: run { menu(R.id.changePassword); dialogWith(R.id.new_password_edit)!! }
		type(d, R.id.password_edit, old)
		type(d, R.id.new_password_edit, new)
		type(d, R.id.confirm_password_edit, confirm)
		click(d, R.id.ok_button)
	}

	/**
	 * The message text doubles as the wait's label.
	 */
	private fun showsMessage(id: Int) = waitFor(str(id)) { dialogShowing(str(id)) }

	@Test
	fun menuItemsFollowTheClientType() {
		// Each triple is user, selected location, and the expected enabled state of changePassword
		// and changeLocation. anna has both, dario only the password change, and root neither.
		// Each password is the user name plus 123.
		for ((user, location, enabled) in listOf(Triple("anna", "Home", listOf(true, true)),
				Triple("dario", "CTZ-1002", listOf(true, false)), Triple("root", "CTZ-1001", listOf(false, false)))) {
			// anna logs in first. Each later user needs the changeUser item to bring the login
			// dialog back.
			if (user != "anna") menu(R.id.changeUser)
			loggedIn(user, user + "123", location)
			// The user name is the assertion message, so a failure tells which client type broke.
			assertEquals(user, enabled, menuEnabled().let { listOf(it[R.id.changePassword], it[R.id.changeLocation]) })
		}
	}

	@Test
	fun changePasswordThenOnlyTheNewOneLogsIn() {
		loggedIn("anna", "anna123", "Home")
		changePassword("anna123", "secret9", "secret9")
		waitFor("password dialog closed") { openDialogs().isEmpty() }
		// the update loop keeps polling with the new password
		val polls = changes()
		// Runs the scheduler 15 seconds at a time until the changes count has grown by at least
		// two. An empty dialog list afterwards means none of those polls raised an error.
		waitFor("next polls") { idle(15_000); changes() >= polls + 2 }
		assertTrue(screen(), openDialogs().isEmpty())
		// the next start logs in silently with the stored account; the old password no longer logs in
		controller.pause().stop()
		controller = Robolectric.buildActivity(MainActivity::class.java).setup()
		waitFor("silent login") { combo.selectedItem == "Home" }
		menu(R.id.changeUser)
		// The old password must now be refused with connectFail.
		login("anna", "anna123")
		showsMessage(R.string.connectFail)
	}

	@Test
	fun changePasswordErrors() {
		loggedIn("anna", "anna123", "Home")
		// A confirmation that differs from the new password is refused in the app, and no
		// CHANGE_PASSWORD_REQUEST reaches the server.
		changePassword("anna123", "secret9", "secret8")
		showsMessage(R.string.changePasswordConfirmNotEqualsNewPassword)
		assertFalse(RequestType.CHANGE_PASSWORD_REQUEST in server.received)
		press(str(R.string.ok))
		// A wrong old password maps to changePasswordInvalidCredentials.
		changePassword("wrong", "secret9", "secret9")
		showsMessage(R.string.changePasswordInvalidCredentials)
		press(str(R.string.ok))
		// A blocked user, and then a phone list lacking this device, produce the other two server
		// refusals. Each change is undone or replaced before the next case.
		server.user("anna").blocked = true
		changePassword("anna123", "secret9", "secret9")
		showsMessage(R.string.changePasswordUnknownError)
		server.user("anna").blocked = false
		// Dismissing every shown dialog, including the password dialog, makes the next
		// changePassword open a fresh one from the menu.
		ShadowDialog.getShownDialogs().forEach { it.dismiss() }
		server.user("anna").phones = listOf("another phone")
		changePassword("anna123", "secret9", "secret9")
		showsMessage(R.string.changePasswordInvalidImei)
		// After the invalid-phone message the password dialog is expected to close by itself,
		// unlike after the earlier errors.
		waitFor("password dialog closed") { dialogWith(R.id.new_password_edit) == null }
	}

	@Test
	fun unnamedLocationAsksForItsNameThenShowsIt() {
		loggedIn("anna", "anna123", "Home")
		// chosen as the spinner's own selection does it (Robolectric's one-argument setSelection only calls the listener)
		combo.setSelection((0 until combo.count).first { combo.getItemAtPosition(it) == "CTZ-1002" }, false)
		// Selecting CTZ-1002, which has no name yet, must open the location name dialog. The
		// scheduler is advanced 15 seconds per check until it appears.
		waitFor("location name dialog") { idle(15_000); dialogWith(R.id.location_name_edit) != null }
		val d = dialogWith(R.id.location_name_edit)!!
		type(d, R.id.location_name_edit, "Cabin")
		click(d, R.id.ok_button)
		waitFor("new name in the combo") { combo.selectedItem == "Cabin" }
		assertTrue(screen(), openDialogs().isEmpty())
		val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
		// The new name must reach the locationLabel of both the zones page and the strategies
		// page, each reached through its bottom navigation tab.
		for ((tab, page) in listOf(R.id.zones_nav to ZonesFragment::class, R.id.strategies_nav to StrategiesFragment::class)) {
			nav.selectedItemId = tab
			idle()
			val label = activity.supportFragmentManager.fragments.first { page.isInstance(it) }.requireView().findViewById<TextView>(R.id.locationLabel)
			assertEquals("Cabin", label.text.toString())
		}
	}

	@Test
	fun changeLocationNameErrorsAndCancel() {
		loggedIn("anna", "anna123", "Home")
		menu(R.id.changeLocation)
		val d = dialogWith(R.id.location_name_edit)!!
		// A name made of a single blank is refused in the app: changeLocationNameInvalid shows and
		// no MODIFY_LOCATION_REQUEST is sent.
		type(d, R.id.location_name_edit, " ")
		click(d, R.id.ok_button)
		showsMessage(R.string.changeLocationNameInvalid)
		assertFalse(RequestType.MODIFY_LOCATION_REQUEST in server.received)
		press(str(R.string.ok))
		// cancel closes the dialog and the update loop polls again
		click(d, R.id.cancel_button)
		assertEquals(null, dialogWith(R.id.location_name_edit))
		val polls = changes()
		waitFor("next poll") { idle(15_000); changes() > polls }
		// the stand-in no longer binds the location to anna
		menu(R.id.changeLocation)
		// The binding is removed after the dialog has opened, so the app still sends the save and
		// the server's refusal shows as changeLocationNameUnknownError.
		server.changeUserAliases("anna", remove = "CTZ-1001")
		val d2 = dialogWith(R.id.location_name_edit)!!
		type(d2, R.id.location_name_edit, "Cottage")
		click(d2, R.id.ok_button)
		showsMessage(R.string.changeLocationNameUnknownError)
		waitFor("location name dialog closed") { dialogWith(R.id.location_name_edit) == null }
	}
}
