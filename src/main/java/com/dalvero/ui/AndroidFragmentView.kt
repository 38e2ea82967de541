/*
 * Exposes a fragment as a GView by toggling its root view's visibility.
 */
package com.dalvero.ui

import android.view.View
import androidx.fragment.app.Fragment

class AndroidFragmentView(val fragment: Fragment): GView {
    override fun hide() {
        // Does nothing while the fragment has no view; INVISIBLE keeps its layout space.
        fragment.view?.visibility = View.INVISIBLE
    }

    override fun show() {
        fragment.view?.visibility = View.VISIBLE
    }
}
