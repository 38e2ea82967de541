/*
 * Field names used as keys for request type, version, credentials and IMEI.
 */
package com.dalvero.ctz.datamodel.dto

object RequestParams {
    const val REQUEST_TYPE = "type"
    const val REQUEST_VERSION = "version"
    const val USER_NAME = "userName"
    const val PASSWD_MD5 = "passwdMD5"
    const val IMEI = "IMEI"
}
