package com.dalvero.logging

fun writeLogMessage(message: String, logLevel: LogLevel) {
    val fullMessage = "[$logLevel]: $message"
    println(fullMessage)
}
