/*
 * Forwards Android clicks to the owning GClickableView's onClick; assigning androidView moves this
 * listener from the old view to the new one, and assigning null detaches it.
 */
package com.dalvero.ui

import android.view.View

class AndroidOnClickListener  constructor(private val owner: GClickableView) : View.OnClickListener {

    constructor(owner: GClickableView, androidView: View) : this(owner) {
        this.androidView = androidView
    }

    override fun onClick(v: View?) {
        owner.onClick()
    }

    var androidView: View? = null
        set(view: View?) {
            field?.setOnClickListener(null)
            field = view
            field?.setOnClickListener(this)
        }

}
