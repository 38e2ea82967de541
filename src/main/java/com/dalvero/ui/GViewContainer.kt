/*
 * Container of GViews; adding or removing one view delegates to the list-based methods.
 */
package com.dalvero.ui

interface GViewContainer : GView {
    fun add(view: GView) = addAll(listOf(view))
    fun addAll(views: List<GView>)
    fun remove(view: GView) = removeAll(listOf(view))
    fun removeAll(views: List<GView>)
    fun removeAll()
}
