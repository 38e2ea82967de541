/*
 * Labels for a MessageStrategyInfoBox: the message strategy and primSec.
 */
package com.dalvero.ctz.ui

import com.dalvero.ui.GLabel

interface MessageStrategyInfoBox {
    val messageStrategyLabel: GLabel
    val primSecLabel: GLabel
}
