package com.dalvero.ctz.kmm.android

import android.app.Dialog
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dalvero.ctz.CtzApp
import com.dalvero.ctz.datamodel.dto.RequestType
import com.dalvero.ctz.kmm.android.swipe.MainFragment
import com.dalvero.ctz.kmm.android.swipe.StrategiesFragment
import com.dalvero.ctz.kmm.android.swipe.ZonesFragment
import com.dalvero.ctz.standin.CtzServerStandIn
import com.dalvero.ui.AndroidHeightCollapsable
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Runs MainActivity under Robolectric against the CTZ stand-in (stubs/), which `ctz.urls` points at.
 */
@RunWith(RobolectricTestRunner::class)
abstract class CtzTestBase {

	companion object {
		/** the device's own id (Settings.Secure.ANDROID_ID), which the app sends as its phone id */
		const val PHONE_ID = "5f3a9c2e81b04d17"
		/**
		 * Started once, on first use, and shared by all tests. Setting ctz.urls here makes it the
		 * app's default server.
		 */
		val server: CtzServerStandIn by lazy {
			CtzServerStandIn().start().also { System.setProperty("ctz.urls", it.address) }
		}
	}

	lateinit var controller: ActivityController<MainActivity>
	val activity: MainActivity get() = controller.get()
	/**
	 * Reads MainActivity's private ctzApp field by reflection.
	 */
	val app: CtzApp get() = MainActivity::class.java.getDeclaredField("ctzApp").apply { isAccessible = true }.get(activity) as CtzApp

	fun changes() = server.received.count { it == RequestType.CHANGES_REQUEST }

	@Before
	fun startApp() {
		server.reset()
		// Must be set before the activity is built, so the app reads this id.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, PHONE_ID)
		controller = Robolectric.buildActivity(MainActivity::class.java).setup()
		idle()
	}

	@After
	fun stopApp() {
		ShadowDialog.getShownDialogs().forEach { it.dismiss() }
	}

	/** runs what is due on the main thread, moving its clock by [millis] */
	fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

	/** waits until [cond] holds, letting the main thread and the HTTP calls run */
	fun waitFor(what: String = "condition", cond: () -> Boolean) {
		val end = System.currentTimeMillis() + 10_000
		while (true) {
			idle()
			if (cond()) return
			check(System.currentTimeMillis() < end) { "timed out waiting for $what; screen: ${screen()}" }
			Thread.sleep(20)
		}
	}

	fun openDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

	fun topDialog(): Dialog? = openDialogs().lastOrNull()

	/** visible texts; a view collapsed to the 1-pixel height of AndroidHeightCollapsable counts as hidden */
	fun texts(v: View?): List<String> = when {
		v == null || v.visibility != View.VISIBLE || v.layoutParams?.height == AndroidHeightCollapsable.COLLAPSED_HEIGHT -> listOf()
		// Edit fields appear in brackets, e.g. [10,5], so typed text can be told apart from
		// labels.
		v is EditText -> listOf("[${v.text}]")
		v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
		v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
		else -> listOf()
	}

	/** what a person sees: the visible tab, then each open dialog */
	fun screen(): String {
		// The list below must follow the pager's page order, because the current item indexes it.
		val item = activity.findViewById<ViewPager2>(R.id.pager).currentItem
		val page = activity.supportFragmentManager.fragments.firstOrNull { f ->
			f::class == listOf(ZonesFragment::class, MainFragment::class, StrategiesFragment::class)[item]
		}?.view
		return (listOf("tab: " + texts(page).joinToString(" | ")) +
			openDialogs().map { "dialog: " + texts(it.window?.decorView).joinToString(" | ") }).joinToString("\n")
	}

	/**
	 * Matches part of a text, so a fragment of a message is enough.
	 */
	fun dialogShowing(text: String) = openDialogs().any { d -> texts(d.window?.decorView).any { text in it } }

	fun type(d: Dialog, id: Int, text: String) = d.findViewById<EditText>(id).setText(text)

	fun click(d: Dialog, id: Int) {
		d.findViewById<View>(id).performClick()
		idle()
	}

	/** presses the button labelled [label] of the open dialog showing it */
	fun press(label: String) {
		// The newest dialog is searched first. firstNotNullOf throws when no open dialog has the
		// label.
		val b = openDialogs().reversed().firstNotNullOf { d -> find(d.window?.decorView) { it is Button && it.text.toString() == label } }
		b.performClick()
		idle()
	}

	fun find(v: View?, pred: (View) -> Boolean): View? = when {
		v == null -> null
		pred(v) -> v
		v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), pred) }
		else -> null
	}

	fun str(id: Int): String = activity.getString(id)

	/** items of a combo */
	fun items(s: Spinner) = (0 until s.adapter.count).map { s.adapter.getItem(it).toString() }

	/** the locations of the main tab's location combo */
	fun locations() = items(activity.mainFragment.locationSpinner)

	/**
	 * Login dialogs are recognised by their user field.
	 */
	fun loginDialogs() = openDialogs().filter { it.findViewById<View>(R.id.user_edit) != null }

	/** opens the popup menu with the menu icon and gives its list */
	fun menuList(): ListView {
		activity.findViewById<View>(R.id.menu_icon).performClick()
		idle()
		// The popup is not part of the activity's views; its list comes from Robolectric's latest
		// popup window.
		return find(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView) { it is ListView } as ListView
	}

	/** opens the menu and chooses the item labelled [label] */
	fun menu(label: String) {
		val list = menuList()
		val pos = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
		list.performItemClick(null, pos, list.adapter.getItemId(pos))
		idle()
	}

	/** types the user and password into the login dialog and presses ok */
	fun login(user: String, password: String) {
		waitFor("login dialog") { topDialog()?.findViewById<View>(R.id.user_edit) != null }
		// The wait above guarantees that a top dialog exists.
		val d = topDialog()!!
		type(d, R.id.user_edit, user)
		type(d, R.id.password_edit, password)
		click(d, R.id.ok_button)
	}
}
