/*
 * Wraps a Spinner as a named combo box, using the adapter and item list from AndroidGComboBox.
 * Spinner selection events reach actionListener only when the position changes. Selecting from
 * code stores the new position in lastPos first, so the event it triggers is not reported back.
 * text converts between the selected index and its item string.
 */
package com.dalvero.ui

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

class AndroidSpinnerGComboBox(
    private val spinner: Spinner,
    override val name: String = "NO_NAME"
) : AndroidGComboBox<Spinner>(spinner), AndroidGView {

    /**
     * No real position equals -100, so the first selection the spinner reports is always
     * forwarded.
     */
    private var lastPos = -100
    init {
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected (parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (lastPos != position) actionListener.onSelectItem(position)
                lastPos = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Reported as index -1; lastPos is left unchanged.
                    actionListener.onSelectItem(-1)
                }
        }
    }

    override var selectedIndex: Int
        get() = spinner.selectedItemPosition
        set(value) {
            lastPos = value
            // Passing false as the second argument moves to the item without animation.
            spinner.setSelection(value, false)
        }
    override var text: String
        get() {
            val size = internalItems.size
            var ret = ""
            val selectedIndex = selectedIndex
            // Guards against -1 (Spinner.INVALID_POSITION) and out-of-range indexes; for example,
            // selection 5 with 3 items yields an empty string.
            if (selectedIndex in 0 until size) {
                ret = internalItems[selectedIndex]
            }
            return ret
        }
        set(value) {
            // indexOf returns -1 for an item not in the list, and that -1 is stored in lastPos and
            // passed to setSelection.
            selectedIndex = internalItems.indexOf(value)
        }
    override var hint: String
        get() = ""
        set(_) {}
}
