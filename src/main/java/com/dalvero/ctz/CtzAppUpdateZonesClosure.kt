package com.dalvero.ctz

import com.dalvero.ctz.datamodel.Zone
import com.dalvero.ctz.datamodel.dto.ZoneAdmin

/**
 * Verifica se la zona compare tra le modifiche ricevute (stesso indice).
 */
internal class CtzAppUpdateZonesClosure(private val zchanges:List<ZoneAdmin>): (Zone) -> Boolean {
    override fun invoke(z:Zone): Boolean {
        // Matches by index only; an empty change list yields false for every zone.
        return  zchanges.any { it.index == z.index }
    }

}
