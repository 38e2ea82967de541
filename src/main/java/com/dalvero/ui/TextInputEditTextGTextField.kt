/*
 * Wraps a Material TextInputEditText in a private property.
 */
package com.dalvero.ui

import com.google.android.material.textfield.TextInputEditText

class TextInputEditTextGTextField(private val editText: TextInputEditText)
