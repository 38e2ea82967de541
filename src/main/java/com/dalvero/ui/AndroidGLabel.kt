/*
 * Adapts a TextView to GLabel. Text set before a view exists is buffered, and clicks go to the
 * replaceable onClick handler.
 */
package com.dalvero.ui

import android.text.Html
import android.widget.TextView

class AndroidGLabel(private var internalTextView: TextView? = null) : GLabel
{
    // Text set before a view is attached
    private var pendingText: String? = null
    // Chooses plain or HTML rendering in setTextValue, and also applies to pending text replayed
    // when a view is attached.
    private var containsHtml = false
    
    init
    {
        // The listener calls onClick at click time, so a handler assigned after construction still
        // runs.
        internalTextView?.setOnClickListener{onClick()}
    }

    override var text: String
        get() = getTextValue()
        set(value) {containsHtml = false; setTextValue(value)}

    override var htmlText: String
        get() = getTextValue()
        set(value) {containsHtml = true; setTextValue(value)}

    override var onClick: () -> Unit = {}

    fun setInternalTextView(textView: TextView) {
        internalTextView = textView
        pendingText?.let { setTextValue(it) }
        internalTextView?.setOnClickListener{onClick()}
    }
    
    private fun getTextValue()=internalTextView?.text?.toString() ?: pendingText ?: ""
    
    private fun setTextValue(value: String) {
        if (internalTextView != null)
            internalTextView?.setText(if (containsHtml) Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY) else value)
        else
            pendingText = value
    }
}
