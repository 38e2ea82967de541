/*
 * Adapts an EditText to GTextField, buffering text and enabled state until a view is attached. One
 * shared TextWatcher reports edits to changeListener, and lastText lets it skip text this class
 * set itself.
 */
package com.dalvero.ui

import android.text.Editable
import android.widget.EditText

class AndroidGTextField(private var internalEditText: EditText? = null): GTextField
{
    // Text set before a view is attached
    private var pendingText: String? = null
    // Holds the last known text, and the watcher notifies only when the text differs. Typing "ab"
    // to "abc" notifies, but setting text to "x" updates this first, so the resulting change is
    // silent.
    private var lastText = ""
    private val textWatcher = object : AeroTextWatcherAdapter()
    {
        override fun afterTextChanged(s: Editable)
        {
            val newText = s.toString()
            if (lastText != newText)
            {
                lastText = newText
                changeListener.afterTextChange(newText)
            }
        }
    }

    init
    {
        addActionListener()
        lastText = getTextValue()
        internalEditText?.addTextChangedListener(textWatcher)
    }

    override fun requestFocus(): Boolean = internalEditText?.requestFocus() ?: false

    override var text: String
        get() = getTextValue()
        set(value) {setTextValue(value)}

    override var changeListener: GTextFieldChangeListener = GTextFieldChangeListener.NIL_CHANGE_LISTENER

    // Kept even with no view, then copied onto the view on attach.
    override var isEnabled: Boolean = true
        set(value)
        {
            field = value;
            internalEditText?.isEnabled = value
        }

    override var onAction: () -> Unit = {}

    fun setInternalEditText(editText: EditText)
    {
        internalEditText = editText
        editText.isEnabled = isEnabled
        // Applied before the watcher is added below, so replaying pending text never notifies
        // changeListener.
        pendingText?.let {editText.setText(it)}
        addActionListener()
        editText.addTextChangedListener(textWatcher)
    }

    private fun getTextValue()=internalEditText?.text?.toString() ?: pendingText ?: ""

    private fun setTextValue(value: String)
    {
        lastText = value
        if (internalEditText != null)
            internalEditText?.setText(value)
        else
            pendingText = value
    }

    private fun addActionListener()
    {
        internalEditText?.setOnEditorActionListener { _, _, _ ->
            onAction()
            // Returning true consumes the editor action.
            true
        }
    }
}
