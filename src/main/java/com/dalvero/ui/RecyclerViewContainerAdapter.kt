/*
 * RecyclerView adapter typed to RecyclerViewContainerViewHolder; RecyclerView asks getItemCount
 * for the size, onCreateViewHolder for new holders and onBindViewHolder to fill a holder for a
 * position.
 */
package com.dalvero.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewContainerAdapter: RecyclerView.Adapter<RecyclerViewContainerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewContainerViewHolder {
        TODO("Function 'onCreateViewHolder' is not implemented")
    }

    override fun onBindViewHolder(holder: RecyclerViewContainerViewHolder, position: Int) {
        TODO("Function 'onBindViewHolder' is not implemented")
    }

    override fun getItemCount(): Int {
        TODO("Function 'getItemCount' is not implemented")
    }
}
