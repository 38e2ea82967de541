/*
 * Level-filtered logging helpers that pass a message to writeLogMessage only when the global
 * threshold allows it.
 */
package com.dalvero.logging

/**
 * The threshold shared by all helpers; the default SILENT (10) suppresses every message.
 */
var logLevel: LogLevel = LogLevel.SILENT

fun logDebug(message: Any) {
    // Example: with logLevel WARN (3), 3 <= 2 fails so debug is dropped, while logWarn passes
    // because 3 <= 3.
    if (logLevel.priority <= LogLevel.DEBUG.priority) {
        writeLogMessage(message.toString(), LogLevel.DEBUG)
    }
}

fun logWarn(message: Any) {
    if (logLevel.priority <= LogLevel.WARN.priority) {
        writeLogMessage(message.toString(), LogLevel.WARN)
    }
}

fun logError(message: Any) {
    if (logLevel.priority <= LogLevel.ERROR.priority) {
        writeLogMessage(message.toString(), LogLevel.ERROR)
    }
}
