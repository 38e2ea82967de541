/*
 * Enumerates result codes: access rejections, request errors, a nil response and success.
 */
package com.dalvero.ctz.comm

enum class ResponseCodesEnum {

    NOT_TRUSTED_ROOT,
    INVALID_CREDENTIALS,
    INVALID_IMEI,
    BLOCKED_USER,

    INVALID_REQUEST,
    UNEXPECTED_ERROR,

    NIL_RESPONSE,
    RESPONSE_OK,

}
