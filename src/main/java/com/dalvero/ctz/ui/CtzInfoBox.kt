/*
 * Holds a GeneralInfoView and an EmergengyInfoView, with one method to show each.
 */
package com.dalvero.ctz.ui

interface CtzInfoBox {
    val generalInfoView: GeneralInfoView
    val emergengyView: EmergengyInfoView


    fun showGeneralInfoView()

    fun showEmergengyInfoView()
}
