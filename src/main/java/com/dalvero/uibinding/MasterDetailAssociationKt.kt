@file:JvmName("MasterDetailAssociationKt")

package com.dalvero.uibinding

import com.dalvero.ctz.datamodel.CtzDataObject

fun <M: CtzDataObject<M>, D>DisplayGroup <M>.bindToDetail(
    detail: DisplayGroup<D>,
    detailsGetter: (M) -> List<D>
) =  MasterDetailAssociation(this, detail, detailsGetter= detailsGetter
    ).also {
    addAssociation(it)
}
