/*
 * Binds one strategy's reactive data to an info box that holds three alternative sub-boxes:
 * per-zone, aggregate and message. bind sets the primary/secondary heading and attaches
 * InfoCardAssociation to choose the visible sub-box from the strategy type. It then binds the
 * labels of all three sub-boxes, so a later type change only switches visibility while every label
 * is already live.
 */
package com.dalvero.ctz.strategies

import com.dalvero.ctz.CtzApp
import com.dalvero.ctz.datamodel.StrategyType
import com.dalvero.ctz.ui.CtzStrategyInfoBox
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.data.reactive.ReactiveValueObserver
import com.dalvero.data.reactive.ReactiveValueTransformer
import com.dalvero.uibinding.rassoc.RLabelAssociation
import com.dalvero.uibinding.rassoc.RTemperatureFieldPresenter

class StrategyInfoPanelBinder(private val app: CtzApp, private val strategyData: StrategiesData.SingleStrategyData, 
        private val infoBox: CtzStrategyInfoBox) {
    
    fun bind() {
        updateStrategyPrimSecLabel()
        InfoCardAssociation(strategyData.type, infoBox)
        bindPerZoneInfoBox()
        bindAgregateInfoBox()
        bindMessageInfoBox()
    }
    
    /**
     * isPrimary is read once here, not observed, so the heading is fixed at bind time.
     */
    private fun updateStrategyPrimSecLabel() {
        val primSecText = if (strategyData.isPrimary) app.ctx.i18n.strategyMessages.primaryStrategy else
            app.ctx.i18n.strategyMessages.secondaryStrategy
        
        infoBox.perZoneStrategyInfoBox.primSecLabel.text = primSecText
        infoBox.agregateStrategyInfoBox.primSecLabel.text = primSecText
        infoBox.messageStrategyInfoBox.primSecLabel.text = primSecText
    }
            
    private fun bindPerZoneInfoBox() {
        // A null control zone shows as an empty label.
        RLabelAssociation(ReactiveValueTransformer(strategyData.controlZone, { c: StrategiesData.ZoneData? -> c?.name ?: ""}), infoBox.perZoneStrategyInfoBox.controlZoneLabel)
        RTemperatureFieldPresenter(strategyData.tempForStrat, infoBox.perZoneStrategyInfoBox.temperatureLabel)
    }
    
    private fun bindAgregateInfoBox() {
        // The aggregate and message boxes both show the type name through typeText, one as a type
        // label and the other as the message.
        RLabelAssociation(ReactiveValueTransformer<StrategyType?, String>(strategyData.type, this::typeText), 
                infoBox.agregateStrategyInfoBox.strategyTypeLabel)        
        RTemperatureFieldPresenter(strategyData.tempForStrat, infoBox.agregateStrategyInfoBox.temperatureLabel)
    }
    
    private fun bindMessageInfoBox() {
        RLabelAssociation(ReactiveValueTransformer<StrategyType?, String>(strategyData.type, this::typeText),
                infoBox.messageStrategyInfoBox.messageStrategyLabel)
    }
            
    /**
     * Maps a type to its localized name; null or any unlisted type yields "?".
     */
    private fun typeText(type: StrategyType?): String {
        return when (type) {
            StrategyType.PER_ZONE -> app.ctx.i18n.strategyMessages.perZoneName
            StrategyType.ON_AVERAGE -> app.ctx.i18n.strategyMessages.averageName
            StrategyType.ON_MAXIMUM -> app.ctx.i18n.strategyMessages.maximumName
            StrategyType.ON_MINIMUM -> app.ctx.i18n.strategyMessages.minimumName
            StrategyType.ANTI_FROST -> app.ctx.i18n.strategyMessages.antiFrostName
            else -> "?"
        }
    }
    
    /**
     * Observes the type and shows the matching sub-box of the info box.
     */
    class InfoCardAssociation(private val type: ReactiveValue<out StrategyType>, private val strategyInfoBox: CtzStrategyInfoBox) : ReactiveValueObserver {
        init {
            type.addObserver(this)
            // Called right after registering so the correct sub-box is shown before any change
            // arrives.
            updateCardPanel()
        }
        
        override fun valueDidChanged(value: ReactiveValue<*>) {
            updateCardPanel()
        }
        
        private fun updateCardPanel() {                 
            // ON_AVERAGE, ON_MAXIMUM and ON_MINIMUM share the aggregate box; ANTI_FROST and every
            // other value use the message box.
            when (type.value) {
                StrategyType.PER_ZONE -> strategyInfoBox.showPerZoneStrategyBox()
                StrategyType.ON_AVERAGE -> strategyInfoBox.showAgregateStrategyBox()
                StrategyType.ON_MAXIMUM -> strategyInfoBox.showAgregateStrategyBox()
                StrategyType.ON_MINIMUM -> strategyInfoBox.showAgregateStrategyBox()
                StrategyType.ANTI_FROST -> strategyInfoBox.showMessageStrategyBox()
                else -> strategyInfoBox.showMessageStrategyBox()
            }
        }
    }
}
