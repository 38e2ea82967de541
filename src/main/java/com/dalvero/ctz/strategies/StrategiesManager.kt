/*
 * Wires the strategies screen to a shared StrategiesData and opens editors for it. The constructor
 * registers onEnter and onExit with the app panel and binds labels, collapsible panels and edit
 * buttons once. The bound data is reloaded from the app on entering the screen, in
 * editCurrentStrategy and in strategiesDidChanged. Each editor instead receives its own freshly
 * loaded StrategiesData, so edits in a dialog do not reach the displayed data until the next
 * reload.
 */
package com.dalvero.ctz.strategies

import com.dalvero.ctz.CtzApp
import com.dalvero.ctz.CtzAppContext
import com.dalvero.ctz.datamodel.Location
import com.dalvero.ctz.datamodel.Strategies
import com.dalvero.data.reactive.ReactiveNot
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.uibinding.rassoc.RCollapsableAssociation
import com.dalvero.uibinding.rassoc.RTemperatureFieldPresenter
import com.dalvero.uibinding.rassoc.RTimeFieldPresenter

class StrategiesManager(private val app: CtzApp) {
    companion object {
        /**
         * Only these two indexes have an editor; editCurrentStrategy ignores any other index.
         */
        private val editableStrategyIndexes = setOf(Strategies.PRIMARY_STRATEGY_INDEX, Strategies.SECONDARY_STRATEGY_INDEX)
    }
    
    internal val ctx: CtzAppContext = app.ctx
    internal val location: ReactiveValue<Location?> = app.locationRValue
    private val strategies: StrategiesData = StrategiesData()
    
    
    private fun bindUi() {
        // The bi-strategy and single-strategy panels follow the same flag and its negation, so
        // toggling useSecondaryStrategy swaps which one is expanded.
        RCollapsableAssociation(strategies.useSecondaryStrategy, ctx.ui.strategiesUi.strategyTypePanel.biStrategyPanel)
        RCollapsableAssociation(ReactiveNot(strategies.useSecondaryStrategy), ctx.ui.strategiesUi.strategyTypePanel.singleStrategyPanel)
        
        RTimeFieldPresenter(strategies.primaryStrategy.start, ctx.ui.strategiesUi.strategyTypePanel.primaryStrategyStartLabel)
        RTimeFieldPresenter(strategies.secondaryStrategy.start, ctx.ui.strategiesUi.strategyTypePanel.secondaryStrategyStartLabel)
       
        StrategyInfoPanelBinder(app, strategies.primaryStrategy, ctx.ui.strategiesUi.primaryStrategyInfoBox).bind()
        StrategyInfoPanelBinder(app, strategies.secondaryStrategy, ctx.ui.strategiesUi.secondaryStrategyInfoBox).bind()
        
        RCollapsableAssociation(strategies.useSecondaryStrategy, ctx.ui.strategiesUi.secondaryStrategyInfoPanel)
        
        ctx.ui.strategiesUi.strategyTypePanel.progStrategyTypeButton.onClick = this::editProgStrategy
        ctx.ui.strategiesUi.editPrimaryStrategyButton.onClick = this::editPrimaryStrategy
        ctx.ui.strategiesUi.editSecondaryStrategyButton.onClick = this::editSecondaryStrategy
        ctx.ui.strategiesUi.strategyTypePanel.editTemperatureLimitsButton.onClick = this::editTemperatureLimits
        
        RTemperatureFieldPresenter(strategies.absoluteMaxTemp, ctx.ui.strategiesUi.temperatureLimitsPanel.maxTempLabel)
        RTemperatureFieldPresenter(strategies.absoluteMinTemp, ctx.ui.strategiesUi.temperatureLimitsPanel.minTempLabel)
    }
    
    private fun onEnter() {
        // Reloading on every entry keeps the screen in step with changes made while it was hidden.
        ctx.ui.strategiesUi.locationLabel.text = app.locationName()
        strategies.update(app)
    }

     private fun onExit() {
     }

    private fun editProgStrategy() {
        var data = StrategiesData()
        data.update(app)
        
        ProgStrategyEditor(app, data).edit()
    }
    
    private fun editTemperatureLimits() {
        var data = StrategiesData()
        data.update(app)
        
        TemperatureLimitsEditor(app, data).edit()
    }

    fun editCurrentStrategy() {
        strategies.update(app)
        // Falls back to the what-if index when the current one is not editable. For example, a
        // current index outside the set with a what-if index of SECONDARY opens the secondary
        // editor. If neither index is editable, the -1 matches no branch and nothing opens.
        val currentStrategyIndex = if (editableStrategyIndexes.contains(strategies.currentStrategyIndex))
                strategies.currentStrategyIndex else if (editableStrategyIndexes.contains(strategies.whatIfStrategyIndex))
                         strategies.whatIfStrategyIndex else -1
        when (currentStrategyIndex) {
            Strategies.PRIMARY_STRATEGY_INDEX -> editPrimaryStrategy()
            Strategies.SECONDARY_STRATEGY_INDEX -> editSecondaryStrategy()
        }
    }
    
    private fun editPrimaryStrategy() {
        editStrategy(true)
    }
    
    private fun editSecondaryStrategy() {
        editStrategy(false)
    }
    
    private fun editStrategy(first: Boolean) {
        var data = StrategiesData()
        data.update(app)
        
        StrategyEditor(app, data, first).edit()
    }
    
    fun strategiesDidChanged() {
        strategies.update(app)
    }
    
    /**
     * Kept after the property declarations because Kotlin runs initializers in textual order, so
     * ctx and strategies exist before bindUi reads them.
     */
    init {
        ctx.ui.appPanel.onEnterStrategies = this::onEnter
        ctx.ui.appPanel.onExitStrategies = this::onExit
        bindUi()
    }
}
