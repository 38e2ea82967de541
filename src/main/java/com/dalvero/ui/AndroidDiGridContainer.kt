/*
 * Shows a fixed number of elements in a RecyclerView grid and hands data binding to a swappable
 * adapter. Each position has its own view type, so a holder is reused only at the position it was
 * made for, and new elements come from createElement. Binding passes the element's data and its
 * position to adapter.bind. Changing viewCount or adapter redraws the whole grid.
 */
package com.dalvero.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AndroidDiGridContainer<E: Any>(
    recyclerView: RecyclerView,
    numberOfColumns: Int,
    createElement: () -> ContainerElement<out E>
): GViewContainerDi<E> {
    /*
    This seems like an unnecessary cast to have to make, since a container element is a container element,
    but without it the compiler complains.
     */
    private val createElementInternal = createElement as () -> ContainerElement<E>

    private val recyclerViewAdapter: LocalAdapter = LocalAdapter()

    /**
     * The item count reported to RecyclerView; with the default 7 and 3 columns, the rows hold 3,
     * 3 and 1 items.
     */
    override var viewCount: Int = 7
        set(value) {
            field = value
            recyclerViewAdapter.notifyDataSetChanged()
        }
    override var adapter: GViewContainerDi.ContainerDiAdapter<E> = GViewContainerDi.nilAdapter()
        set(value) {
            field = value
            recyclerViewAdapter.notifyDataSetChanged()
        }

    /**
     * The column count is fixed here at construction, and nothing changes it later.
     */
    init {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, numberOfColumns)
        recyclerView.adapter = recyclerViewAdapter
    }

    /**
     * Pairs an element's data object with the view that shows it; the holder keeps it so binding
     * can reach the data.
     */
    class ContainerElement<E: Any>(val data: E, val view: View)

    inner class LocalViewHolder(val element: ContainerElement<E>): RecyclerView.ViewHolder(element.view)

    inner class LocalAdapter: RecyclerView.Adapter<LocalViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalViewHolder {
            return LocalViewHolder(createElementInternal())
        }

        override fun onBindViewHolder(holder: LocalViewHolder, position: Int) {
            adapter.bind(holder.element.data, position)
        }

        override fun getItemCount(): Int = viewCount

        /*
        Implemented so every position gets its own view type
         */
        override fun getItemViewType(position: Int): Int = position
    }
}
