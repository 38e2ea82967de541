/*
 * Serializable abstract base for requests: alias is fixed at construction, while IMEI, userName
 * and passwdMD5 stay reassignable.
 */
package com.dalvero.ctz.datamodel.dto

import kotlinx.serialization.Serializable

@Serializable
abstract class CtzRequest(
    val alias: String, //Идентификатор клиента
    var IMEI: String, //Идентификатор мобильного устройства
    var userName: String,
    var passwdMD5: String
)
