/*
 * On every selection change, collapses the bottom sheet and allows swiping only when an object is
 * selected and bottomSheetEnabled accepts it.
 */
package com.dalvero.uibinding

import com.dalvero.ui.GBottomSheet

class BottomSheetAssociation<T: Any>(
    dg: DisplayGroup<T>,
    private val bottomSheet: GBottomSheet,
    private val bottomSheetEnabled: (T) -> Boolean
): SingleDisplayGroupAssociation<T>(dg) {
    override fun typedSelectionDidChange(selChange: DisplayGroup<T>.SelectionChange) {
        bottomSheet.collapse()
        val crtSelected = selChange.crtSelected
        if(crtSelected == null)
            bottomSheet.swipeEnabled = false
        else
            bottomSheet.swipeEnabled = bottomSheetEnabled(crtSelected)
    }
}
