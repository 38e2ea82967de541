/*
 * Groups an AgregateStrategyInfoBox, a PerZoneStrategyInfoBox and a MessageStrategyInfoBox, with
 * one show method for each box.
 */
package com.dalvero.ctz.ui

interface CtzStrategyInfoBox {
    val agregateStrategyInfoBox: AgregateStrategyInfoBox
    val perZoneStrategyInfoBox: PerZoneStrategyInfoBox
    val messageStrategyInfoBox: MessageStrategyInfoBox

    fun showAgregateStrategyBox()
    fun showPerZoneStrategyBox()
    fun showMessageStrategyBox()
}
