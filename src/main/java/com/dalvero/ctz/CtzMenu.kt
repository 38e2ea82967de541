/*
 * Groups the five menu items that the UI binders look up by role.
 */
package com.dalvero.ctz

import com.dalvero.ui.GMenuItem

class CtzMenu(
    val changeLocationMenuItem: GMenuItem,
    val changePasswordMenuItem: GMenuItem,
    val changeUserMenuItem: GMenuItem,
    val logoutMenuItem: GMenuItem,
    val infoMenuItem: GMenuItem
)
