/*
 * Read-only holder for the text strings that the info menu uses.
 */
package com.dalvero.ctz

class InfoMenuMessages (
    val userNameTemplate: String,
    val currentLocationTemplate: String,
    val aliasTemplate: String,
    val mainPhoneTemplate: String,
    val serverTemplate: String,
    val softwareVersionTemplate: String
)
