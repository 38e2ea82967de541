/*
 * Binds a string reactive value to a label. The base class registers the association as an
 * observer, and update copies the current value into the label's plain or HTML text, or the
 * fallback text when the value is null. Instances are built only through the companion, which runs
 * one update right away so the label is filled before any change arrives.
 */
package com.dalvero.uibinding.rassoc

import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.ui.GLabel
import com.dalvero.uibinding.DisplayGroup
import com.dalvero.uibinding.ReactiveSelectedObjectValueField

class RLabelAssociation private constructor(
    expr: ReactiveValue<String>,
    private val label: GLabel,
    private val containsHtml: Boolean = false,
    private val onNullValue: String = ""
) :
    RSingleValueAssociation<String, GLabel>(expr, label) {

    override fun update() {
        // A null value shows onNullValue instead, so the label is never given null.
        val value = expr.value ?: onNullValue
        when (containsHtml) {
            false -> label.text = value
            else -> label.htmlText = value
        }
    }


    companion object {

        fun <E> create(
            dg: DisplayGroup<E>,
            label: GLabel, getter: (E) -> String,
            containsHtml: Boolean = false,
            onNullValue: String = ""
        ): RLabelAssociation where E : ReactiveValue<E> {

            return invoke(ReactiveSelectedObjectValueField(dg, getter) as ReactiveValue<String>, label, containsHtml, onNullValue)
        }

        operator fun invoke(
            expr: ReactiveValue<String>,
            label: GLabel,
            containsHtml: Boolean = false,
            onNullValue: String = ""
        ): RLabelAssociation {

            val association = RLabelAssociation(expr, label, containsHtml, onNullValue)
            association.update()
            return association
        }
    }
}
