/*
 * Adapts a MenuItem to GMenuItem, delegating enabled state and routing clicks to onClick.
 */
package com.dalvero.ui

import android.view.MenuItem

class AndroidGMenuItem(private val menuItem: MenuItem) : GMenuItem
{
    override var isEnabled: Boolean
        get() = menuItem.isEnabled
        set(value) {menuItem.isEnabled = value}

    override var onClick: () -> Unit = {}

    init
    {
        // Returning true marks the click as handled.
        menuItem.setOnMenuItemClickListener { onClick(); true }
    }
}
