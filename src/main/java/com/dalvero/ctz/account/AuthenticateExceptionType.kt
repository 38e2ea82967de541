/*
 * Kinds of authentication outcome, including one value for no failure.
 */
package com.dalvero.ctz.account

enum class AuthenticateExceptionType {
    NO_EXCEPTION,
    INVALID_CREDENTIALS,
    USER_BLOCKED,
    SERVER_DOWN,
    NO_INTERNET,
    UNKNOWN_EXCEPTION
}
