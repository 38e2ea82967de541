package com.dalvero.ctz.kmm.android

import android.view.View
import com.dalvero.ctz.datamodel.dto.RequestType.CHANGES_REQUEST
import com.dalvero.ctz.standin.CtzServerStandIn
import com.dalvero.ctz.standin.StandInUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetSocketAddress
import java.net.ServerSocket

class CommErrorTest : CtzTestBase() {

	private val port = ServerSocket(0).use { it.localPort }
	private var own: CtzServerStandIn? = null

	/** the app's own stand-in on [port], started anew (a server that comes back) */
	private fun serverUp() = CtzServerStandIn(port = port).start().also { own = it }

	@After
	fun stopOwn() {
		own?.let { runCatching { it.stop() } }
		System.setProperty("ctz.urls", server.address)
	}

	/** the next poll shows [msg]; its dialogs are closed */
	private fun nextPollShows(msg: Int) {
		// Moves the clock past a polling interval, then gives the poll up to 15 s of real time to
		// show the message.
		idle(15_000)
		val end = System.currentTimeMillis() + 15_000
		while (!dialogShowing(str(msg)) && System.currentTimeMillis() < end) { Thread.sleep(50); idle() }
		assertTrue("${str(msg)} expected; screen: ${screen()}", dialogShowing(str(msg)))
		// Presses ok for as long as the message shows, because more than one dialog may carry it.
		while (dialogShowing(str(msg))) press(str(R.string.ok))
	}

	@Test
	fun communicationErrorsReachTheUser() {
		// Nothing listens on this port yet, so the first login cannot reach the server.
		System.setProperty("ctz.urls", "127.0.0.1:$port")
		login("root", "root123")
		waitFor("url dialog") { topDialog()?.findViewById<View>(R.id.urlCombo) != null }
		press(str(R.string.ok))
		waitFor("network unreachable at login") { dialogShowing(str(R.string.networkUnreachable)) }
		val s = serverUp()
		press(str(R.string.ok))
		idle(5_000)
		waitFor("root logged in once the server is back") { "Bedroom" in screen() }

		val errors = listOf<Pair<(StandInUser) -> Unit, Int>>(
			{ u: StandInUser -> u.md5 = "0" } to R.string.wrongPwd,
			{ u: StandInUser -> u.blocked = true } to R.string.userBlocked,
			{ u: StandInUser -> u.phones = listOf("another phone") } to R.string.rootRejected,
			{ u: StandInUser -> s.data.users.remove(u); Unit } to R.string.userNa
		)
		for ((change, msg) in errors) {
			change(s.user("root"))
			nextPollShows(msg)
			s.reset()
		}

		s.stop()
		nextPollShows(R.string.networkUnreachable)
		// Bound but never accepting, so no answer comes. This shows serverDown, unlike the refused
		// connections after stop, which show networkUnreachable.
		ServerSocket().use { silent ->
			silent.reuseAddress = true
			silent.bind(InetSocketAddress("127.0.0.1", port))
			nextPollShows(R.string.serverDown)
		}

		val back = serverUp()
		idle(15_000)
		waitFor("polls reach the server again") { CHANGES_REQUEST in back.received }
		idle()
		assertTrue(screen(), openDialogs().isEmpty())
		assertEquals(listOf("CTZ-1001"), locations())
	}
}
