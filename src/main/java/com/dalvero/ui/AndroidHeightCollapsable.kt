/*
 * Collapses a view by setting its layout height to one pixel and later restores the saved height;
 * the isCollapsed flag turns repeated calls of either method into no-ops.
 */
package com.dalvero.ui

import android.view.View
import android.view.ViewGroup

class AndroidHeightCollapsable(private val view: View) : GCollapsable {

    companion object {
        const val COLLAPSED_HEIGHT = 1
    }

    private var isCollapsed = false
    private var prevHeight = -1

    override fun collapse() {
        if (isCollapsed) return
        isCollapsed = true
        @Suppress("IDENTIFIER_LENGTH")
        val lp = view.layoutParams
        // Saved before overwriting so uncollapse can restore it, including MATCH_PARENT or
        // WRAP_CONTENT.
        prevHeight = lp.height
        lp.height = COLLAPSED_HEIGHT
        // Reassigning layoutParams makes the view request a new layout, which editing lp alone
        // does not.
        view.layoutParams = lp
    }

    override fun uncollapse() {
        if (!isCollapsed) return
        isCollapsed = false
        @Suppress("IDENTIFIER_LENGTH")
        val lp = view.layoutParams
        lp.height = prevHeight
        view.layoutParams = lp

    }

}
