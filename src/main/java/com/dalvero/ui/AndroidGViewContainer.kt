/*
 * Adapts an Android ViewGroup to the generic container and clickable interfaces, unwrapping each
 * GView to its Android view and forwarding taps on the group to onClick.
 */
package com.dalvero.ui

import android.view.ViewGroup

class AndroidGViewContainer (private val viewGroup: ViewGroup) : GViewContainer, GClickableView {

    // View Container
    override fun addAll(views: List<GView>) {
        for (view in views) {
            // Every view passed in must be a SimpleAndroidGView, otherwise the cast throws.
            viewGroup.addView((view as SimpleAndroidGView).view)
        }
    }

    override fun removeAll(views: List<GView>) {
        for (view in views) {
            viewGroup.removeView((view as SimpleAndroidGView).view)
        }
    }

    override fun removeAll() {
        viewGroup.removeAllViews()
    }

    override fun hide() {
        TODO("Function 'hide' is not implemented")
    }

    override fun show() {
        TODO("Function 'show' is not implemented")
    }

    // Button
    private val clickListener = AndroidOnClickListener(this, viewGroup)
    /**
     * Invoked through clickListener, which attached itself to viewGroup when it was constructed.
     */
    override var onClick: ()->Unit = {}
}
