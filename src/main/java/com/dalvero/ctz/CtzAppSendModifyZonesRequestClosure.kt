/*
 * Completion callback for a zone change: closes the progress dialog, then reports the stored
 * response code to the listener.
 */
package com.dalvero.ctz

import com.dalvero.ctz.comm.ResponseCodesEnum
import com.dalvero.ui.GProgressDialog
import java.util.concurrent.atomic.AtomicReference

/**
 * Kotlin Callback di DISMISS esito modifica zone
 */
internal class CtzAppSendModifyZonesRequestClosure(private val progressDialog: GProgressDialog, private val saveListener: CtzApp.ActionStatusListener,
                                                   private val responseStatus: AtomicReference<ResponseCodesEnum?>)
        : (Throwable?) -> Unit {

    override fun invoke(e:Throwable?) {
        progressDialog.dismiss()
        // The reference must already hold a code; if it is null, the !! throws.
        saveListener.actionComplete(responseStatus.get()!!)
        return
    }
}
