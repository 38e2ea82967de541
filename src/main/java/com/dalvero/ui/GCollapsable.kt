/*
 * A layout that can collapse and uncollapse, with Boolean overloads that dispatch to either call.
 */
package com.dalvero.ui

interface GCollapsable: GLayout {
	fun collapse()
	fun uncollapse()

	fun collapse(collapse: Boolean) {
		if (collapse) this.collapse() else this.uncollapse()
	}

	fun uncollapse(uncollapse: Boolean) {
		if (uncollapse) this.uncollapse() else this.collapse()
	}
}
