/*
 * Feeds a detail display group with the children of the master group's selected object. It also
 * observes that selected object itself, so changes inside it rebuild the detail list without any
 * change in selection. Every rebuild goes through setObjects, which diffs by key and keeps the
 * detail selection wherever its key survives.
 */
@file:JvmName("MasterDetailAssociationKt")

package com.dalvero.uibinding

import com.dalvero.ctz.datamodel.CtzDataObject
import com.dalvero.data.reactive.AbstractReactiveObject
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.data.reactive.ReactiveValueObserver

class MasterDetailAssociation
<M: AbstractReactiveObject<*,*>, D>(master: DisplayGroup<M>, private val detail: DisplayGroup<D>,
                                              private val detailsGetter: (M) -> List<D>

):
    SingleDisplayGroupAssociation<M>(master), ReactiveValueObserver {

    private var crtSelected: M? = null

    override fun typedSelectionDidChange(selChange: DisplayGroup<M>.SelectionChange) {
        // The observer moves from the previous selection to the new one before the detail is
        // refreshed, so only the current master object can trigger updates.
        crtSelected?.removeObserver(this)
        crtSelected = selChange.crtSelected
        crtSelected?.addObserver(this)
        updateDetail()
    }

    override fun valueDidChanged(value: ReactiveValue<*>) {
        updateDetail()
    }

    private fun updateDetail() {
        crtSelected.let {
            // With no master selection the detail list is emptied, so detail associations see
            // every object deleted.
            if (it == null) detail.setObjects(emptyList())
            else detail.setObjects(detailsGetter(it))
        }
    }
}

/**
 * Limited to CtzDataObject masters, and returns the association after registering it with this
 * group.
 */
fun <M: CtzDataObject<M>, D>DisplayGroup <M>.bindToDetail(
    detail: DisplayGroup<D>,
    detailsGetter: (M) -> List<D>
) =  MasterDetailAssociation(this, detail, detailsGetter= detailsGetter
    ).also {
    addAssociation(it)
}
