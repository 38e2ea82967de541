package com.dalvero.ctz

object CtzConfigImpl : CtzConfig {
    override val version = "1.0.2"

    override val decimalSeparator = ','
    override val devMode = false
    override val clearAccounDataAtStart: Boolean =  false


    /**
     * Param: interval between permanent polls
     */
    override val pollingInterval: Long = 14_000
    /**
     * Param: interval between fast polls
     */
    override val fastPollingInterval: Long = 1_400
    /**
     * Param: number of polls with fast interval
     */
    override val fastPollingReps = 10
    /**
     * Param: number of polls to read info
     */
    override val infosRequestSteps = 3

    /**
     * A comma-separated "ctz.urls" system property replaces the default host list. Parts are not
     * trimmed, so "a, b" gives " b".
     */
    override val urls: List<String> get() = System.getProperty("ctz.urls")?.split(",") ?: listOf("primary-host.example", "10.0.2.2:8080", "secondary-host.example")

    /**
     * Param: start value of the manual/automatic timer, in milliseconds.
     */
    override val manAutoTimerStart = 15_000L

    /**
     * All three timeouts are in milliseconds.
     */
    override val requestTimeoutMillis = 10_000L
    override val connectTimeoutMillis = 2_000L
    override val socketTimeoutMillis = 20_000L

    override val servletUrlPattern = "ctzclient"
}
