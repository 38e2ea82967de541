package com.dalvero.ctz.strategies

import com.dalvero.ctz.CtzAppContext
import com.dalvero.ctz.datamodel.StrategyType
import com.dalvero.data.reactive.ReactiveVariable
import com.dalvero.ui.GCollapsable
import com.dalvero.ui.GComboBox

/**
 * Associate type of strategy with UI.
 *
 * @constructor Creates a new association between a reactive variable {@link #strategyType} and combo {@link #strategyTypeCombo}
 */
class RStrategyTypeAssoc(
        private val ctx: CtzAppContext,
        private val strategyType: ReactiveVariable<StrategyType>,
        private val strategyTypeCombo: GComboBox,
        private val controlZonePanel: GCollapsable,
        private val hasChanges: ReactiveVariable<Boolean>
)
{
    /**
     * Pairs each type with its display text, so a combo index maps back to a type.
     */
    private class StrategyTypeInfo(val type: StrategyType, val strategyName: String)

    //------------------------------------------------------------------------------
    private val strategyTypeInfos = StrategyType.controlTypes.map {
        StrategyTypeInfo(it, ctx.i18n.textOfStrategyType(it))
    }

    init {
        // Populate type combo
        strategyTypeCombo.items = strategyTypeInfos.map { it.strategyName }

        // Update combo
        strategyTypeCombo.selectedIndex = strategyTypeInfos.indexOfFirst { it.type == strategyType.value }

        // A selection change only marks changes and updates the panel. The reactive variable is
        // written only in validate.
        strategyTypeCombo.actionListener = GComboBox.ActionListener {
            onStrategyTypeChange()
        }

        // Collapse if not applicable
        controlZonePanel.collapse(strategyType.value != StrategyType.PER_ZONE)
    }

    //------------------------------------------------------------------------------
    /**
     * Stores the type selected in the combo into the reactive variable.
     */
    fun validate(): Boolean {

        // Needs a valid selection. An index of -1 makes this lookup throw.
        strategyType.value = strategyTypeInfos[strategyTypeCombo.selectedIndex].type
        return true
    }

    //------------------------------------------------------------------------------

    private fun onStrategyTypeChange() {
        hasChanges.value = true
        updateZonePanel()
    }

    private fun updateZonePanel() {
        // Recomputed from the combo, not the variable, since the variable is not yet updated.
        controlZonePanel.collapse(strategyTypeInfos[strategyTypeCombo.selectedIndex].type != StrategyType.PER_ZONE)
    }

}
