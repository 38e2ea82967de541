/*
 * An ArrayAdapter whose filter never narrows the list, so every constraint yields all the strings
 * given to the constructor.
 */
package com.dalvero.ui

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

class GArrayAdapter(context: Context, resource: Int, objects: List<String>)
	: ArrayAdapter<String>(context, resource, objects) {
	private val internalObjects = objects
	override fun getFilter(): Filter {
		return object : Filter() {
			override fun performFiltering(constraint: CharSequence?): FilterResults {
				val filterResults = FilterResults()
				// The constraint is ignored, and the values and count always come from the full
				// original list.
				filterResults.values = internalObjects
				filterResults.count = internalObjects.size
				return filterResults
			}

			override fun publishResults(constraint: CharSequence?, results: FilterResults) {
				// If the list is empty, the data set is invalidated instead of changed.
				if (results.count > 0) {
					notifyDataSetChanged()
				} else {
					notifyDataSetInvalidated()
				}
			}
		}
	}
}
