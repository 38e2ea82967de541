/*
 * Runs a client for a remote server that reports locations, zones and strategies. One coroutine
 * loop on the main dispatcher repeats three steps: it requests user infos every few passes, sends
 * any pending strategy change, and polls for changes, which it then merges into the selected
 * Location in locationsDG. Between passes the loop waits on delayJob, and cancelling that job
 * wakes it early; this happens on login change, resume, location change and after each saved
 * action. dataMutex guards user data, counters, the pending request and the merge, while
 * PollingInterval shortens the wait for a few passes after an action.
 */
package com.dalvero.ctz

import com.dalvero.app.AeroApp
import com.dalvero.config.ConfigBundle
import com.dalvero.ctz.account.LoginProcessor
import com.dalvero.ctz.account.UserData
import com.dalvero.ctz.account.UserDataChangeListener
import com.dalvero.ctz.comm.HttpCtzComm_v3
import com.dalvero.ctz.comm.ResponseCodesEnum
import com.dalvero.ctz.datamodel.Location
import com.dalvero.ctz.datamodel.Strategy
import com.dalvero.ctz.datamodel.Temperature
import com.dalvero.ctz.datamodel.Zone
import com.dalvero.ctz.datamodel.dto.ActionResponse
import com.dalvero.ctz.datamodel.dto.BaseCtzRequest
import com.dalvero.ctz.datamodel.dto.ChangesRequest
import com.dalvero.ctz.datamodel.dto.ChangesResponse
import com.dalvero.ctz.datamodel.dto.ClientType
import com.dalvero.ctz.datamodel.dto.DataChanges
import com.dalvero.ctz.datamodel.dto.InfosRequest
import com.dalvero.ctz.datamodel.dto.ModifyStrategiesRequest
import com.dalvero.ctz.datamodel.dto.ModifyZonesRequest
import com.dalvero.ctz.datamodel.dto.SingleStrategyAdmin
import com.dalvero.ctz.datamodel.dto.StrategiesAdmin
import com.dalvero.ctz.datamodel.dto.ZoneAdmin
import com.dalvero.ctz.strategies.StrategiesManager
import com.dalvero.ctz.zones.ZonesManager
import com.dalvero.data.AeroTime
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.logging.LogLevel
import com.dalvero.logging.logLevel
import com.dalvero.uibinding.DisplayGroup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Also receives login changes through UserDataChangeListener.userDataChanged.
 */
class CtzApp(ctx: CtzAppContext) :
	AeroApp<CtzAppContext>(ctx), UserDataChangeListener {
	

	companion object {
		/**
		 * Placeholder in the invalidTemperature message, replaced by the rejected text.
		 */
		private const val TEMPERATURE_VAR_NAME = "{temperature}"
		/**
		 * Wait used while the run loop is stopped, so the loop sleeps until something cancels
		 * delayJob.
		 */
		const val BACKGROUND_INTERVAL_MILLIS = 1000 * 60 * 60 * 24L	//24 hr
	}
	
	/**
	 * Null while no user is logged in; userDataChanged rebuilds it for each user, and every
	 * network step returns early while it is null.
	 */
	internal var ctzComm: HttpCtzComm_v3? = null
	/**
	 * Sent with each InfosRequest and replaced by the value from each accepted infos response;
	 * reset to 0 when the user changes.
	 */
	private var adminTimestamp: Long = 0
	/**
	 * Keyed by alias; its single selection is the current location.
	 */
	internal val locationsDG: DisplayGroup<Location> = DisplayGroup<Location>({ it.alias }, false)
	/**
	 * Every change reported by LocationState wakes the loop through locationDidChanged.
	 */
	internal var crt: LocationState = LocationState(this, { locationDidChanged() })
	private val dataMutex = Mutex()

	val crtLocation: Location?
		get() = locationsDG.singleSelection.value	//selected by GUI
	internal var strategiesManager: StrategiesManager? = null
		private set
	//cancelling it wakes up the update loop before the polling interval elapses
	internal var delayJob: Job? = null
	
	val locationRValue: ReactiveValue<Location>
	
	internal val pollingInterval = PollingInterval(ctx.cfg)
	/**
	 * Passes left before the next infos request; only passes where the run loop is running count
	 * down.
	 */
	private var userChangesCounter: Int
	/**
	 * Set back to true whenever a new Location object replaces the selection, so the name prompt
	 * appears at most once per new location.
	 */
	private var firstLocationChange = true
	
	
	init {
		userChangesCounter = ctx.cfg.infosRequestSteps
		locationRValue = locationsDG.singleSelection as ReactiveValue<Location>
	}


	/**
	 * Resets everything under dataMutex so a pass already in flight cannot merge data for the
	 * previous user; a pending infos or changes response for the old alias is dropped by the
	 * userName and alias checks.
	 */
	override suspend fun userDataChanged(ud: UserData?) {
		dataMutex.withLock {
			adminTimestamp = 0
			crt.userData = ud
			locationsDG.setObjects(listOf())
			ctzComm = ud?.let { HttpCtzComm_v3(ctx, "http://" + it.url + "/" + ctx.servletUrlPattern) }
			delayJob?.cancelAndJoin()
		}
		// Clears any temporary stop and wakes the loop, so the new user's data is fetched at once.
		resumeRunLoop()
	}

	
	internal fun locationDidChanged() {
		stopDelayJob()
	}
	

	fun startApp(configBundle: ConfigBundle?) {
		initApp()
	}
	

	/**
	 * The loop starts last, after strategiesManager is assigned, because merging a response calls
	 * strategiesManager.
	 */
	private fun initApp() {
		logLevel = LogLevel.DEBUG
		
		val ctzUiBinder = CtzUiBinder(this)
		ctzUiBinder.bindUi()
		
		locationsDG.setObjects(listOf())
		ZonesManager(this)
		ManAutoManager(this)
		strategiesManager = StrategiesManager(this)
		LoginProcessor.connect(this, ctx)
		
		startUpdateLoop()
	}
	
	
	private fun startUpdateLoop() {
		GlobalScope.launch(Dispatchers.Main) {
			// The first pass runs immediately, before any delay.
			updateUserChanges()
			sendModifyStrategiesRequestToServer()
			getChanges()
			while (true) {
				// The delay runs as a child job, so cancelling it ends only the wait, and join
				// returns on either completion or cancellation.
				delayJob = launch {
					delay(updateLoopDelayInterval())
				}
				delayJob?.join()
				updateUserChanges()
				sendModifyStrategiesRequestToServer()
				getChanges()
			}
		}
	}
	
	
	/**
	 * delay until the next poll; long interval while the run loop is stopped
	 */
	internal suspend fun updateLoopDelayInterval(): Long {
		// Reads the base class's isForeground and temporaryStopRunLoop under its sync lock.
		if (!runLoopIsRunning()) {
			return BACKGROUND_INTERVAL_MILLIS
		}
		return pollingInterval.nextPollingInterval()
	}
	
	
	/**
	 * Only flips the flag; the current wait keeps running, and the next wait is the 24 hour
	 * interval.
	 */
	fun pause() = execSync {
		isForeground = false
	}
	
	
	fun resume() = execSync {
		isForeground = true
		// Wakes the loop so polling restarts at once rather than after up to 24 hours.
		delayJob?.cancelAndJoin()
	}
	
	
	private suspend fun runLoopIsRunning(): Boolean {
		return sync.withLock {
			isForeground && !temporaryStopRunLoop
		}
	}
	
	
	fun pauseRunLoop() = execSync {
		temporaryStopRunLoop = true
	}
	
	
	fun resumeRunLoop() = execSync {
		temporaryStopRunLoop = false
		delayJob?.cancelAndJoin()
	}
	
	
	/**
	 * user infos are requested only once every infosRequestSteps loop iterations
	 */
	private suspend fun updateUserChanges() {
		if (!runLoopIsRunning()) {
			return
		}
		// With infosRequestSteps = 3 the counter starts at 3 and runs 3, 2, 1, 0, so the first
		// request is on the fourth counted pass; it then resets to 2 and repeats every third pass.
		val counterTrigger = dataMutex.withLock {
			if (userChangesCounter == 0) {
				userChangesCounter = ctx.cfg.infosRequestSteps - 1
				true
			} else {
				userChangesCounter--
				false
			}
		}
		if (!counterTrigger) {
			return
		}
		// The user name is captured before the request and compared afterwards.
		val userName = crt.userData?.userName ?: return
		val alias_group_data = ctzComm?.getUserInfos(InfosRequest(userName, adminTimestamp))
		val crtUd: UserData? = crt.userData
		if (alias_group_data == null || crtUd == null || crtUd.userName != userName) {
			return
		}
			
		// the user may have changed while the request was running
		adminTimestamp = alias_group_data.adminTimestamp
		crt.userData = UserData(crtUd, alias_group_data)
	}
	
	
	/**
	 * Forces the next pass to request user infos and wakes the loop so that pass runs now.
	 */
	fun triggerUpdateUserData() {
		GlobalScope.launch(Dispatchers.Main) {
			dataMutex.withLock {
				userChangesCounter = 0
			}
			delayJob?.cancelAndJoin()
		}
	}
	
	
	/**
	 * Pending strategy change; each pass takes and clears it under dataMutex, so it is sent at
	 * most once.
	 */
	private var modifyStrategiesRequest: ModifyStrategiesRequest? = null


	private suspend fun sendModifyStrategiesRequestToServer() {
		if (!runLoopIsRunning()) {
			return
		}
		var msReq: ModifyStrategiesRequest? = null
		dataMutex.withLock {
			msReq = modifyStrategiesRequest
			modifyStrategiesRequest = null
		}
		
		val req = msReq ?: return
		// With no connection, the already cleared request is discarded.
		val currentComm = ctzComm ?: return
		
		currentComm.sendActionRequest(req)
	}
	
	
	private suspend fun getChanges() {
		if (!runLoopIsRunning()) {
			return
		}
		
		// createChangesRequest may yield null, and then nothing is polled.
		val changesRequest: ChangesRequest = dataMutex.withLock {
			crt.createChangesRequest()
		} ?: return
		
		val response = ctzComm?.getChanges(changesRequest) ?: return
		update(response)
	}
	
	
	interface ActionStatusListener {
		fun actionComplete(status: ResponseCodesEnum)
	}
	
	
	/**
	 * The status stays UNEXPECTED_ERROR when there is no connection or the send returns null. The
	 * completion handler dismisses the dialog and reports the status however the job ends.
	 */
	fun sendModifyZonesRequest(mz_req: ModifyZonesRequest, save_listener: ActionStatusListener) {
		val dialog = ctx.system.showProgressDialog(
			ctx.i18n.savingProgressTitle, ctx.i18n.savingProgressMessage
		)
		var status = ResponseCodesEnum.UNEXPECTED_ERROR
		val saveZonesResult = GlobalScope.launch(Dispatchers.Main) {
			ctzComm?.sendActionRequest(mz_req)?.let {
				status = it.status
				// A successful save switches to fast polling and wakes the loop so the server's
				// result shows up quickly.
				pollingInterval.startFastPolling()
				delayJob?.cancelAndJoin()
			}
		}
		saveZonesResult.invokeOnCompletion {
			dialog.dismiss()
			save_listener.actionComplete(status)
		}
		saveZonesResult.start()
	}
	
	
	fun sendActionRequest(req: BaseCtzRequest, action_status_listener: ActionStatusListener) {
		// Without a connection it returns before showing a dialog, and the listener is never
		// called.
		val currentComm = ctzComm ?: return
		val dialog = ctx.system.showProgressDialog(
			ctx.i18n.savingProgressTitle, ctx.i18n.savingProgressMessage
		)
		var actionResponse: ActionResponse? = ActionResponse.UnexpectedErrorResponse
		val modifyCfgResult = GlobalScope.launch(Dispatchers.Main) {
			actionResponse = currentComm.sendActionRequest(req)
			pollingInterval.startFastPolling()
			delayJob?.cancelAndJoin()
		}
		modifyCfgResult.invokeOnCompletion {
			dialog.dismiss()
			action_status_listener.actionComplete(actionResponse!!.status)
		}
		modifyCfgResult.start()
	}
	
	
	/**
	 * Merges a changes response under dataMutex and drops it if the current alias changed while
	 * the request ran.
	 */
	private suspend fun update(resp: ChangesResponse) {
		dataMutex.withLock {
			if (crt.alias != resp.alias) {
				return //changed meanwhile
			}
			if (resp.locationNotExists) {
				crt.userData?.let {
					crt.userData = UserData(it, resp.alias)
				}
				return
			}
			val currentLocation = crtLocation
			
			// With no selection or a different alias, the list is replaced by one freshly built
			// Location.
			if (currentLocation == null || currentLocation.alias != resp.alias)
			{
				firstLocationChange = true
				val newLocation = createNewLocation(resp)
				locationsDG.setObject(newLocation)
				checkForLocationName()
			} else {
				updateLocation(currentLocation, resp)
			}
			crt.updateFromResponse(resp)
		}
	}
	
	
	/**
	 * Prompts for a name only for NORMAL clients whose new location has an empty name, once per
	 * new location.
	 */
	private fun checkForLocationName() {
		if (crt.userData?.clientType === ClientType.NORMAL && crtLocation?.name?.isEmpty() == true && firstLocationChange) {
			firstLocationChange = false
			ChangeLocationNameManager(this).changeLocationName()
		}
	}
	
	
	private fun createNewLocation(resp: ChangesResponse): Location {
		val location = Location()

		location.alias = resp.alias
		updateLocation(location, resp)
		return location
	}
	
	
	/**
	 * Zones are updated before strategies because updateStrategy looks up its control zone in
	 * loc.zones; data comes last so zone readings land on the updated zone list.
	 */
	private fun updateLocation(loc: Location, resp: ChangesResponse) {
		updateLocationName(loc, resp)
		updateZones(loc, resp)
		updateStrategies(loc, resp)
		updateData(loc, resp)
	}
	
	
	private fun updateLocationName(loc: Location, resp: ChangesResponse) {
		if (loc.alias != resp.alias) {
			return
		}
		val ud = crt.userData
		val locName = ud?.aliasInfos?.find { au -> au.alias == resp.alias }?.locationName
		// Falls back to an empty name when the user infos have no entry for this alias.
		loc.name = locName ?: ""
	}
	
	
	private fun updateData(loc: Location, resp: ChangesResponse) {
		// Captured before being overwritten so strategiesManager is notified only when the active
		// strategy index actually changes.
		val crtStrategyIndex: Int = loc.strategies.currStrategyIdx
		
		val sdata: DataChanges = resp.dataChanges ?: return
		loc.isCTon = sdata.isCTon
		loc.connectionState = sdata.connectionState
		loc.strategies.currStrategyIdx = sdata.currStrategyIdx
		loc.strategies.whatIfStrategyIdx = sdata.whatIfStrategyIdx
		for (zd in sdata.zoneDatas) {
			// Readings for zone indexes not in loc.zones are ignored.
			loc.zones.find { z -> z.index == zd.index }?.apply {
				temperature = Temperature(zd.temperature)
				voltLevel = zd.voltLevel
				rssiLevel = zd.rssiLevel
			}
		}
		if (crtStrategyIndex != loc.strategies.currStrategyIdx) {
			strategiesManager?.strategiesDidChanged()
		}
	}
	
	
	private fun updateStrategies(loc: Location, resp: ChangesResponse) {
		val sa: StrategiesAdmin = resp.strategiesChanges ?: return
		
		loc.strategies.apply {
			// A null admin entry leaves that strategy unchanged.
			updateStrategy(loc, primaryStrategy, sa.primaryStrategy)
			updateStrategy(loc, secondaryStrategy, sa.secondaryStrategy)
			
			emergencyStrategy.type = sa.emergencyStratType
			emergencyStrategy.tempForStrat = Temperature(sa.emergencyStratTemp)
			absoluteMinTemp = Temperature(sa.absoluteMinTemp)
			referenceTemp = Temperature(sa.referenceTemp)
			absoluteMaxTemp = Temperature(sa.absoluteMaxTemp)
			tempResolution = Temperature(sa.tempResolution)
		}
		strategiesManager?.strategiesDidChanged()
	}
	
	
	private fun updateStrategy(loc: Location, s: Strategy, sa: SingleStrategyAdmin?) {
		if (sa == null) {
			return
		}
		s.apply {
			type = sa.type
			tempForStrat = Temperature(sa.tempForStrat)
			// A negative startingMinute means no start time; for example 90 gives the time 90
			// minutes after midnight.
			start =
				if (sa.startingMinute < 0) AeroTime.INVALID_TIME else AeroTime.timeWithMinutesFromMidnight(
					sa.startingMinute
				)
			controlZoneIndex = sa.controlZoneIndex
			// Null when no zone has the control index.
			zone = loc.zones.find { z -> z.index == controlZoneIndex }
		}
	}
	
	
	private fun updateZones(loc: Location, resp: ChangesResponse) {
		val zonesAdminChanges: List<ZoneAdmin> = resp.zonesAdminChanges ?: return
		//drop the zones no longer reported by the server
		loc.zones.retainAll { z -> zonesAdminChanges.any { za -> za.index == z.index } }

		// Existing zones are updated in place so references to them stay valid; unknown indexes
		// are appended as new zones.
		zonesAdminChanges.forEach { za ->
			val zone = loc.zones.find { z -> z.index == za.index }
			if (zone == null) {
				loc.zones.add(createNewZone(za))
			} else {
				zone.apply {
					name = za.name
					isOutside = za.isOutside
				}
			}
		}
		strategiesManager?.strategiesDidChanged()
	}
	
	
	private fun createNewZone(za: ZoneAdmin): Zone {
		val zone = Zone()

		zone.apply {
			name = za.name
			index = za.index
			isOutside = za.isOutside
		}
		return zone
	}
	
	
	/**
	 * wakes up the update loop immediately
	 */
	private fun stopDelayJob() {
		GlobalScope.launch(Dispatchers.Main) {
			delayJob?.cancelAndJoin()
		}
	}
	
	
	/**
	 * After startFastPolling, the next fastPollingReps calls return the fast interval, then calls
	 * return the normal one. For example, with reps = 3 the next waits are fast, fast, fast, then
	 * normal.
	 */
	internal class PollingInterval(cfg: CtzConfig) {
		private val pollingMutex = Mutex()
		private val pollingInterval = cfg.pollingInterval
		private val fastPollingInterval = cfg.fastPollingInterval
		private val fastPollingReps = cfg.fastPollingReps
		private var fastPollingRemainingReps = 0
		
		
		suspend fun nextPollingInterval(): Long {
			return pollingMutex.withLock {
				if (fastPollingRemainingReps > 0) {
					fastPollingRemainingReps--
					fastPollingInterval
				} else {
					pollingInterval
				}
			}
		}
		
		
		suspend fun startFastPolling() {
			pollingMutex.withLock {
				// Restarts the count instead of adding to it, so repeated actions never stack
				// extra fast passes.
				fastPollingRemainingReps = fastPollingReps
			}
		}
	}
	
	
	/**
	 * Any exception from parsing shows an error dialog naming the text, and the method then
	 * returns null.
	 */
	fun validateAndGetTemperature(temp_txt: String): Temperature? {
		try {
			return Temperature(temp_txt)
		} catch (e: Throwable) {
			val message = ctx.i18n.invalidTemperature.replace(TEMPERATURE_VAR_NAME, temp_txt)
			ctx.system.dialogs.showMessage(ctx.i18n.error, message)
		}
		return null
	}
	
	
	fun locationName(): String {
		val crtLocation = crtLocation
		val userData = crt.userData
		// Empty when either the location or the user is missing.
		return if (crtLocation == null || userData == null) {
			""
		} else {
			userData.locationPresentationName(crtLocation.alias)
		}
	}
}
