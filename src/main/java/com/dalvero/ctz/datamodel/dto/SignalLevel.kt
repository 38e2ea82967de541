/*
 * Signal strength buckets, from strongest down to no signal.
 */
package com.dalvero.ctz.datamodel.dto

enum class SignalLevel { STRONG, MEDIUM, LOW, NO_SIGNAL }
