/*
 * Declares the app settings that implementations supply: servlet pattern, version, number
 * formatting, timeouts and polling.
 */
package com.dalvero.app

interface AeroConfig {

    val servletUrlPattern: String
    val version: String
    val devMode: Boolean
    val decimalSeparator: Char

    /**
     * The request and connect timeouts configure the HTTP client's HttpTimeout feature.
     */
    val connectTimeoutMillis: Long
    val socketTimeoutMillis: Long
    val requestTimeoutMillis: Long

    val pollingInterval: Long
    val fastPollingInterval: Long
    val fastPollingReps: Int
}
