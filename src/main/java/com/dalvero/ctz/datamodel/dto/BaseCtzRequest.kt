/*
 * Sealed contract under which each implementing request exposes a version number and a request
 * type.
 */
package com.dalvero.ctz.datamodel.dto

sealed interface BaseCtzRequest {
    val version: Int
    val requestType: RequestType
}
