/*
 * Creates a GLogger for the given tag.
 */
package com.dalvero.ui

interface GLoggerFactory {
	fun createLogger(tag: String): GLogger
}
