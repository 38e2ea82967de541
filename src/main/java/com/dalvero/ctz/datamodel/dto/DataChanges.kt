/*
 * Bundles zone data, the CT flag, current and what-if strategy indices and connection state into
 * one kotlinx-serializable object.
 */
package com.dalvero.ctz.datamodel.dto

import kotlinx.serialization.Serializable

@Serializable
class DataChanges(val zoneDatas: List<ZoneData>,
                  var isCTon: Boolean,
                  val currStrategyIdx: Int, val whatIfStrategyIdx: Int,
                  val connectionState: OpenStatus)
{
    /**
     * Prints all five properties in constructor order, including the mutable isCTon.
     */
    override fun toString() = "DataChanges(zoneDatas=$zoneDatas, isCTon=$isCTon, currStrategyIdx=$currStrategyIdx, whatIfStrategyIdx=$whatIfStrategyIdx, connectionState=$connectionState)"
}
