/*
 * Prints a log message to standard output, prefixed by its level name.
 */
package com.dalvero.logging

fun writeLogMessage(message: String, logLevel: LogLevel) {
    println("[$logLevel]: $message")
}
