/*
 * Keeps a combo box in step with a parameter of the object selected in actionDG, and turns user
 * picks into calls of action. It listens to actionDG's selection, to paramDG's selection and to
 * the selected object's reactive values. A combo pick selects the matching parameter in paramDG.
 * The resulting selection change runs action on the current object unless the pick equals its
 * present value. Combo lines and paramObjects share one order, so a combo index is also a
 * paramObjects index.
 */
package com.dalvero.uibinding

import com.dalvero.data.reactive.AbstractReactiveObject
import com.dalvero.data.reactive.Identifiable
import com.dalvero.data.reactive.ReactiveValue
import com.dalvero.ui.GComboBox

class ComboBoxActionAssociation<T: AbstractReactiveObject<*, *>, P: Identifiable<*>>
    (private val actionDG: DisplayGroup<T>,
     private val paramObjects: List<P>,
     private val comboBox: GComboBox,
     private val action: (T, P) -> Unit,
     lineGetter: (P) -> String,
     private val valueGetter: (T) -> P?): Association {

    /**
     * This is the object whose value changes are observed; it is kept so the observer can be
     * removed when the selection moves.
     */
    private var crtActionObject: T? = null

    private val paramDG = DisplayGroup<P>({
        it.id
    })

    /**
     * Built once from paramObjects in the same order, so line i describes paramObjects[i].
     */
    private val comboLines = paramObjects.map { p -> lineGetter(p) }

    private var isActiveObserver = true

    init {
        actionDG.addAssociation(this)
        paramDG.addAssociation(this)
        comboBox.actionListener = GComboBox.ActionListener { selectedIndex ->
            val obj =
                if (selectedIndex >= 0) paramObjects[selectedIndex]
                else null
            // A negative index such as -1 clears the parameter selection; index 2 selects
            // paramObjects[2].
            paramDG.selectObject(obj)
        }
        println("ComboBoxActionAssociation - comboLines $comboLines")
    }

    /**
     * A change in the observed object may alter its current parameter, so the whole display is
     * rebuilt.
     */
    override fun valueDidChanged(value: ReactiveValue<*>) {
        actionObjectDidChanged()
    }

    override fun selectionDidChange(selChange: DisplayGroup<*>.SelectionChange) {

        // The owner is compared by identity: only actionDG counts as the action side, and any
        // other owner is treated as paramDG.
        if(selChange.owner === actionDG){
            actionObjectDidChanged()
        }
        else
            parameterSelectionDidChanged()
    }

    private fun actionObjectDidChanged() {
        // Moving the observer limits valueDidChanged to the currently selected object.
        crtActionObject?.removeObserver(this)
        crtActionObject = actionDG.singleSelection.value
        crtActionObject?.addObserver(this)

        comboBox.isEnabled = crtActionObject != null

        // With no selection the combo is empty, unselected and disabled, and there are no
        // parameters to choose.
        if(crtActionObject == null) {
            comboBox.items = emptyList()
            comboBox.text = ""
            comboBox.selectedIndex = -1
            paramDG.setObjects(emptyList())
            comboBox.isEnabled = false
        }
        else {
            comboBox.isEnabled = true
            comboBox.items = comboLines
            paramDG.setObjects(paramObjects)

            paramDG.setObjects(paramObjects)

            val selected = crtActionObject?.let{
                valueGetter(it)
            }
            // Index of the parameter with the same id as the current value
            val selectedIndex: Int =
                if(selected == null)
                    -1
                else {
                    // Matching is a linear search by id: with ids [a, b, c] and current id b the
                    // index is 1, and no match leaves -1.
                    var index = -1
                    var crtIndex = 0
                    for (p in paramObjects) {
                        if (p.id == selected.id) {
                            index = crtIndex
                            break
                        }
                        crtIndex++
                    }
                    index
                }
            comboBox.selectedIndex = selectedIndex
            // Syncs paramDG to the current value; if that selection is reported back,
            // parameterSelectionDidChanged sees it equals the current value and does not run
            // action.
            paramDG.selectObject(selected)



        }

    }

    private fun parameterSelectionDidChanged() {
        val crtActionObject = actionDG.singleSelection.value ?: return
        val crtParamSelected = paramDG.singleSelection.value
        // A selection equal to the current value leaves nothing to apply, which also keeps
        // programmatic syncs from running action again.
        if(crtParamSelected == valueGetter(crtActionObject)) return
        // A cleared parameter selection is never passed to action.
        action(crtActionObject, crtParamSelected ?: return)
    }





}
