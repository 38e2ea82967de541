/*
 * Declares shared text labels that implementations supply as plain strings.
 */
package com.dalvero.app

interface CommonMessages {

    val cancel: String
    val error: String
    val info: String
    val iset: String
    val no: String
    val ok: String
    val quit: String
    val yes: String
}
