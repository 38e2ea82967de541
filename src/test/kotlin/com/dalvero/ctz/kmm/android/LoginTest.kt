package com.dalvero.ctz.kmm.android

import android.app.Dialog
import android.view.View
import android.widget.Spinner
import com.dalvero.crypto.MD5
import com.dalvero.ctz.datamodel.dto.RequestType.CHANGES_REQUEST
import com.dalvero.ctz.datamodel.dto.RequestType.USER_REQUEST
import com.dalvero.ctz.standin.CtzServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class LoginTest : CtzTestBase() {

	private val others = mutableListOf<CtzServerStandIn>()

	/** a second stand-in; ctz.urls then lists the main one and this one */
	private fun secondServer() = CtzServerStandIn().start().also {
		others += it
		System.setProperty("ctz.urls", "${server.address},${it.address}")
	}

	@After
	fun stopOthers() {
		others.forEach { it.stop() }
		System.setProperty("ctz.urls", server.address)
	}

	/** the next start of the app: a new MainActivity; [meanwhile] runs once the old app is paused and its last requests are answered */
	private fun restart(meanwhile: () -> Unit = {}) {
		controller.pause().stop().destroy()
		idle(); Thread.sleep(200); idle()
		meanwhile()
		controller = Robolectric.buildActivity(MainActivity::class.java).setup()
		idle()
	}

	private fun md5(pwd: String) = MD5.digest(pwd.toByteArray()).hex

	@Test
	fun loginStoresAccountAndNextStartLogsInSilently() {
		login("anna", "anna123")
		waitFor("anna's locations") { locations() == listOf("CTZ-1002", "Home") && "Bedroom" in screen() }
		restart()
		waitFor("silent login") { locations() == listOf("CTZ-1002", "Home") && "Bedroom" in screen() }
		assertTrue(screen(), openDialogs().isEmpty())
		// Two user requests: the typed login and the silent login of the next start.
		assertEquals(2, server.received.count { it == USER_REQUEST })
	}

	@Test
	fun cancelWrongPasswordAndStoredAccountWhosePasswordNoLongerHolds() {
		waitFor("login dialog") { loginDialogs().isNotEmpty() }
		press(str(R.string.cancel))
		// After cancel, two polling intervals pass with no request sent, no dialog and no
		// location.
		repeat(2) { idle(15_000); Thread.sleep(200) }
		assertTrue(screen(), server.received.isEmpty() && openDialogs().isEmpty() && locations().isEmpty())

		restart()
		login("anna", "anna123")
		waitFor("anna's location data") { "Bedroom" in screen() }
		val second = secondServer()
		restart { server.user("anna").md5 = md5("anna456") }
		waitFor("login dialog again") { loginDialogs().isNotEmpty() }
		login("anna", "wrong")
		waitFor("connect-fail message") { dialogShowing(str(R.string.connectFail)) }
		assertEquals(3, server.received.count { it == USER_REQUEST })
		assertEquals(listOf(USER_REQUEST), second.received)
		press(str(R.string.ok))
		waitFor("login dialog until a login succeeds") { loginDialogs().isNotEmpty() }
		login("anna", "anna456")
		waitFor("anna's locations") { locations() == listOf("CTZ-1002", "Home") && openDialogs().isEmpty() }
	}

	@Test
	fun rootIsAskedForTheServerUrl() {
		val second = secondServer()
		login("root", "root123")
		waitFor("url dialog") { topDialog()?.findViewById<View>(R.id.urlCombo) != null }
		val combo = topDialog()!!.findViewById<Spinner>(R.id.urlCombo)
		assertEquals(listOf(server.address, second.address), items(combo))
		combo.setSelection(1)
		press(str(R.string.ok))
		waitFor("root's location from the chosen server") { CHANGES_REQUEST in second.received && "Bedroom" in screen() }
		assertEquals(listOf("CTZ-1001"), locations())
		// Once the second entry is chosen, every request of root goes to that server and the main
		// one receives none.
		assertTrue(server.received.isEmpty())
	}

	@Test
	fun changeUserPausesTheLoopAndReplacesTheLocations() {
		login("anna", "anna123")
		waitFor("anna's location data") { locations() == listOf("CTZ-1002", "Home") && "Bedroom" in screen() }
		menu(str(R.string.menu_change_user))
		waitFor("login dialog") { loginDialogs().isNotEmpty() }
		// While the login dialog is open, three polling intervals pass without any request.
		val polls = server.received.size
		repeat(3) { idle(15_000); Thread.sleep(200) }
		assertEquals(polls, server.received.size)
		login("dario", "dario123")
		waitFor("dario's location") { locations() == listOf("CTZ-1002") && "Prescribed: 19,0" in screen() }
		val after = server.received.size
		idle(15_000)
		waitFor("polling again") { server.received.size > after }
	}

	@Test
	fun logoutClearsTheStoredAccountAndAsksForLogin() {
		login("anna", "anna123")
		waitFor("anna's locations") { locations().isNotEmpty() }
		menu(str(R.string.menu_logout))
		waitFor("login dialog") { loginDialogs().size == 1 }
		val dialog: Dialog = loginDialogs().single()
		// A second activity, started while the first one shows the login dialog, asks for the
		// login too. The first activity is then used again to log in.
		val first = controller
		controller = Robolectric.buildActivity(MainActivity::class.java).setup()
		waitFor("the next start asks for the login") { loginDialogs().size == 2 }
		controller = first
		type(dialog, R.id.user_edit, "dario")
		type(dialog, R.id.password_edit, "dario123")
		click(dialog, R.id.ok_button)
		waitFor("dario's location") { locations() == listOf("CTZ-1002") && "Prescribed: 19,0" in screen() }
	}
}
