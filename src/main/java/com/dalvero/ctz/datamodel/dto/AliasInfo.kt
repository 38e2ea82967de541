/*
 * Serializable record pairing an alias with a location name and its open status.
 */
package com.dalvero.ctz.datamodel.dto

import kotlinx.serialization.Serializable

@Serializable
data class AliasInfo(
    val alias: String,
    val locationName: String,
    val state: OpenStatus
)
