/*
 * The three connection states: not connected, listening and connected.
 */
package com.dalvero.ctz.datamodel.dto

enum class OpenStatus { NOT_CONNECTED, LISTENING, CONNECTED }
