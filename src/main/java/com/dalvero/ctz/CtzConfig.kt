/*
 * Adds read-only settings to AeroConfig: a URL list, a Boolean flag, an Int and a Long.
 */
package com.dalvero.ctz

import com.dalvero.app.AeroConfig

interface CtzConfig : AeroConfig {
    val urls: List<String>
    val clearAccounDataAtStart:Boolean
    val infosRequestSteps:Int
    val manAutoTimerStart:Long
}
