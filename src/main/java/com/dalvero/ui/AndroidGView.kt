/*
 * Gives Android-backed GViews default visibility handling: gone frees layout space, while hide
 * keeps it.
 */
package com.dalvero.ui

import android.view.View

interface AndroidGView : GView
{
    val view: View

    override fun gone()
    {
        view.visibility = View.GONE
    }

    override fun hide()
    {
        view.visibility = View.INVISIBLE
    }

    override fun show()
    {
        view.visibility = View.VISIBLE
    }
}
