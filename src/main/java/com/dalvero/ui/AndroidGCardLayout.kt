package com.dalvero.ui

import android.view.View
import android.view.ViewGroup

class AndroidGCardLayout(
    private val group: ViewGroup,
    views: List<View>
) : GCardLayout {

    /**
     * toList() takes a copy here, so later changes to the caller's list cannot shift these
     * indices.
     */
    private val views = views.toList()

    override fun bringToFront(view: GView) {
        if (view !is AndroidGView)
            return
        // A view not in the list gives -1 from indexOf, which the range check turns into a no-op.
        bringToFrontViewAt(views.indexOf(view.view))
    }

    // Replaces the group's content with the single view at the given index
    override fun bringToFrontViewAt(index: Int) {
        if (index !in views.indices)
            return
        group.removeAllViews()
        group.addView(views[index])
    }
}
