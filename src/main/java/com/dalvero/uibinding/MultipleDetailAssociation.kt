/*
 * Rebuilds a container of views whenever the selection changes, with one view for each detail of
 * the selected object. Each detail gets its own display group that holds only that object, and the
 * caller's factory builds a view bound to it. Old views and groups are discarded first, so an
 * empty selection leaves the container empty.
 */
package com.dalvero.uibinding

import com.dalvero.data.reactive.AbstractReactiveObject
import com.dalvero.ui.GView
import com.dalvero.ui.GViewContainer

class MultipleDetailAssociation<S, D: AbstractReactiveObject<*, *>>
    (
    displayGroup: DisplayGroup<S>,

    private val detailsGetter: (S) -> List<D>,
    private val createBindedView: (DisplayGroup<D>) -> GView,
    private val viewContainer: GViewContainer

    ) : SingleDisplayGroupAssociation<S>(displayGroup) {

    private val displayGroups = mutableListOf<DisplayGroup<D>>()


    override fun typedSelectionDidChange(selChange: DisplayGroup<S>.SelectionChange) {

        viewContainer.removeAll()
        displayGroups.clear()

        // The removal above runs even when the new selection is null.
        val crtSelected = selChange.crtSelected ?: return
        val details = detailsGetter(crtSelected)

        val views = mutableListOf<GView>()
        for (detail in details) {
            // One single-object display group per detail, keyed by id
            val dg = DisplayGroup<D>({it.id}, false)
            val v = createBindedView(dg)
            // Objects are set only after the view is built, so associations the factory registered
            // receive this first change. Because empty selection is disallowed, the single detail
            // also becomes selected.
            dg.setObjects(listOf(detail))
            displayGroups += dg
            views += v
        }

        viewContainer.addAll(views)


    }

}
