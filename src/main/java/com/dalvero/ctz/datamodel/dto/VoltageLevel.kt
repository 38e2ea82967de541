/*
 * Three voltage levels whose ordinals follow declaration order: NORMAL 0, ACCEPTABLE 1, CRITICAL
 * 2.
 */
package com.dalvero.ctz.datamodel.dto

enum class VoltageLevel {
    NORMAL, ACCEPTABLE, CRITICAL
}
