/*
 * Checks the state right after MainActivity starts: its three tab fragments exist, its private
 * ctzApp field is set (read by reflection), a login dialog appears, and no request has reached the
 * server yet.
 */
package com.dalvero.ctz.kmm.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : CtzTestBase() {

	@Test
	fun startsWithThreeTabsAndAsksForLogin() {
		val fragments = activity.supportFragmentManager.fragments.map { it::class.simpleName }.toSet()
		assertEquals(setOf("ZonesFragment", "MainFragment", "StrategiesFragment"), fragments)
		assertNotNull(MainActivity::class.java.getDeclaredField("ctzApp").apply { isAccessible = true }.get(activity))
		waitFor("login dialog") { topDialog()?.findViewById<android.view.View>(R.id.user_edit) != null }
		assertTrue(server.received.isEmpty())
	}
}
