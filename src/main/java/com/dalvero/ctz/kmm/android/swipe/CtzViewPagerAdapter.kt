/*
 * Backs a three-page pager and builds a new fragment each time the pager asks for a position.
 */
package com.dalvero.ctz.kmm.android.swipe

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class CtzViewPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ZonesFragment()
            1 -> MainFragment()
            else -> StrategiesFragment()
        }
    }
}
