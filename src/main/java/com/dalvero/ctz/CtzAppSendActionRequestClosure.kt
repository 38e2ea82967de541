/*
 * Completion callback for sending an action: closes the progress dialog, then passes the stored
 * response's status to the listener.
 */
package com.dalvero.ctz

import com.dalvero.ctz.datamodel.dto.ActionResponse
import com.dalvero.ui.GProgressDialog
import java.util.concurrent.atomic.AtomicReference

/**
 * Kotlin Callback di DISMISS upload esito comando
 */
internal class CtzAppSendActionRequestClosure(private val progressDialog: GProgressDialog, private val actionStatusListener:CtzApp.ActionStatusListener,
                                              private val actionResponse: AtomicReference<ActionResponse?>)
        : (Throwable?) -> Unit {

    override fun invoke(e:Throwable?) {
        progressDialog.dismiss()
        // The shared reference must already hold a response here; if it is still null, the !!
        // throws.
        actionStatusListener.actionComplete(actionResponse.get()!!.status)
        return
    }
}
