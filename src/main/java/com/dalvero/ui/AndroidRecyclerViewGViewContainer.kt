/*
 * Holds a list of generic views for a RecyclerView laid out as a grid; the constructor installs a
 * GridLayoutManager with the given column count and the container's adapter.
 */
package com.dalvero.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AndroidRecyclerViewGViewContainer (
    recyclerView: RecyclerView,
    numberOfColumns: Int
) : GViewContainer {

    private val allViews = mutableListOf<GView>()
    private val recyclerView: RecyclerView
    private val adapter = RecyclerViewContainerAdapter()

    override fun addAll(views: List<GView>) {
        // Duplicates are kept, so a view added twice appears twice.
        allViews.addAll(views)
        refreshTableLayout()
    }

    override fun removeAll(views: List<GView>) {
        // Drops every element equal to one in views, including repeated copies.
        allViews.removeAll(views)
        refreshTableLayout()

    }

    override fun removeAll() {
        allViews.clear()
        refreshTableLayout()

    }

    private fun refreshTableLayout() {
    }

    init {
        this.recyclerView = recyclerView
        // GridLayoutManager throws if numberOfColumns is less than 1.
        this.recyclerView.layoutManager = GridLayoutManager(recyclerView.context, numberOfColumns)
        this.recyclerView.adapter = adapter
    }

}
