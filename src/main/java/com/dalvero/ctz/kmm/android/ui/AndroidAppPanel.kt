/*
 * Tracks which of three pager pages is current and runs exit and enter hooks as the user moves
 * between pages. A page change callback on the pager drives this. It runs the exit hook for the
 * old index, stores the new index, and then runs the enter hook, which also selects the matching
 * bottom navigation item.
 */
package com.dalvero.ctz.kmm.android.ui

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dalvero.ctz.kmm.android.R
import com.dalvero.ctz.ui.CtzAppPanel

class AndroidAppPanel(pager: ViewPager2, private val navBar: BottomNavigationView) : CtzAppPanel {
    companion object {
        private const val NOTHING_IDX = -1
        private const val ZONE_IDX = 0
        private const val MAIN_IDX = 1
        private const val STRATEGIES_IDX = 2

        private val idxRange = IntRange(ZONE_IDX, STRATEGIES_IDX)
    }

    /**
     * This starts at NOTHING_IDX, so the first selected page runs no exit hook, only its enter
     * hook.
     */
    private var crtIdx = NOTHING_IDX

    /**
     * The default hooks only print a trace line, and callers replace them by assigning these vars.
     */
    override var onEnterZones: () -> Unit = { println("*** AndroidAppPanel.onEnterZones") }
    override var onEnterMain: () -> Unit = { println("*** AndroidAppPanel.onEnterMain") }
    override var onEnterStrategies: () -> Unit = { println("*** AndroidAppPanel.onEnterStrategies") }
    override var onExitZones: () -> Unit = { println("*** AndroidAppPanel.onExitZones") }
    override var onExitMain: () -> Unit = { println("*** AndroidAppPanel.onExitMain") }
    override var onExitStrategies: () -> Unit = { println("*** AndroidAppPanel.onExitStrategies") }

    init {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // This way is when user manually changes page, e.g. by swiping
                if (crtIdx == position)
                    // An equal index means the page is already current, so no hooks run again.
                    return    // NOT LOOP !!!

                callOnExit(crtIdx)
                crtIdx = position
                callOnEnter(crtIdx)
            }
        })
    }

    private fun callOnExit(idx: Int) {
        when (idx) {
            ZONE_IDX -> onExitZones()
            MAIN_IDX -> onExitMain()
            STRATEGIES_IDX -> onExitStrategies()
        }
    }

    private fun callOnEnter(idx: Int) {
        when (idx) {
            ZONE_IDX -> { navBar.selectedItemId = R.id.zones_nav; onEnterZones() }
            MAIN_IDX -> { navBar.selectedItemId = R.id.main_nav; onEnterMain() }
            STRATEGIES_IDX -> { navBar.selectedItemId = R.id.strategies_nav; onEnterStrategies() }
        }
    }
}
