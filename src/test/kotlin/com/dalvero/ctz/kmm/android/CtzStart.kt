package com.dalvero.ctz.kmm.android

import androidx.viewpager2.widget.ViewPager2
import org.junit.Test

/**
 * The start (see README): MainActivity under Robolectric, pointed at the CTZ stand-in; logs in as
 * -Dctz.user / -Dctz.password when given, lets the update loop run and prints what each tab shows.
 */
class CtzStart : CtzTestBase() {

	@Test
	fun start() {
		println("== start\n" + screen())
		// Without -Dctz.user only the start screen is printed.
		val user = System.getProperty("ctz.user") ?: return
		login(user, System.getProperty("ctz.password", ""))
		// Three polling intervals, with real time between them for the HTTP answers.
		repeat(3) { idle(15_000); Thread.sleep(500); idle() }
		for (tab in 0..2) {
			activity.findViewById<ViewPager2>(R.id.pager).setCurrentItem(tab, false)
			idle()
			println("== tab $tab\n" + screen())
		}
	}
}
