/*
 * A layout that brings one child to the front, chosen by reference or by index.
 */
package com.dalvero.ui

interface GCardLayout: GLayout {
	fun bringToFront(view: GView)
	fun bringToFrontViewAt(index: Int)
}
