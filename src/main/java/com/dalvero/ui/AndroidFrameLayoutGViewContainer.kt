/*
 * Places fragment-backed views into one layout container and removes them again by tag. addAll
 * adds a batch in one fragment transaction, tagging each fragment and remembering the tag for its
 * view. Removals look fragments up by those tags, remove them in one transaction and forget the
 * views. The fragment manager comes from the activity of a stored view's fragment, so every view
 * passed in must be an AndroidFragmentView.
 */
package com.dalvero.ui

import androidx.fragment.app.FragmentManager

class AndroidFrameLayoutGViewContainer(private val layoutId: Int): GViewContainer {

    /**
     * Tags take the form layoutId_n: for layoutId 42, the first three fragments get 42_1, 42_2 and
     * 42_3. The counter keeps rising across calls, so no tag repeats within this container.
     */
    private val tagBase = layoutId.toString()
    private var nextTagSuffix = 1
    private val viewToTag: MutableMap<GView, String> = mutableMapOf()

    override fun addAll(views: List<GView>) {

        if (views.isEmpty()) {
            return
        }

        // The first view's activity supplies the manager for the whole batch; a view of another
        // type makes the cast throw.
        val fragmentManager = (views[0] as AndroidFragmentView).fragment.requireActivity().supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        views.forEach {
            val tag = "${tagBase}_${nextTagSuffix++}"
            transaction.add(layoutId, (it as AndroidFragmentView).fragment, tag)
            viewToTag[it] = tag
        }

        transaction.commit()
    }

    override fun hide() {
        TODO("Function 'hide' is not implemented")
    }

    override fun removeAll(views: List<GView>) {
        removeAllFromSet(views.toSet())
    }

    override fun removeAll() {
        removeAllFromSet(viewToTag.keys)
    }

    override fun show() {
        TODO("Function 'show' is not implemented")
    }

    private fun removeAllFromSet(views: Set<GView>) {
        if (viewToTag.isEmpty()) {
            return
        }

        // Views this container never added have no tag and are skipped.
        val tags = views.mapNotNull {
            viewToTag[it]
        }

        fragmentManager()?.let { fragmentManager ->
            val transaction = fragmentManager.beginTransaction()
            tags.forEach {
                // A tag whose fragment can no longer be found is skipped rather than failing.
                fragmentManager.findFragmentByTag(it)?.let { fragment ->
                    transaction.remove(fragment)
                }
            }
            transaction.commit()
            // Entries are dropped once the commit is scheduled; commit itself runs asynchronously.
            viewToTag.keys.removeAll(views)
        }
    }

    /**
     * Returns null for an empty map; otherwise any stored view's activity supplies the manager.
     */
    private fun fragmentManager(): FragmentManager? {
        if (viewToTag.isEmpty()) {
            return null
        }

        return (viewToTag.keys.iterator().next() as AndroidFragmentView).fragment.requireActivity().supportFragmentManager
    }
}
