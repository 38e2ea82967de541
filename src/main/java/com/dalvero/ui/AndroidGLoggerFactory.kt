/*
 * Creates a new AndroidGLogger for each requested tag.
 */
package com.dalvero.ui

class AndroidGLoggerFactory : GLoggerFactory
{
    override fun createLogger(tag: String): GLogger = AndroidGLogger(tag)
}
