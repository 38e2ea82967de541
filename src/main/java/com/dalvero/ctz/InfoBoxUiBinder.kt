/*
 * Binds the main screen's info box to the current location held in app.locationRValue. Reactive
 * paths rooted at that value compute the strategy label text, two temperature lines, the on/off
 * icon image and the box layout, and label and image associations connect each path to its widget.
 * The layout and the messages both branch on the same current strategy case. That case chooses the
 * general or emergency view, whether the edit and info buttons appear, and which i18n template
 * fills each label. A single on/off path feeds the icons of both views, and bind sets everything
 * up in one call.
 */
package com.dalvero.ctz

import com.dalvero.ctz.datamodel.Location
import com.dalvero.ctz.datamodel.Strategies.CurrentStrategyCase.*
import com.dalvero.ctz.datamodel.Strategy
import com.dalvero.ctz.datamodel.StrategyType
import com.dalvero.ctz.datamodel.Temperature
import com.dalvero.data.reactive.ReactivePath
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.ui.GImage
import com.dalvero.uibinding.rassoc.RImageAssociation
import com.dalvero.uibinding.rassoc.RLabelAssociation

class InfoBoxUiBinder(
    private val app: CtzApp
) {
    /**
     * One shared instance serves bindCenState and bindEmergencyCenState, so the general and
     * emergency icons always show the same computed image.
     */
    private val cenOnOff = RValueCtOnOff()

    companion object {
        // Builds a binder and binds it at once; the binder instance is not returned to the caller.
        fun bind(app: CtzApp) = InfoBoxUiBinder(app).bind()
        // Placeholders in i18n templates: NAME is replaced by clientStrategyName, while LO_TEMP
        // and HI_TEMP are replaced by temperRep.
        private const val NAME = "{name}"
        private const val LO_TEMP = "{lo-temp}"
        private const val HI_TEMP = "{hi-temp}"
    }

    /**
     * The association and path objects created by these calls are not stored in fields of this
     * binder.
     */
    fun bind() {
        bindCardSelector()
        bindGeneralInfoBox()
        bindEmergencyInfoBox()
    }

    private fun bindGeneralInfoBox() {
        bindStrategyLabel()
        bindFirstTemperatureLabel()
        bindSecondTemperatureLabel()
        bindCenState()
        bindButtons()
    }

    private fun bindStrategyLabel() {
        RLabelAssociation(
            StrategyMessage(),
            this.app.ctx.ui.mainUi.infoBox.generalInfoView.strategyLabel,
            true
        )
    }

    private fun bindFirstTemperatureLabel() {
        RLabelAssociation(
            FirstTemperatureInfo(),
            this.app.ctx.ui.mainUi.infoBox.generalInfoView.firstTemperatureLabel,
            true
        )
    }

    private fun bindSecondTemperatureLabel() {
        RLabelAssociation(
            SecondTemperatureInfo(),
            this.app.ctx.ui.mainUi.infoBox.generalInfoView.secondTemperatureLabel,
            true
        )
    }

    private fun bindCenState() {
        RImageAssociation(
            cenOnOff,
            this.app.ctx.ui.mainUi.infoBox.generalInfoView.onOffIcon
        )
    }

    /**
     * Constructing the layout path is the whole binding; its computeValue switches views and
     * button visibility instead of producing a value.
     */
    private fun bindCardSelector() {
        LayoutAssociation()
    }

    /**
     * The edit handler does nothing while strategiesManager is null.
     */
    private fun bindButtons() {
        this.app.ctx.ui.mainUi.infoBox.generalInfoView.infoButton.onClick = (
            InfoBoxUiBinderBindButtonsClosure(this)
        )
        this.app.ctx.ui.mainUi.infoBox.generalInfoView.editButton.onClick = {
            this.app.strategiesManager?.editCurrentStrategy()
        }
    }

    /**
     * Dialogs exist only for the three cases in which computeLayout shows the info button. Any
     * other case, or a null location or strategies, shows nothing.
     */
    internal fun showInfoMessage() {
        when (this.app.locationRValue.value?.strategies?.currentStrategyCase()) {
            A1_ON_MEDIUM -> this.app.ctx.system.dialogs.showMessage(
                this.app.ctx.i18n.info,
                this.app.ctx.i18n.infoBoxMessages.a1OnMediumInfoMessage
            )

            B_ANTI_FROST -> this.app.ctx.system.dialogs.showMessage(
                this.app.ctx.i18n.info,
                this.app.ctx.i18n.infoBoxMessages.bAntiFrostInfoMessage
            )

            C_MAX_LIMIT -> this.app.ctx.system.dialogs.showMessage(
                this.app.ctx.i18n.info,
                this.app.ctx.i18n.infoBoxMessages.cMaxLimitInfoMessage
            )

            else -> {}
        }
    }

    private fun bindEmergencyInfoBox() {
        bindEmergencyCenState()
    }

    private fun bindEmergencyCenState() {
        RImageAssociation(
            cenOnOff,
            this.app.ctx.ui.mainUi.infoBox.emergengyView.onOffIcon
        )
    }

    /**
     * Maps the location to the CT on/off image, and the cache starts as the on image until the
     * first computation.
     */
    private inner class RValueCtOnOff :
        ReactivePath<Location, GImage>(
            root = app.locationRValue,
            iniCache = app.ctx.ui.mainUi.ctOnImage
        ) {
        /**
         * listOfNotNull drops a null location, so with no location only the root is listed as a
         * dependency.
         */
        override fun pathComponents(): List<ReactiveValue<*>> = listOfNotNull(
            root,
            root.value
        ).toMutableList()
        override fun computeValue(): GImage {
            // With no location the off image is shown.
            if (root.value == null) return app.ctx.ui.mainUi.ctOffImage
            return if (root.value!!.isCTon) app.ctx.ui.mainUi.ctOnImage
            else app.ctx.ui.mainUi.ctOffImage
        }
    }

    /**
     * Unit-valued path used only for its side effects on the info box.
     */
    private inner class LayoutAssociation : ReactivePath<Location, Unit>(app.locationRValue, Unit) {
        override fun computeValue() {
            computeLayout()
        }
        private val infoBox get() = app.ctx.ui.mainUi.infoBox
        /**
         * Lists the chain down to currentStrategy, so a changed current strategy re-runs
         * computeLayout as well as a changed location.
         */
        override fun pathComponents() = listOfNotNull(
            root,
            root.value,
            root.value?.strategies,
            root.value?.strategies?.currentStrategy
        ).toMutableList()
        protected fun computeLayout() {
            // For example, CLIENT_MANUAL gives the general view with edit shown and info hidden,
            // while C_MAX_LIMIT hides edit and shows info. A null location or strategies falls to
            // else, which hides both buttons. A_FAULTY_THC switches to the emergency view and
            // leaves the button states as they were.
            when (root.value?.strategies?.currentStrategyCase()) {
                AUTOMAT,
                CLIENT_MANUAL,
                CLIENT_ANTI_FROST -> {
                    showGeneralInfoBox(
                        showEditButton = true,
                        showInfoButton = false
                    )
                }
                A1_ON_MEDIUM -> {
                    showGeneralInfoBox(
                        showEditButton = true,
                        showInfoButton = true
                    )
                }
                B_ANTI_FROST,
                C_MAX_LIMIT -> {
                    showGeneralInfoBox(
                        showEditButton = false,
                        showInfoButton = true
                    )
                }
                A_FAULTY_THC -> infoBox.showEmergengyInfoView()
                else -> {
                    showGeneralInfoBox(
                        showEditButton = false,
                        showInfoButton = false
                    )
                }
            }
        }

        private fun showGeneralInfoBox(
            showEditButton: Boolean,
            showInfoButton: Boolean
        ) {
            // The general view is shown on every branch that reaches here, so leaving the
            // emergency view also restores it.
            infoBox.showGeneralInfoView()
            if (showEditButton) infoBox.generalInfoView.editButton.show()
            else infoBox.generalInfoView.editButton.gone()
            if (showInfoButton) infoBox.generalInfoView.infoButton.show()
            else infoBox.generalInfoView.infoButton.gone()
        }
    }

    // Fills the temperature placeholders; below NC_LIMIT the temperature is shown as "N/C".
    private fun temperRep(template: String, temp: Temperature): String {
        // For example, with an assumed repHi of "21" and repLo of "5", "{hi-temp}{lo-temp}"
        // becomes "21,5 ℃". Below the limit it becomes NC_REP alone, because the low placeholder
        // is removed entirely.
        return if (temp < Temperature.NC_LIMIT)
            template.replace(HI_TEMP, Temperature.NC_REP)
                    .replace(LO_TEMP, "")
        else
            template.replace(HI_TEMP, temp.repHi())
                    .replace(LO_TEMP, "," + temp.repLo() + " \u2103")
    }

    /**
     * Base class for the three text paths, starting from an empty string.
     */
    abstract inner class InfoBoxMessage : ReactivePath<Location, String>(
        root = app.locationRValue,
        iniCache = ""
    ) {
        /**
         * Every zone of the location is also listed, so zone changes re-run computeValue. For
         * example, a zone name appears in the PER_ZONE strategy name.
         */
        override fun pathComponents(): MutableList<ReactiveValue<*>> =
            (listOfNotNull(
                root,
                root.value,
                root.value?.strategies,
                root.value?.strategies?.currentStrategy
            ) + (root.value?.zones ?: emptyList())).toMutableList()
        /**
         * The when has no else branch, so it must list every case; adding a case to the enum makes
         * this fail to compile until a handler is added. A null location or strategies yields "".
         */
        override fun computeValue(): String {
            return root.value?.strategies?.currentStrategyCase()?.let {
                when (it) {
                    AUTOMAT -> onAutomat()
                    CLIENT_MANUAL -> onClientManual()
                    CLIENT_ANTI_FROST -> onClientAntiFrost()
                    A_FAULTY_THC -> onAFaultyThc()
                    A1_ON_MEDIUM -> onA1OnMedium()
                    B_ANTI_FROST -> onBAntiFrost()
                    C_MAX_LIMIT -> onCMaxLimit()
                }
            } ?: ""
        }

        protected abstract fun onAutomat(): String
        protected abstract fun onClientManual(): String
        protected abstract fun onClientAntiFrost(): String
        protected abstract fun onAFaultyThc(): String
        protected abstract fun onA1OnMedium(): String
        protected abstract fun onBAntiFrost(): String
        protected abstract fun onCMaxLimit(): String
    }

    inner class StrategyMessage : InfoBoxMessage() {
        override fun onAutomat(): String {
            // Returns "" if the location became null between dispatch and this call.
            val loc = this.root.value ?: return ""
            return app.ctx.i18n.infoBoxMessages.automatStrategyTemplate
                .replace(NAME, clientStrategyName(loc.strategies.currentStrategy))
        }

        /**
         * The client manual case names the whatIfStrategy, not the currentStrategy.
         */
        override fun onClientManual(): String {
            val loc = root.value ?: return ""
            return app.ctx.i18n.infoBoxMessages.clientManualStrategyTemplate
                .replace(NAME, clientStrategyName(loc.strategies.whatIfStrategy))
        }

        override fun onClientAntiFrost(): String {
            return app.ctx.i18n.infoBoxMessages.clientAntiFrostStrategyMessage
        }

        override fun onAFaultyThc(): String {
            return app.ctx.i18n.infoBoxMessages.faultyThcStrategyMessage
        }

        override fun onA1OnMedium(): String {
            return app.ctx.i18n.infoBoxMessages.a1OnMediumStrategyMessage
        }

        override fun onBAntiFrost(): String {
            return app.ctx.i18n.infoBoxMessages.bAntiFrostStrategyMessage
        }

        override fun onCMaxLimit(): String {
            return app.ctx.i18n.infoBoxMessages.cMaxLimitStrategyMessage
        }

        /**
         * For PER_ZONE the zone name follows ", ", and a missing zone leaves the text ending in ",
         * ". Other types not listed give "".
         */
        private fun clientStrategyName(strategy: Strategy): String {
            return when (strategy.type) {
                StrategyType.MANUAL -> app.ctx.i18n.manualControlStrategyName
                StrategyType.PER_ZONE -> app.ctx.i18n.zoneControlStrategyName + ", " + (strategy.zone?.name ?: "")
                StrategyType.ON_AVERAGE -> app.ctx.i18n.averageControlStrategyName
                StrategyType.ON_MAXIMUM -> app.ctx.i18n.maxControlStrategyName
                StrategyType.ON_MINIMUM -> app.ctx.i18n.minControlStrategyName
                StrategyType.ANTI_FROST -> app.ctx.i18n.antiFrostControlStrategyName
                else -> ""
            }
        }
    }

    inner class FirstTemperatureInfo : InfoBoxMessage() {
        override fun onAutomat(): String {
            // Each case reads a different temperature: current strategy, whatIf strategy,
            // absoluteMinTemp (both anti-frost cases), emergency strategy or absoluteMaxTemp. A
            // null anywhere in that chain yields "".
            return this.root.value
                ?.strategies?.currentStrategy?.tempForStrat?.let {
                    temperRep(
                        app.ctx.i18n.infoBoxMessages.automatTemperatureOneTemplate,
                        it
                    )
                } ?: ""
        }

        override fun onClientManual(): String {
            return this.root.value
                ?.strategies?.whatIfStrategy?.tempForStrat?.let {
                    temperRep(
                        app.ctx.i18n.infoBoxMessages.clientManualTemperatureOneTemplate,
                        it
                    )
                } ?: ""
        }

        override fun onClientAntiFrost(): String {
            return this.root.value
                ?.strategies?.absoluteMinTemp?.let {
                    temperRep(
                        app.ctx.i18n.infoBoxMessages.clientAntiFrostTemperatureOneTemplate,
                        it
                    )
                } ?: ""
        }

        /**
         * The faulty THC case uses fixed text without a temperature.
         */
        override fun onAFaultyThc(): String {
            return app.ctx.i18n.infoBoxMessages.faultyThcTemperatureOne
        }

        override fun onA1OnMedium(): String {
            return this.root.value
                ?.strategies?.emergencyStrategy?.tempForStrat?.let {
                    temperRep(
                        app.ctx.i18n.infoBoxMessages.a1OnMediumTemperatureOneTemplate,
                        it
                    )
                } ?: ""
        }

        override fun onBAntiFrost(): String {
            return this.root.value
                ?.strategies?.absoluteMinTemp?.let {
                    temperRep(
                        app.ctx.i18n.infoBoxMessages.bAntiFrostTemperatureOneTemplate,
                        it
                    )
                } ?: ""
        }

        override fun onCMaxLimit(): String {
            return this.root.value
                ?.strategies?.absoluteMaxTemp?.let {
                    temperRep(
                        app.ctx.i18n.infoBoxMessages.cMaxLimitTemperatureOneTemplate,
                        it
                    )
                } ?: ""
        }
    }

    inner class SecondTemperatureInfo : InfoBoxMessage() {
        /**
         * Most cases show loc.currentStrategyTemperature through their own template. Client manual
         * uses fixed text instead, and faulty THC shows nothing.
         */
        override fun onAutomat(): String {
            return currentTemper(app.ctx.i18n.infoBoxMessages.automatTemperatureTwoTemplate)
        }

        override fun onClientManual(): String {
            return app.ctx.i18n.infoBoxMessages.clientManualTemperatureTwo
        }

        override fun onClientAntiFrost(): String {
            return currentTemper(app.ctx.i18n.infoBoxMessages.clientAntiFrostTemperatureTwoTemplate)
        }

        override fun onAFaultyThc(): String {
            return ""
        }

        override fun onA1OnMedium(): String {
            return currentTemper(app.ctx.i18n.infoBoxMessages.a1OnMediumTemperatureTwoTemplate)
        }

        override fun onBAntiFrost(): String {
            return currentTemper(app.ctx.i18n.infoBoxMessages.bAntiFrostTemperatureTwoTemplate)
        }

        override fun onCMaxLimit(): String {
            return currentTemper(app.ctx.i18n.infoBoxMessages.cMaxLimitTemperatureTwoTemplate)
        }

        /**
         * A null location or a null current temperature both give "".
         */
        private fun currentTemper(template: String): String {
            val loc = this.root.value
            if (loc != null) {
                val temperature = loc.currentStrategyTemperature()
                if (temperature != null) {
                    return temperRep(template, temperature)
                }
            }
            return ""
        }
    }

}
