/*
 * Holds a serializable reply: three separate timestamps, optional zone, strategy and data change
 * sets, and a flag. Every field has a default, so an empty instance can be created and then filled
 * through its setters.
 */
package com.dalvero.ctz.datamodel.dto

import kotlinx.serialization.Serializable

@Serializable
class ChangesResponse {
    var alias: String = ""//Alias клиента
    var dataTimestamp: Long = 0
    var zoneTimestamp: Long = 0
    var strategyTimestamp: Long = 0
    /**
     * Null marks an absent group, which is distinct from an empty list.
     */
    var zonesAdminChanges: List<ZoneAdmin>? = null
    var strategiesChanges: StrategiesAdmin? = null
    var dataChanges: DataChanges? = null
    var locationNotExists: Boolean = false //Флаг для сообщения клиенту, что мобильного устройства нет в базе клиента

    override fun toString(): String {
        // trimIndent removes the common leading indentation of this raw string.
        return """
            ChangesResponse(
                alias='$alias',
                dataTimestamp=$dataTimestamp,
                zoneTimestamp=$zoneTimestamp,
                strategyTimestamp=$strategyTimestamp,
                zonesAdminChanges=$zonesAdminChanges,
                strategiesChanges=$strategiesChanges,
                dataChanges=$dataChanges,
                locationNotExists=$locationNotExists
            )
        """.trimIndent()
    }
}
