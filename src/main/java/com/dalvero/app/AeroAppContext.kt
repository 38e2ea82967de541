/*
 * Declares what the app context offers: the configuration values, the message texts and a GSystem.
 */
package com.dalvero.app

import com.dalvero.ui.GSystem

interface AeroAppContext: AeroConfig {

    val messages: AeroMessages

    val system: GSystem
}
