/*
 * Binds the schedule dialog to StrategiesData. The secondary-strategy switch, the schedule panel
 * and the type label all follow strategies.useSecondaryStrategy, while the two time fields edit
 * the primary and secondary start times. Saving comes from AbstractStrategiesEditor.
 */
package com.dalvero.ctz.strategies

import com.dalvero.ctz.CtzApp
import com.dalvero.ctz.comm.ResponseCodesEnum
import com.dalvero.data.reactive.ReactiveValueTransformer
import com.dalvero.uibinding.rassoc.RCollapsableAssociation
import com.dalvero.uibinding.rassoc.RLabelAssociation
import com.dalvero.uibinding.rassoc.RSwitchButtonAssociation
import com.dalvero.uibinding.rassoc.RTimeFieldAssociation

class ProgStrategyEditor(app: CtzApp, strategies: StrategiesData) : AbstractStrategiesEditor(app, strategies) {

    override val dialog = ctx.ui.strategiesUi.createProgStrategyDialog()

    /**
     * Derives the label text from useSecondaryStrategy through strategyType().
     */
    private val strategyTypeValue = ReactiveValueTransformer(strategies.useSecondaryStrategy) { strategyType(it) }

    //------------------------------------------------------------------------------
    override fun bindUi() {
        super.bindUi()

        // The switch and the panel are tied to the same reactive value, so the schedule panel
        // follows the switch state.
        RSwitchButtonAssociation(strategies.useSecondaryStrategy, dialog.useSecondaryStrategyButton)
        RCollapsableAssociation(strategies.useSecondaryStrategy, dialog.strategiesSchedulePanel)

        RLabelAssociation(strategyTypeValue, dialog.strategyTypeLabel)

        RTimeFieldAssociation(strategies.primaryStrategy.start, dialog.primStartTimeField)
        RTimeFieldAssociation(strategies.secondaryStrategy.start, dialog.secStartTimeField)

        // For each strategy, clicks on the hour label and on the start layout both open that
        // strategy's time picker.
        dialog.primFromHourLabel.onClick = {
            dialog.primStartTimeField.activateTimePickerDialog()
        }

        dialog.secFromHourLabel.onClick = {
            dialog.secStartTimeField.activateTimePickerDialog()
        }

        dialog.primStrategyStartLayout.onClick = {
            dialog.primStartTimeField.activateTimePickerDialog()
        }

        dialog.secStrategyStartLayout.onClick = {
            dialog.secStartTimeField.activateTimePickerDialog()
        }

        dialog.cancelButton2.onClick = { cancel() }
    }

    //------------------------------------------------------------------------------
    private fun strategyType(useSecondary: Boolean?) =
            if (useSecondary == true) ctx.i18n.strategyMessages.combinedStrategy
            else ctx.i18n.strategyMessages.uniqueStrategy

    //------------------------------------------------------------------------------
    override fun actionComplete(status: ResponseCodesEnum) {
        // Called back because save() passes this editor to sendActionRequest.
        if (status == ResponseCodesEnum.RESPONSE_OK) {
            dialog.dismiss()
        } else {
            ctx.system.dialogs.showMessage(ctx.i18n.error, ctx.i18n.saveError)
        }
    }
}
