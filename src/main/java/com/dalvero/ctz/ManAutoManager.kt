/*
 * Drives the main screen's automatic/manual toggle and CT on/off toggle for the location selected
 * in owner.locationsDG. Mode clicks build a ModifyManAutoRequest from the location alias, the
 * user's credentials and the strategy limits, then send it through owner.sendActionRequest and
 * start a countdown. On/off clicks open a dialog where the user may replace one temperature limit
 * before sending. An inner observer re-renders both toggles and the timer label whenever the
 * selection, the selected location, its strategies or the countdown change.
 */
package com.dalvero.ctz

import com.dalvero.ctz.account.UserData
import com.dalvero.ctz.comm.ResponseCodesEnum
import com.dalvero.ctz.datamodel.Location
import com.dalvero.ctz.datamodel.Strategies
import com.dalvero.ctz.datamodel.Temperature
import com.dalvero.ctz.datamodel.dto.ManAutoAdmin
import com.dalvero.ctz.datamodel.dto.ModifyManAutoRequest
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.data.reactive.ReactiveValueObserver
import com.dalvero.data.reactive.SimpleReactiveVariable
import com.dalvero.ui.GLabel
import com.dalvero.ui.GToggleButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ManAutoManager(private val owner: CtzApp) : CtzApp.ActionStatusListener {

    companion object {
        /**
         * Milliseconds removed per tick; with getRemainingSeconds dividing by 1000, the label
         * drops by one each step.
         */
        private const val TIMER_STEP = 1000L
    }

    private val ctx: CtzAppContext = owner.ctx
    private val manAutoButton: GToggleButton = ctx.ui.mainUi.automatManualToggle
    private val timerLabel: GLabel = ctx.ui.mainUi.timerLabel
    private val onOffToggle: GToggleButton = ctx.ui.mainUi.onOffToggle
    /**
     * Must be declared before manAutoAssoc: properties initialize in declaration order, and
     * AutomatManualAssoc's init already registers an observer on timer.remainingMillis.
     */
    private val timer: ManAutoTimer = ManAutoTimer()
    private val manAutoAssoc: AutomatManualAssoc = AutomatManualAssoc()

    init {
        // Left click asks for automatic mode, right click for manual.
        manAutoButton.onLeftClick = { toAutomat() }
        manAutoButton.onRightClick = { toManual() }
        // Left click opens the dialog with the CT checkbox off, right click with it on.
        onOffToggle.onLeftClick = { changeOnOff(false) }
        onOffToggle.onRightClick = { changeOnOff(true) }
    }

    /**
     * Does nothing unless a location is selected and user data is loaded; otherwise it sends
     * AUTOMATIC with CT off and the strategy's current limits unchanged, so only the mode changes.
     */
    private fun toAutomat() {
        val crtLocation = owner.crtLocation
        val userData = owner.crt.userData
        if (crtLocation != null && userData != null) {
            val alias = crtLocation.alias
            val imei = userData.imei
            val userName = userData.userName
            val md5Password = userData.md5Password
            val mra = ManAutoAdmin(ManAutoAdmin.MainDialogContext.AUTOMATIC)
            mra.setCtOn = false
            mra.absoluteMinTemp = crtLocation.strategies.absoluteMinTemp.repAsInt()
            mra.absoluteMaxTemp = crtLocation.strategies.absoluteMaxTemp.repAsInt()
            val amr = ModifyManAutoRequest(alias, imei, userName, md5Password, mra)
            owner.sendActionRequest(amr, this)
            // The countdown starts when the request is sent, not when it answers, so the toggles
            // stay disabled for the whole configured period whatever the outcome.
            timer.start()
        }
    }

    private fun toManual() {
        val amr = createModifyManAutoRequest(ManAutoAdmin.MainDialogContext.MANUAL)
        if (amr != null) {
            owner.sendActionRequest(amr, this)
            timer.start()
        }
    }

    /**
     * Returns null under the same conditions toAutomat skips; otherwise the request carries the
     * given mode, CT off and the unchanged limits.
     */
    private fun createModifyManAutoRequest(context: ManAutoAdmin.MainDialogContext): ModifyManAutoRequest? {
        val crtLocation = owner.crtLocation
        val userData = owner.crt.userData
        if (crtLocation != null && userData != null) {
            val alias = crtLocation.alias
            val imei = userData.imei
            val userName = userData.userName
            val md5Password = userData.md5Password
            val mra = ManAutoAdmin(context)
            mra.setCtOn = false
            mra.absoluteMinTemp = crtLocation.strategies.absoluteMinTemp.repAsInt()
            mra.absoluteMaxTemp = crtLocation.strategies.absoluteMaxTemp.repAsInt()
            return ModifyManAutoRequest(alias, imei, userName, md5Password, mra)
        }
        return null
    }

    /**
     * Sends nothing itself; on only sets the dialog's initial CT checkbox, and the request goes
     * out when the user saves.
     */
    private fun changeOnOff(on: Boolean) {
        val crtLocation = owner.crtLocation
        val userData = owner.crt.userData
        if (crtLocation != null && userData != null) {
            val tmdc = ToManualDialogController(crtLocation, userData, on)
            tmdc.runDialog()
        }
    }

    /**
     * Handles results of toAutomat and toManual; success shows nothing here, and any other code
     * shows the save error.
     */
    override fun actionComplete(status: ResponseCodesEnum) {
        if (status != ResponseCodesEnum.RESPONSE_OK) {
            ctx.system.dialogs.showMessage(
                ctx.i18n.error, ctx.i18n.saveError
            )
        }
    }

    /**
     * One instance per dialog session; the request is built once in init around manAutoAdmin, and
     * save sends that same request after validateAndPopulateRequest has written the final values
     * into manAutoAdmin.
     */
    inner class ToManualDialogController(loc: Location, ud: UserData, private val onIni: Boolean) :
        CtzApp.ActionStatusListener {

        public val dialog: ToManualDialog = ctx.ui.mainUi.createToManualDialog()
        private val manAutoAdmin: ManAutoAdmin = ManAutoAdmin(ManAutoAdmin.MainDialogContext.MANUAL)
        private val modifyManAutoRequest: ModifyManAutoRequest
        /**
         * Captured at construction, so the limits are those of the strategies when the dialog
         * opened.
         */
        private val absoluteMinTemp: Temperature
        private val absoluteMaxTemp: Temperature

        init {
            val alias = loc.alias
            val imei = ud.imei
            val userName = ud.userName
            val md5Password = ud.md5Password
            modifyManAutoRequest = ModifyManAutoRequest(alias, imei, userName, md5Password, manAutoAdmin)
            // Only an initial value; validateAndPopulateRequest overwrites it from the checkbox
            // before sending.
            manAutoAdmin.setCtOn = onIni
            absoluteMinTemp = loc.strategies.absoluteMinTemp
            absoluteMaxTemp = loc.strategies.absoluteMaxTemp
        }

        public fun runDialog() {
            dialog.show()
            bindAndPopulate()
        }

        private fun bindAndPopulate() {
            dialog.setButton.onClick = ManAutoManagerToManualDialogControllerBindAndPopulateClosure(this)
            dialog.quitButton.onClick = ManAutoManagerToManualDialogControllerBindAndPopulateClosure2(this)
            dialog.ctonButton.isChecked = onIni
            dialog.ctonButton.onChange = ManAutoManagerToManualDialogControllerBindAndPopulateClosure3(this)
            // Fills the field for the checkbox's initial state.
            updateTemp()
        }

        // Shows the limit that the entered temperature replaces: max when the CT is on, min otherwise.
        fun updateTemp() {
            if (dialog.ctonButton.isChecked) {
                dialog.warnTempLabel.text = ctx.i18n.warnMaxTemp
                dialog.tempTF.text = absoluteMaxTemp.rep()
            } else {
                dialog.warnTempLabel.text = ctx.i18n.warnMinTemp
                dialog.tempTF.text = absoluteMinTemp.rep()
            }
        }

        /**
         * Returns without sending when the entered text does not validate; the countdown starts
         * only after a send.
         */
        fun save() {
            if (validateAndPopulateRequest()) {
                owner.sendActionRequest(modifyManAutoRequest, this)
                timer.start()
            }
        }

        /**
         * Example: if the limits' repAsInt values are 5 and 25, CT checked with 22 entered sends
         * min 5, max 22, CT on; unchecked with 8 entered sends min 8, max 25, CT off.
         */
        private fun validateAndPopulateRequest(): Boolean {
            val newTemp = owner.validateAndGetTemperature(dialog.tempTF.text)
            if (newTemp == null) return false
            manAutoAdmin.setCtOn = dialog.ctonButton.isChecked
            manAutoAdmin.absoluteMinTemp = absoluteMinTemp.repAsInt()
            manAutoAdmin.absoluteMaxTemp = absoluteMaxTemp.repAsInt()
            if (dialog.ctonButton.isChecked) {
                manAutoAdmin.absoluteMaxTemp = newTemp.repAsInt()
            } else {
                manAutoAdmin.absoluteMinTemp = newTemp.repAsInt()
            }
            return true
        }

        /**
         * The dialog closes only on success; on failure it stays open so the user can save again.
         */
        override fun actionComplete(status: ResponseCodesEnum) {
            if (status == ResponseCodesEnum.RESPONSE_OK) {
                dialog.dismiss()
            } else {
                ctx.system.dialogs.showMessage(
                    ctx.i18n.error, ctx.i18n.saveError
                )
            }
        }
    }

    inner class ToAutomatDialogController(loc: Location, ud: UserData) : CtzApp.ActionStatusListener {
        val dialog: ToAutomatDialog = ctx.ui.mainUi.createToAutomatDialog()
        private val manAutoAdmin: ManAutoAdmin = ManAutoAdmin(ManAutoAdmin.MainDialogContext.AUTOMATIC)
        private val modifyManAutoRequest: ModifyManAutoRequest

        init {
            val alias = loc.alias
            val imei = ud.imei
            val userName = ud.userName
            val md5Password = ud.md5Password
            modifyManAutoRequest = ModifyManAutoRequest(alias, imei, userName, md5Password, manAutoAdmin)
            manAutoAdmin.setCtOn = false
            manAutoAdmin.absoluteMinTemp = loc.strategies.absoluteMinTemp.repAsInt()
            manAutoAdmin.absoluteMaxTemp = loc.strategies.absoluteMaxTemp.repAsInt()
        }

        fun runDialog() {
            dialog.show()
            bindAndPopulate()
        }

        private fun bindAndPopulate() {
            dialog.setButton.onClick = { save() }
            dialog.quitButton.onClick = { dialog.dismiss() }
        }

        fun save() {
            owner.sendActionRequest(modifyManAutoRequest, this)
        }

        override fun actionComplete(status: ResponseCodesEnum) {
            if (status == ResponseCodesEnum.RESPONSE_OK) {
                dialog.dismiss()
            } else {
                ctx.system.dialogs.showMessage(
                    ctx.i18n.error, ctx.i18n.saveError
                )
            }
        }
    }

    /**
     * Keeps crtLocation equal to the location its observers are attached to, and recomputes every
     * button state in updateUi.
     */
    private inner class AutomatManualAssoc : ReactiveValueObserver {

        private var crtLocation: Location? = null

        init {
            owner.locationsDG.singleSelection.addObserver { updateCrtLocation() }
            timer.remainingMillis.addObserver({ updateUi() })
            updateCrtLocation()
        }

        // Moves the observers from the previously selected location to the newly selected one.
        fun updateCrtLocation() {
            // Observers are removed before crtLocation is replaced, so the old location stops
            // notifying this observer.
            if (crtLocation != null) crtLocation!!.removeObserver(this)
            if (crtLocation != null) crtLocation!!.strategies.removeObserver(this)
            crtLocation = owner.locationsDG.singleSelection.value
            if (crtLocation != null) crtLocation!!.addObserver(this)
            if (crtLocation != null) crtLocation!!.strategies.addObserver(this)
            updateUi()
        }

        fun updateUi() {
            updateTimerLabel()
            manAutoButton.isEnabled = isEnabledManAutoButton()
            onOffToggle.isEnabled = isEnabledOnOffButton()
            ctx.ui.mainUi.onOffLayout.uncollapse(isVisibleOnOffButton())
            manAutoButton.toggle(isAutomatMode())
            // Passes true when the CT is off, matching the left click that opens the dialog with
            // CT off.
            onOffToggle.toggle(!isCTOn())
            // Reads isLeftSelected after the toggle call above, so the text matches the state just
            // set.
            manAutoButton.rightText = if (manAutoButton.isLeftSelected) ctx.i18n.manualStop else ctx.i18n.manual
        }

        private fun updateTimerLabel() {
            // Shows an empty label once the countdown reaches zero or below.
            timerLabel.text = if (timer.isRunning()) timer.getRemainingSeconds() else ""
        }

        private fun isCTOn(): Boolean {
            return if (crtLocation == null) false else crtLocation!!.isCTon
        }

        /**
         * False while the countdown runs or nothing is selected; AUTOMAT is listed here but not in
         * isEnabledOnOffButton, so in that case only the mode toggle is usable.
         */
        private fun isEnabledManAutoButton(): Boolean {
            if (timer.isRunning()) return false
            if (crtLocation == null) return false
            when (crtLocation!!.strategies.currentStrategyCase()) {
                Strategies.CurrentStrategyCase.CLIENT_MANUAL,
                Strategies.CurrentStrategyCase.AUTOMAT,
                Strategies.CurrentStrategyCase.A_FAULTY_THC,
                Strategies.CurrentStrategyCase.A1_ON_MEDIUM,
                Strategies.CurrentStrategyCase.B_ANTI_FROST,
                Strategies.CurrentStrategyCase.C_MAX_LIMIT,
                Strategies.CurrentStrategyCase.CLIENT_ANTI_FROST -> return true

                else -> return false
            }
        }

        private fun isEnabledOnOffButton(): Boolean {
            if (timer.isRunning()) return false
            if (crtLocation == null) return false
            when (crtLocation!!.strategies.currentStrategyCase()) {
                Strategies.CurrentStrategyCase.CLIENT_MANUAL,
                Strategies.CurrentStrategyCase.A_FAULTY_THC,
                Strategies.CurrentStrategyCase.A1_ON_MEDIUM,
                Strategies.CurrentStrategyCase.B_ANTI_FROST,
                Strategies.CurrentStrategyCase.C_MAX_LIMIT,
                Strategies.CurrentStrategyCase.CLIENT_ANTI_FROST -> return true

                else -> return false
            }
        }

        /**
         * Visible only when a location is selected and its strategy case is CLIENT_MANUAL.
         */
        private fun isVisibleOnOffButton(): Boolean {
            if (crtLocation == null) return false
            println("**** - Current strategy case '" + crtLocation!!.strategies.currentStrategyCase() + "'")
            return !isAutomatMode()
        }

        private fun isAutomatMode(): Boolean {
            if (crtLocation == null) return false
            // Every case other than CLIENT_MANUAL counts as automatic, including the fault and
            // anti-frost cases.
            return crtLocation!!.strategies.currentStrategyCase() !== Strategies.CurrentStrategyCase.CLIENT_MANUAL
        }

        override fun valueDidChanged(value: ReactiveValue<*>) {
            updateUi()
        }
    }

    private inner class ManAutoTimer {
        /**
         * Reactive so AutomatManualAssoc re-renders the label and buttons on every tick.
         */
        val remainingMillis = SimpleReactiveVariable<Long>(0L)
        private var countdown: Job? = null

        fun getRemainingSeconds(): String {
            // Integer division truncates: 2500 ms shows "2".
            return (remainingMillis.value / 1000).toString()
        }

        // Counts the remaining time down in one-second steps until it reaches zero.
        fun start() {
            // Restarting resets to the configured start and cancels the running loop, so two loops
            // never subtract at once. A start of 5000 shows 5, 4, 3, 2, 1, then empty; a start of
            // 2500 goes 1500, 500, then -500, which isRunning treats as stopped.
            remainingMillis.value = ctx.cfg.manAutoTimerStart
            countdown?.cancel()
            // Dispatchers.Main runs the ticks on the main thread, so the observers' UI updates
            // happen there too.
            countdown = CoroutineScope(Dispatchers.Main).launch {
                while (remainingMillis.value > 0) {
                    delay(TIMER_STEP)
                    remainingMillis.value -= TIMER_STEP
                }
            }
        }

        fun isRunning(): Boolean {
            return remainingMillis.value > 0
        }
    }
}
