/*
 * Edits one strategy, primary or secondary, of a StrategiesData copy in the dialog created at
 * construction. bindUi links the strategy's temperature, type and control zone to dialog widgets,
 * and validate accepts only when all three associations pass.
 */
package com.dalvero.ctz.strategies

import com.dalvero.ctz.CtzApp

class StrategyEditor(app: CtzApp, strategies: StrategiesData, private val first: Boolean) : AbstractStrategiesEditor(app, strategies) {    
    private lateinit var strategyTypeAssoc: RStrategyTypeAssoc
    private lateinit var temperatureAssoc: RTemperatureAssoc
    private lateinit var zoneAssoc: RZoneAssoc
    /**
     * Chosen once from the flag, so the editor works on the same sub-object for its whole life.
     */
    private val strategy: StrategiesData.SingleStrategyData = if (first) strategies.primaryStrategy else strategies.secondaryStrategy

    override val dialog: EditStrategyDialog
    
    override fun bindUi() {        
        super.bindUi()
        
        temperatureAssoc = RTemperatureAssoc(app.ctx, strategy.tempForStrat, dialog.temperatureTextField, strategies.hasChanges)
        strategyTypeAssoc = RStrategyTypeAssoc(app.ctx, strategy.type, dialog.strategyTypeCombo, dialog.controlZonePanel, strategies.hasChanges)
        zoneAssoc = RZoneAssoc(strategy, dialog.controlZoneCombo)
        
        populateUi()
    }
    
    private fun populateUi() {
        dialog.editStrategyTitleLabel.text = if (first) app.ctx.i18n.strategyMessages.primaryStrategy else app.ctx.i18n.strategyMessages.secondaryStrategy
    }

    override fun validate(): Boolean {
        // Short-circuits: a failing temperature check skips the type and zone checks.
        return temperatureAssoc.validate() && strategyTypeAssoc.validate() && zoneAssoc.validate()
    }

    init {
        dialog = ctx.ui.strategiesUi.createEditStrategyDialog()
    }
}
