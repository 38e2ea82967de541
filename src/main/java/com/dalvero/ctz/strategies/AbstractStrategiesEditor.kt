/*
 * Base for dialogs that edit StrategiesData. edit() shows the subclass's dialog and binds it,
 * save() turns the edits into a request sent through the app, and the editor itself receives the
 * result as the action status listener.
 */
package com.dalvero.ctz.strategies

import com.dalvero.ctz.CtzApp
import com.dalvero.ctz.comm.ResponseCodesEnum
import com.dalvero.ui.ActionDialog
import com.dalvero.uibinding.rassoc.RButtonAssociation

abstract class AbstractStrategiesEditor(
    protected val app: CtzApp,
    protected val strategies: StrategiesData
) : CtzApp.ActionStatusListener {

    //------------------------------------------------------------------------------
    protected val ctx = app.ctx

    //------------------------------------------------------------------------------
    protected abstract val dialog: ActionDialog

    //------------------------------------------------------------------------------
    fun edit() {
        dialog.show()
        // Binding runs on every edit() call, after the dialog is shown. Subclasses that extend
        // bindUi must call super to keep the cancel and save wiring.
        bindUi()
    }

    //------------------------------------------------------------------------------
    protected open fun bindUi() {
        dialog.cancelButton.onClick = { cancel() }

        RButtonAssociation(dialog.saveButton, { save() }, strategies.hasChanges)
    }

    //------------------------------------------------------------------------------
    protected open fun validate() = true

    //------------------------------------------------------------------------------
    internal fun save() {
        if (!validate()) return
        // When validate() fails or no request is built, nothing is sent and the dialog stays open.
        strategies.createModifyStrategiesRequest()?.let {
            app.sendActionRequest(it, this)
        }
    }

    //------------------------------------------------------------------------------
    protected fun cancel() {
        dialog.dismiss()
    }

    //------------------------------------------------------------------------------
    override fun actionComplete(status: ResponseCodesEnum) {
        // Only RESPONSE_OK closes the dialog; any other status keeps it open behind an error
        // message.
        if (status == ResponseCodesEnum.RESPONSE_OK) {
            dialog.dismiss()
        } else {
            ctx.system.dialogs.showMessage(ctx.i18n.error, ctx.i18n.saveError)
        }
    }

}
