/*
 * Base for combo boxes over an Android view V; item strings live in one list shared with a
 * GArrayAdapter, and isEnabled passes straight to the view.
 */
package com.dalvero.ui

import android.view.View

abstract class AndroidGComboBox<V: View> (
    val view: V
): GComboBox {

    protected val internalItems = mutableListOf<String>()
    protected val adapter = GArrayAdapter(
        view.context,
        android.R.layout.simple_spinner_item,
        internalItems
    )

    override var items: List<String>
        get() = internalItems
        set(value) {
            // The adapter was built over this list object, so it is refilled in place rather than
            // replaced.
            internalItems.clear()
            internalItems.addAll(value)
            adapter.notifyDataSetChanged()
        }

    override var actionListener: GComboBox.ActionListener =
        GComboBox.NilActionListener

    override var isEnabled: Boolean
        get() = view.isEnabled
        set(value) { view.isEnabled = value }
}
