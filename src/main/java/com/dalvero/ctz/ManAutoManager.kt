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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ManAutoManager(private val owner: CtzApp) : CtzApp.ActionStatusListener {

    companion object {
        private const val TIMER_STEP = 1000L
    }

    private val ctx: CtzAppContext = owner.getCtx()
    private val manAutoButton: GToggleButton = ctx.getUi().getMainUi().getAutomatManualToggle()
    private val timerLabel: GLabel = ctx.getUi().getMainUi().getTimerLabel()
    private val onOffToggle: GToggleButton = ctx.getUi().getMainUi().getOnOffToggle()
    private val timer: ManAutoTimer = ManAutoTimer()
    private val manAutoAssoc: AutomatManualAssoc = AutomatManualAssoc()

    init {
        manAutoButton.setOnLeftClick { toAutomat() }
        manAutoButton.setOnRightClick { toManual() }
        onOffToggle.setOnLeftClick { changeOnOff(false) }
        onOffToggle.setOnRightClick { changeOnOff(true) }
    }

    private fun toAutomat() {
        val crtLocation = owner.getCrtLocation()
        val userData = owner.getCrt().userData
        if (crtLocation != null && userData != null) {
            val alias = crtLocation.alias
            val imei = userData.getImei()
            val userName = userData.userName
            val md5Password = userData.getMd5Password()
            val mra = ManAutoAdmin(ManAutoAdmin.MainDialogContext.AUTOMATIC)
            mra.setCtOn = false
            mra.absoluteMinTemp = crtLocation.strategies.getAbsoluteMinTemp().repAsInt()
            mra.absoluteMaxTemp = crtLocation.strategies.getAbsoluteMaxTemp().repAsInt()
            val amr = ModifyManAutoRequest(alias, imei, userName, md5Password, mra)
            owner.sendActionRequest(amr, this)
            timer.start()
        }
    }

    private fun toManual() {
        val amr = createModifyManAutoRequest(ManAutoAdmin.MainDialogContext.MANUAL)
        if (amr != null) {
            owner.sendActionRequest(amr, this)
        }
        timer.start()
    }

    private fun createModifyManAutoRequest(context: ManAutoAdmin.MainDialogContext): ModifyManAutoRequest? {
        val crtLocation = owner.getCrtLocation()
        val userData = owner.getCrt().userData
        if (crtLocation != null && userData != null) {
            val alias = crtLocation.alias
            val imei = userData.getImei()
            val userName = userData.userName
            val md5Password = userData.getMd5Password()
            val mra = ManAutoAdmin(context)
            mra.setCtOn = false
            mra.absoluteMinTemp = crtLocation.strategies.getAbsoluteMinTemp().repAsInt()
            mra.absoluteMaxTemp = crtLocation.strategies.getAbsoluteMaxTemp().repAsInt()
            return ModifyManAutoRequest(alias, imei, userName, md5Password, mra)
        }
        return null
    }

    private fun changeOnOff(on: Boolean) {
        val crtLocation = owner.getCrtLocation()
        val userData = owner.getCrt().userData
        if (crtLocation != null && userData != null) {
            val tmdc = ToManualDialogController(crtLocation, userData, on)
            tmdc.runDialog()
        }
    }

    override fun actionComplete(status: ResponseCodesEnum) {
        if (status != ResponseCodesEnum.RESPONSE_OK) {
            ctx.getSystem().getDialogs().showMessage(
                ctx.getI18n().getError(), ctx.getI18n().getSaveError()
            )
        }
    }

    inner class ToManualDialogController(loc: Location, ud: UserData, private val onIni: Boolean) :
        CtzApp.ActionStatusListener {

        public val dialog: ToManualDialog = ctx.getUi().getMainUi().createToManualDialog() as ToManualDialog
        private val manAutoAdmin: ManAutoAdmin = ManAutoAdmin(ManAutoAdmin.MainDialogContext.MANUAL)
        private val modifyManAutoRequest: ModifyManAutoRequest
        private val absoluteMinTemp: Temperature
        private val absoluteMaxTemp: Temperature

        init {
            val alias = loc.alias
            val imei = ud.getImei()
            val userName = ud.userName
            val md5Password = ud.getMd5Password()
            modifyManAutoRequest = ModifyManAutoRequest(alias, imei, userName, md5Password, manAutoAdmin)
            manAutoAdmin.setCtOn = onIni
            absoluteMinTemp = loc.strategies.getAbsoluteMinTemp()
            absoluteMaxTemp = loc.strategies.getAbsoluteMaxTemp()
        }

        public fun runDialog() {
            dialog.show()
            bindAndPopulate()
        }

        private fun bindAndPopulate() {
            dialog.setButton.setOnClick(ManAutoManagerToManualDialogControllerBindAndPopulateClosure(this))
            dialog.quitButton.setOnClick(ManAutoManagerToManualDialogControllerBindAndPopulateClosure2(this))
            dialog.ctonButton.setChecked(onIni)
            dialog.ctonButton.setOnChange(ManAutoManagerToManualDialogControllerBindAndPopulateClosure3(this))
            updateTemp()
        }

        // Shows the limit that the entered temperature replaces: max when the CT is on, min otherwise.
        fun updateTemp() {
            if (dialog.ctonButton.isChecked) {
                dialog.warnTempLabel.text = ctx.getI18n().getWarnMaxTemp()
                dialog.tempTF.text = absoluteMaxTemp.rep()
            } else {
                dialog.warnTempLabel.text = ctx.getI18n().getWarnMinTemp()
                dialog.tempTF.text = absoluteMinTemp.rep()
            }
        }

        fun save() {
            if (validateAndPopulateRequest()) {
                owner.sendActionRequest(modifyManAutoRequest, this)
                timer.start()
            }
        }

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

        override fun actionComplete(status: ResponseCodesEnum) {
            if (status == ResponseCodesEnum.RESPONSE_OK) {
                dialog.dismiss()
            } else {
                ctx.getSystem().getDialogs().showMessage(
                    ctx.getI18n().getError(), ctx.getI18n().getSaveError()
                )
            }
        }
    }

    inner class ToAutomatDialogController(loc: Location, ud: UserData) : CtzApp.ActionStatusListener {
        val dialog: ToAutomatDialog = ctx.getUi().getMainUi().createToAutomatDialog() as ToAutomatDialog
        private val manAutoAdmin: ManAutoAdmin = ManAutoAdmin(ManAutoAdmin.MainDialogContext.AUTOMATIC)
        private val modifyManAutoRequest: ModifyManAutoRequest

        init {
            val alias = loc.alias
            val imei = ud.getImei()
            val userName = ud.userName
            val md5Password = ud.getMd5Password()
            modifyManAutoRequest = ModifyManAutoRequest(alias, imei, userName, md5Password, manAutoAdmin)
            manAutoAdmin.setCtOn = false
            manAutoAdmin.absoluteMinTemp = loc.strategies.getAbsoluteMinTemp().repAsInt()
            manAutoAdmin.absoluteMaxTemp = loc.strategies.getAbsoluteMaxTemp().repAsInt()
        }

        fun runDialog() {
            dialog.show()
            bindAndPopulate()
        }

        private fun bindAndPopulate() {
            dialog.setButton.setOnClick { save() }
            dialog.quitButton.setOnClick { dialog.dismiss() }
        }

        fun save() {
            owner.sendActionRequest(modifyManAutoRequest, this)
        }

        override fun actionComplete(status: ResponseCodesEnum) {
            if (status == ResponseCodesEnum.RESPONSE_OK) {
                dialog.dismiss()
            } else {
                ctx.getSystem().getDialogs().showMessage(
                    ctx.getI18n().getError(), ctx.getI18n().getSaveError()
                )
            }
        }
    }

    private inner class AutomatManualAssoc : ReactiveValueObserver {

        private var crtLocation: Location? = null

        init {
            owner.getLocationsDG().getSingleSelection().addObserver { updateCrtLocation() }
            timer.remainingMillis.addObserver({ updateUi() })
            updateCrtLocation()
        }

        // Moves the observers from the previously selected location to the newly selected one.
        fun updateCrtLocation() {
            if (crtLocation != null) crtLocation!!.removeObserver(this)
            if (crtLocation != null) crtLocation!!.getStrategies().removeObserver(this)
            crtLocation = owner.getLocationsDG().getSingleSelection().getValue() as Location?
            if (crtLocation != null) crtLocation!!.addObserver(this)
            if (crtLocation != null) crtLocation!!.getStrategies().addObserver(this)
            updateUi()
        }

        fun updateUi() {
            updateTimerLabel()
            manAutoButton.setEnabled(isEnabledManAutoButton())
            onOffToggle.setEnabled(isEnabledOnOffButton())
            ctx.getUi().getMainUi().getOnOffLayout().uncollapse(isVisibleOnOffButton())
            manAutoButton.toggle(isAutomatMode())
            onOffToggle.toggle(!isCTOn())
            manAutoButton.setRightText(if (manAutoButton.isLeftSelected()) ctx.getI18n().getManualStop() else ctx.getI18n().getManual())
        }

        private fun updateTimerLabel() {
            timerLabel.text = if (timer.isRunning()) timer.getRemainingSeconds() else ""
        }

        private fun isCTOn(): Boolean {
            return if (crtLocation == null) false else crtLocation!!.isCTon()
        }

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

        private fun isVisibleOnOffButton(): Boolean {
            if (crtLocation == null) return false
            println("**** - Current strategy case '" + crtLocation!!.strategies.currentStrategyCase() + "'")
            return !isAutomatMode()
        }

        private fun isAutomatMode(): Boolean {
            if (crtLocation == null) return false
            return crtLocation!!.strategies.currentStrategyCase() !== Strategies.CurrentStrategyCase.CLIENT_MANUAL
        }

        override fun valueDidChanged(value: ReactiveValue<*>) {
            updateUi()
        }
    }

    private inner class ManAutoTimer {
        val remainingMillis = SimpleReactiveVariable<Long>(0L)

        fun getRemainingSeconds(): String {
            return (remainingMillis.value / 1000).toString()
        }

        // Counts the remaining time down in one-second steps until it reaches zero.
        fun start() {
            remainingMillis.value = ctx.cfg.manAutoTimerStart
            CoroutineScope(Dispatchers.Main).launch {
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
