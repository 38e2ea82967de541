package com.dalvero.uibinding.rassoc

import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.ui.GView

/**
 * Assicura la correttezza della visibilità di un [GView] in base al valore booleano associato ad un [ReactiveValue].
 */
class RVisibilityAssociation (
        private val expr: ReactiveValue<Boolean>,
        private val view: GView
) {

    init {
        expr.addObserver { updateView() }
        // Applies the current value now, so the view does not keep its earlier visibility until
        // the first change.
        updateView()
    }

    private fun updateView() {
        if (expr.value) { view.show() }
        else { view.hide() }
    }
}
