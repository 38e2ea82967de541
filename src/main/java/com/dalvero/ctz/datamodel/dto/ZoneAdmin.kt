/*
 * Serializable mutable holder for a zone's name, index and outside flag.
 */
package com.dalvero.ctz.datamodel.dto

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
class ZoneAdmin {
    @Required
    var name: String = ""
    @Required
    var index: Int = 0
    @Required
    var isOutside: Boolean = false

    override fun toString(): String {
        return "ZoneAdmin(name='$name', index=$index, isOutside=$isOutside)"
    }
}
