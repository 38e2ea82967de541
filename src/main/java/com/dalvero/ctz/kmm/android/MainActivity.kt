/*
 * Hosts the app's three screens in a swipeable ViewPager2 driven by a bottom navigation bar, and
 * starts the shared CtzApp once all three tab fragments exist. Each fragment reports itself
 * through a *WasCreated callback, and the activity stores it. When the third callback arrives,
 * createAppContext wraps the fragments' Android views in the platform UI adapters, builds CtzUi
 * and hands it to a new CtzApp. The fragment references must therefore be set before any create*Ui
 * method runs. After that, onPause and onResume forward the activity lifecycle to the running app.
 */
package com.dalvero.ctz.kmm.android

import android.os.Bundle
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.dalvero.ctz.CtzApp
import com.dalvero.ctz.CtzAppContext
import com.dalvero.ctz.CtzConfigImpl
import com.dalvero.ctz.CtzMenu
import com.dalvero.ctz.CtzUi
import com.dalvero.ctz.MainUi
import com.dalvero.ctz.StrategiesUi
import com.dalvero.ctz.StrategyTypePanel
import com.dalvero.ctz.TemperatureLimitsPanel
import com.dalvero.ctz.ZoneDetail
import com.dalvero.ctz.ZoneImages
import com.dalvero.ctz.ZoneTemperatureDetail
import com.dalvero.ctz.ZoneUi
import com.dalvero.ctz.kmm.android.strategies.AndroidEditStrategyDialog
import com.dalvero.ctz.kmm.android.strategies.AndroidProgStrategyDialog
import com.dalvero.ctz.kmm.android.strategies.AndroidTemperatureLimitsDialog
import com.dalvero.ctz.kmm.android.swipe.CtzViewPagerAdapter
import com.dalvero.ctz.kmm.android.swipe.MainFragment
import com.dalvero.ctz.kmm.android.swipe.StrategiesFragment
import com.dalvero.ctz.kmm.android.swipe.ZonesFragment
import com.dalvero.ctz.kmm.android.ui.AndroidAppPanel
import com.dalvero.ctz.kmm.android.ui.AndroidCtzInfoBox
import com.dalvero.ctz.kmm.android.ui.AndroidCtzStrategyInfoBox
import com.dalvero.ctz.kmm.android.ui.AndroidCustomGToggleButton
import com.dalvero.ui.AndroidDiGridContainer
import com.dalvero.ui.AndroidGDrawable
import com.dalvero.ui.AndroidGImage
import com.dalvero.ui.AndroidGImageView
import com.dalvero.ui.AndroidGLabel
import com.dalvero.ui.AndroidGLayout
import com.dalvero.ui.AndroidGMenuItem
import com.dalvero.ui.AndroidGSystem
import com.dalvero.ui.AndroidGView
import com.dalvero.ui.AndroidGViewContainer
import com.dalvero.ui.AndroidHeightCollapsable
import com.dalvero.ui.AndroidImageGButton
import com.dalvero.ui.AndroidSpinnerGComboBox
import com.dalvero.ui.SimpleAndroidGView

class MainActivity : FragmentActivity() {

	/**
	 * Both viewPager and bottomNavBar are assigned in onCreate, before any fragment callback can
	 * use them.
	 */
	private lateinit var viewPager: ViewPager2
	private lateinit var bottomNavBar: BottomNavigationView
	/**
	 * Readable from outside but set only by mainFragmentWasCreated; reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var mainFragment: MainFragment
		private set
	private lateinit var zonesFragment: ZonesFragment
	lateinit var strategiesFragment: StrategiesFragment
		private set

	/**
	 * Counts creation callbacks, not distinct fragments; the start check fires only when it
	 * becomes exactly 3, so later callbacks push it past 3 and never start the app again.
	 */
	private var tabFragmentsCounter = 0
	/**
	 * Stays null until the third fragment callback, so the safe calls in onPause and onResume do
	 * nothing before the app starts.
	 */
	private var ctzApp: CtzApp? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_main)

		viewPager = findViewById(R.id.pager)
		viewPager.adapter = CtzViewPagerAdapter(this)
		// With page 1 current and a limit of 1, pages 0 and 2 are kept loaded beside it, so all
		// three fragments are created without the user swiping.
		viewPager.offscreenPageLimit = 1
		// Jumps straight to the main page with no scroll animation, so the user never sees page 0
		// first.
		viewPager.setCurrentItem(1, false)

		configureBottomNavigationBar()
	}

	private fun configureBottomNavigationBar() {
		bottomNavBar = findViewById(R.id.bottom_navigation)
		bottomNavBar.setOnItemSelectedListener(NavBarSelectedListener())
		// Selecting the item fires NavBarSelectedListener, which sets the pager to page 1 again,
		// so the bar and the pager start out in agreement.
		bottomNavBar.selectedItemId = R.id.main_nav
	}

	override fun onPause() {
		super.onPause()
		ctzApp?.pause()
	}

	override fun onResume() {
		super.onResume()
		ctzApp?.resume()
	}

	internal fun zonesFragmentWasCreated(zf: ZonesFragment) {
		zonesFragment = zf
		tabFragmentWasCreated()
	}

	internal fun mainFragmentWasCreated(mf: MainFragment) {
		mainFragment = mf
		tabFragmentWasCreated()
	}

	internal fun strategiesFragmentWasCreated(sf: StrategiesFragment) {
		strategiesFragment = sf
		tabFragmentWasCreated()
	}

	// The app is started once all three tab fragments exist
	private fun tabFragmentWasCreated() {
		++tabFragmentsCounter

		if (tabFragmentsCounter == 3) {
			println("starting ctz app")
			// Guards against building a second CtzApp if this block is reached again.
			if (ctzApp == null) {
				ctzApp = CtzApp(this.createAppContext()).apply {
					startApp(null)
				}
			}
		}

	}


	/**
	 * createCtzUi runs while the context is constructed and reads views from all three fragments,
	 * so this must only be called after every fragment reference is set.
	 */
	private fun createAppContext(): CtzAppContext {
		val i18n = CtzI18nCreator(this).create()
		val result = CtzAppContext(CtzConfigImpl, AndroidGSystem(this, i18n), createCtzUi(), i18n)

		// Wraps the strategies fragment's spinner with two entries, selects the first and then
		// hides it.
		val combo = AndroidSpinnerGComboBox(strategiesFragment.dummyCombo, "dummyCombo")
				.apply {
					items = mutableListOf("0,1", "0,2")
					selectedIndex = 0
				}

		combo.hide()
		return result
	}


	/**
	 * Dialogs are passed as lambdas, so each dialog is built only when the shared code calls its
	 * factory, not at startup.
	 */
	private fun createCtzUi(): CtzUi {
		val menu = createAppMenu()

		val zoneUi = createZoneUi()
		val mainUi = createMainUi()
		val strategiesUi = createStrategiesUi()

		val appPanel = AndroidAppPanel(viewPager, bottomNavBar)

		return CtzUi(menu, zoneUi, mainUi, strategiesUi, appPanel,
				{ AndroidCtzLoginDialog(this) },
				{ AndroidCtzAskUrlDialog(this) },
				{ AndroidChangePasswordDialog(this) },
				{ AndroidChangeLocationNameDialog(this) },
				createZoneImages()
		)
	}

	/**
	 * The five items come from the inflated popup menu by resource id, in the order the CtzMenu
	 * constructor expects them.
	 */
	private fun createAppMenu(): CtzMenu {
		val popup_menu = createPopupMenu()
		return CtzMenu(AndroidGMenuItem(popup_menu.menu.findItem(R.id.changeLocation)),
				AndroidGMenuItem(popup_menu.menu.findItem(R.id.changePassword)),
				AndroidGMenuItem(popup_menu.menu.findItem(R.id.changeUser)),
				AndroidGMenuItem(popup_menu.menu.findItem(R.id.logout)),
				AndroidGMenuItem(popup_menu.menu.findItem(R.id.info))
		)
	}

	private fun createPopupMenu(): PopupMenu {
		val menuButton = findViewById<ImageView>(R.id.menu_icon)

		val popupMenu = PopupMenu(this, menuButton)
		val inflater: MenuInflater = popupMenu.menuInflater
		inflater.inflate(R.menu.ctz_main_menu, popupMenu.menu)

		// Popup menus hide item icons by default; the MenuBuilder check is needed because the cast
		// only works on that AppCompat implementation.
		if (popupMenu.menu is MenuBuilder) {
			(popupMenu.menu as MenuBuilder).setOptionalIconsVisible(true)
		}

		// The same PopupMenu instance is shown on every tap, so the menu items wrapped in
		// createAppMenu stay the ones the user sees.
		menuButton.setOnClickListener {
			popupMenu.show()
		}

		return popupMenu
	}

	private fun createZoneImages(): ZoneImages {
		// Argument order must match the ZoneImages constructor parameters. Each !! throws
		// NullPointerException if a drawable cannot be loaded.
		return ZoneImages(AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_circle_zone)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_square_zone)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_triangle_zone)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_penta_zone)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_ellipse_zone)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_battery_normal)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_battery_medium)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_battery_critical)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_signal_strong)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_signal_medium)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_signal_low)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_signal_off)!!),
		)
	}


	/**
	 * Inflates a fresh layout with no parent on each call, so every ZoneDetail owns separate
	 * views; with no parent, the root's XML layout params are not applied.
	 */
	internal fun createZoneDetail(): ZoneDetail {
		val zoneView = layoutInflater.inflate(R.layout.fragment_zone_detail, null)
		return ZoneDetail(SimpleAndroidGView(zoneView),
				AndroidGImageView(zoneView.findViewById(R.id.zoneIcon)),
				AndroidGLabel(zoneView.findViewById(R.id.nameLabel)),
				AndroidGLabel(zoneView.findViewById(R.id.temperatureLabel)),
				SimpleAndroidGView(zoneView.findViewById(R.id.unheatedView)),
				AndroidImageGButton(zoneView.findViewById(R.id.editButton)),
				AndroidGImageView(zoneView.findViewById(R.id.voltLevelIcon)),
				AndroidGImageView(zoneView.findViewById(R.id.rssiLevelIcon))
		)
	}

	/**
	 * Pairs the detail object with its root Android view for the grid container. The cast throws
	 * ClassCastException if zoneTemperatureView is not an AndroidGView.
	 */
	internal fun createZoneTemperatureElement(): AndroidDiGridContainer.ContainerElement<ZoneTemperatureDetail> {
		val zoneTemperatureDetail = createZoneTemperatureDetail()
		return AndroidDiGridContainer.ContainerElement(zoneTemperatureDetail,
				(zoneTemperatureDetail.zoneTemperatureView as AndroidGView).view)
	}

	/**
	 * Like createZoneDetail, it inflates a new unparented view on every call, so repeated calls
	 * never share widgets.
	 */
	private fun createZoneTemperatureDetail(): ZoneTemperatureDetail {
		val ztView = layoutInflater.inflate(R.layout.zone_temperature_detail, null)
		return ZoneTemperatureDetail(SimpleAndroidGView(ztView),
				AndroidGLayout(ztView.findViewById(R.id.zoneTemperaturelLayout)),
				AndroidGLabel(ztView.findViewById(R.id.nameLabel)),
				AndroidGLabel(ztView.findViewById(R.id.temperatureHiLabel)),
				AndroidGLabel(ztView.findViewById(R.id.temperatureLoLabel)),
				AndroidGImageView(ztView.findViewById(R.id.unheatedView))
		)
	}

	/**
	 * Reads zonesFragment, so it depends on zonesFragmentWasCreated having run first.
	 */
	private fun createZoneUi(): ZoneUi {
		return ZoneUi(
				AndroidGViewContainer(zonesFragment.detailContainer),
				AndroidGLabel(zonesFragment.locationLabel),
				MainActivityCreateZoneUiClosure(this),
				{ AndroidEditZoneDialog(this) }
		)
	}

	private fun createMainUi(): MainUi {
		val locationCombo = AndroidSpinnerGComboBox(mainFragment.locationSpinner)
		val connStateIcon = AndroidGImageView(mainFragment.connectionStateIcon)
		val infoBox = AndroidCtzInfoBox(this)
		val zoneTempDIContainer = AndroidDiGridContainer(mainFragment.zonesTemperatureContainer, 2,
				MainActivityCreateMainUiClosure(this))

		// The toggle is built from two buttons plus the layout that holds them.
		val toManualToggle = AndroidCustomGToggleButton(mainFragment.toAutomatButton, mainFragment.toManualButton,
				mainFragment.automatManualLayout)

		val timerLabel = AndroidGLabel(mainFragment.timerLabel)
		val toManualDialog = { AndroidToManualDialog(this) }
		val toAutomatDialog = { AndroidToAutomatDialog(this) }

		val onOffLayout = AndroidHeightCollapsable(mainFragment.onOffLayout)
		// Wraps the same onOffLayout view that the collapsable above wraps, so both objects act on
		// one view.
		val ctOnOffToggle = AndroidCustomGToggleButton(mainFragment.offButton, mainFragment.onButton, mainFragment.onOffLayout)

		return MainUi(locationCombo, connStateIcon, infoBox, zoneTempDIContainer, toManualToggle, timerLabel,
				toManualDialog, toAutomatDialog,
				onOffLayout, ctOnOffToggle,
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_ct_on)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_ct_off)!!),
				AndroidGDrawable(resources.getDrawable(R.drawable.heated_zone_shape)),
				AndroidGDrawable(resources.getDrawable(R.drawable.unheated_zone_shape)),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_snow_flake)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_conn_state_connected)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_conn_state_listening)!!),
				AndroidGImage(AppCompatResources.getDrawable(this, R.drawable.ic_conn_state_not_connected)!!)
		)
	}


	/**
	 * Reads strategiesFragment views both directly and through the two panel builders below.
	 */
	private fun createStrategiesUi(): StrategiesUi {
		return StrategiesUi(
				AndroidGLabel(strategiesFragment.locationLabel),
				createStrategyTypePanel(),
				createTemperatureLimitsPanel(),
				AndroidHeightCollapsable(strategiesFragment.secondaryStrategyInfoPanelWrapper),
				AndroidCtzStrategyInfoBox(this, strategiesFragment.primaryStrategyInfoBox),
				AndroidCtzStrategyInfoBox(this, strategiesFragment.secondaryStrategyInfoBox),
				AndroidImageGButton(strategiesFragment.editPrimaryStrategyButton),
				AndroidImageGButton(strategiesFragment.editSecondaryStrategyButton),
				{ AndroidProgStrategyDialog(this) },
				{ AndroidTemperatureLimitsDialog(this) },
				{ AndroidEditStrategyDialog(this) }
		)
	}

	private fun createStrategyTypePanel(): StrategyTypePanel {
		return StrategyTypePanel(AndroidGLabel(strategiesFragment.primaryStrategyStartLabel),
				AndroidGLabel(strategiesFragment.secondaryStrategyStartLabel),
				AndroidHeightCollapsable(strategiesFragment.singleStrategyLabel),
				AndroidHeightCollapsable(strategiesFragment.biStrategyPanel),
				AndroidImageGButton(strategiesFragment.progStrategyTypeButton),
				AndroidImageGButton(strategiesFragment.editTemperatureLimitsButton))
	}

	private fun createTemperatureLimitsPanel(): TemperatureLimitsPanel {
		return TemperatureLimitsPanel(
				AndroidGLabel(strategiesFragment.maxTempLabel),
				AndroidGLabel(strategiesFragment.minTempLabel)
		)
	}


	private inner class NavBarSelectedListener : NavigationBarView.OnItemSelectedListener {

		/**
		 * Maps each nav item to its page: zones is page 0, main is page 1 and strategies is page
		 * 2; an unknown id leaves the pager unchanged.
		 */
		override fun onNavigationItemSelected(item: MenuItem): Boolean {
			when (item.itemId) {
				R.id.main_nav -> viewPager.currentItem = 1
				R.id.strategies_nav -> viewPager.currentItem = 2
				R.id.zones_nav -> viewPager.currentItem = 0
			}

			// Returning true tells the navigation bar to show the tapped item as selected.
			return true
		}
	}

}
