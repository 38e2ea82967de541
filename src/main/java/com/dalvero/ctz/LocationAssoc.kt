/*
 * Keeps a location combo box and a list of alias entries in matching order. update refills both
 * from the user data, and a combo selection is mapped back to its alias and passed to
 * onLocationChange.
 */
package com.dalvero.ctz

import com.dalvero.ctz.account.UserData
import com.dalvero.ctz.datamodel.dto.AliasInfo
import com.dalvero.ui.GComboBox

class LocationAssoc(
    private val locationCombo: GComboBox,
    private val onLocationChange: (String) -> Unit
) {
    /**
     * Positions here match the combo's items one-to-one, since both are built from this list after
     * it is sorted.
     */
    private val aliasInfos = mutableListOf<AliasInfo>()

    init {
        // A negative index, meaning nothing is selected, is ignored so the list lookup never goes
        // out of range.
        locationCombo.actionListener = GComboBox.ActionListener { index ->
            if (index >= 0) onLocationChange(aliasInfos[index].alias)
        }
    }

    fun update(user_data: UserData?, alias: String) {
        aliasInfos.clear()
        if (user_data != null) {
            aliasInfos.addAll(user_data.aliasInfos)
            if (aliasInfos.size > 1)
                // Entries are sorted by their shown name, not by alias, so the combo lists them
                // alphabetically.
                aliasInfos.sortBy { key -> user_data.locationPresentationName(key.alias) }
            locationCombo.items = aliasInfos.map { info -> user_data.locationPresentationName(info.alias) }
        }
        else {
            locationCombo.items = listOf()
        }
        locationCombo.isEnabled = aliasInfos.isNotEmpty()
        // This gives -1 when the alias is not in the list, which leaves the combo with no
        // selection.
        locationCombo.selectedIndex = aliasInfos.indexOfFirst { it.alias == alias }
    }
}
