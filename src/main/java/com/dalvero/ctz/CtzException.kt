/*
 * Open base exception that carries a message and, optionally, the underlying cause.
 */
package com.dalvero.ctz

open class CtzException: Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
