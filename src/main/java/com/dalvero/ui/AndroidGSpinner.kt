/*
 * Adapts a Spinner to GSpinner. A selection made before a spinner is attached is held and applied
 * on attach.
 */
package com.dalvero.ui

import android.widget.Spinner

class AndroidGSpinner(spinner: Spinner? = null) : GSpinner
{
    private var internalSpinner: Spinner? = spinner
    // Selection set before a spinner is attached
    private var pendingSelectedIndex = -1

    override var selectedIndex: Int
        get() = getSelectedIndexValue()
        set(value) {setSelectedIndexValue(value)}

    fun setInternalSpinner(spinner : Spinner)
    {
        internalSpinner = spinner
        // A value of -1 means nothing was buffered; setting 2 beforehand makes this call
        // setSelection(2).
        if (pendingSelectedIndex >= 0)
            spinner.setSelection(pendingSelectedIndex)
    }

    private fun getSelectedIndexValue() =
        internalSpinner?.selectedItemPosition ?: pendingSelectedIndex

    private fun setSelectedIndexValue(value: Int)
    {
        // setSelection returns Unit when a spinner exists, so the run branch executes only when
        // none is attached.
        internalSpinner?.setSelection(value) ?: run {pendingSelectedIndex = value}
    }
}
