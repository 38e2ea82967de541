/*
 * Binds a strategy's control zone to a combo box that lists only the non-outside zones. Selecting
 * an entry flags the shared hasChanges, and validate() copies the selection back into the
 * strategy.
 */
package com.dalvero.ctz.strategies

import com.dalvero.ui.GComboBox

class RZoneAssoc(
    private val strategy: StrategiesData.SingleStrategyData,
    private val zoneCombo: GComboBox) {

    private val strategiesData = strategy.outer
    private val zoneDatas = strategiesData.zoneDatas.filter{!it.isOutside}

    init {
        zoneCombo.items = zoneDatas.map{it.name}
        // If the current zone is not listed, for example NIL_ZONE_DATA with index -1, indexOfFirst
        // gives -1 and nothing is selected.
        zoneCombo.selectedIndex = zoneDatas.indexOfFirst { it.index == strategy.controlZone.value.index }
        zoneCombo.actionListener = GComboBox.ActionListener { strategiesData.hasChanges.value = true }
    }

    /**
     * There is no way to be invalid because zone can only be selected in
     * the combo.
     */
    fun validate(): Boolean {
        // An empty list resets the zone to NIL. A selected index outside the list, such as -1,
        // keeps the previous zone.
        strategy.controlZone.value = if (zoneDatas.isEmpty()) StrategiesData.NIL_ZONE_DATA
            else zoneDatas.getOrNull(zoneCombo.selectedIndex) ?: strategy.controlZone.value
        return true
    }
}
