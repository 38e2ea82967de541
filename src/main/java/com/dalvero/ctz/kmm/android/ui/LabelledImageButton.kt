package com.dalvero.ctz.kmm.android.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageButton
import com.google.android.material.R
import com.google.android.material.color.MaterialColors

/**
 * An image button that writes its content description as a word under its image,
 * so that a plain image still says what the button does.
 */
class LabelledImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
        // The text colour follows the theme's colorOnSurface.
        color = MaterialColors.getColor(this@LabelledImageButton, R.attr.colorOnSurface)
    }

    /**
     * Read once at construction, so a content description set later is never drawn.
     */
    private val word = contentDescription?.toString() ?: ""

    init {
        // The word takes its own room under the image:
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + paint.fontSpacing.toInt())
        // The button is kept wide enough for the word. For example, a 40 px word with 8 px padding
        // on each side gives a minimum width of 56 px.
        minimumWidth = paint.measureText(word).toInt() + paddingLeft + paddingRight
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // ascent() is negative, so subtracting it puts the top of the letters at the edge of the
        // bottom padding, inside the room added in init.
        canvas.drawText(word, width / 2f, height - paddingBottom - paint.ascent(), paint)
    }
}
