package com.dalvero.ctz.datamodel.dto

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Switch of a location to manual or automatic control; temperatures in tenths of a degree.
 * In manual mode `setCtOn` is the wanted CT state and the limit it works against
 * (max when on, min when off) is the one entered by the user.
 */
@Serializable
class ManAutoAdmin(val mainDialogContext: MainDialogContext) {

    enum class MainDialogContext { MANUAL, AUTOMATIC }

    @Required
    var setCtOn: Boolean = false
    @Required
    var absoluteMinTemp: Int = 0
    @Required
    var absoluteMaxTemp: Int = 0
    override fun toString(): String {
        return "ManAutoAdmin(mainDialogContext=$mainDialogContext, setCtOn=$setCtOn, absoluteMinTemp=$absoluteMinTemp, absoluteMaxTemp=$absoluteMaxTemp)"
    }
}
