/*
 * Settable callbacks, one enter and one exit hook for each section: main, zones and strategies.
 */
package com.dalvero.ctz.ui

interface CtzAppPanel {
    var onEnterMain: () -> Unit
    var onEnterZones: () -> Unit
    var onEnterStrategies: () -> Unit

    var onExitMain: () -> Unit
    var onExitZones: () -> Unit
    var onExitStrategies: () -> Unit
}
