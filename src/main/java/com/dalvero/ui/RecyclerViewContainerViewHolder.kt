/*
 * Plain RecyclerView view holder that only wraps the given item View.
 */
package com.dalvero.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewContainerViewHolder(view: View): RecyclerView.ViewHolder(view)
