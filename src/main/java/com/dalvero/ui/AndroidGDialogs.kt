/*
 * Shows Material alert dialogs on the activity's UI thread, with button labels from
 * CommonMessages. showMessage returns without waiting, while the suspend variants wrap the dialog
 * in suspendCancellableCoroutine and resume the caller from a button handler, so code can await
 * the user's answer. None of these dialogs can be closed by the back button or an outside tap.
 */
package com.dalvero.ui

import android.app.Activity
import android.text.Html
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalvero.app.CommonMessages
import kotlinx.coroutines.suspendCancellableCoroutine

class AndroidGDialogs(
    private val activity: Activity,
    private val commonMessages: CommonMessages
): GDialogs {
    override fun showMessage(title: String, msg: String, html_content: Boolean) {
        // runOnUiThread lets callers on any thread show the dialog; on the UI thread it runs at
        // once.
        activity.runOnUiThread {
            val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(activity)
                .setTitle(title)

            if (html_content)
                builder.setMessage(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY))
            else
                builder.setMessage(msg)

            builder.setPositiveButton(commonMessages.ok) { _, _ -> }
                .setCancelable(false)
                .show()
        }
    }

    override suspend fun suspendedShowMessage(title: String, msg: String) {
        // Suspends the caller until OK is pressed, because setCancelable(false) leaves no other
        // way to close the dialog and resume.
        suspendCancellableCoroutine { cont ->
            activity.runOnUiThread {
                val d = MaterialAlertDialogBuilder(activity)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(commonMessages.ok) { di, _ ->
                        di.dismiss()
                        cont.resume(Unit) {}
                    }
                    .setCancelable(false)
                    .create()
                // If the waiting coroutine is cancelled, the dialog is dismissed so it does not
                // linger with nobody awaiting it.
                cont.invokeOnCancellation { d.dismiss() }
                d.show()
            }
        }
    }

    override suspend fun showMessageWithExitOption(title: String, msg: String) {
        // Like suspendedShowMessage, but the negative button ends the whole process via
        // System.exit instead of resuming.
        suspendCancellableCoroutine {
            activity.runOnUiThread {
                val d = MaterialAlertDialogBuilder(activity)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(commonMessages.ok) { di, _ ->
                        di.dismiss()
                        it.resume(Unit) {}
                    }
                    .setNegativeButton("Inchidere aplicatie") { _, _ ->
                        System.exit(0)
                    }
                    .setCancelable(false)
                    .create()

                it.invokeOnCancellation { d.dismiss() }
                d.show()
            }
        }
    }

    /**
     * Resumes with true for the yes button and false for no, and that value is what
     * suspendedConfirm returns.
     */
    override suspend fun suspendedConfirm(msg: String): Boolean {
        return suspendCancellableCoroutine { cont ->
            activity.runOnUiThread {
                val d = MaterialAlertDialogBuilder(activity)
                    .setMessage(msg)
                    .setPositiveButton(commonMessages.yes) { di, _ ->
                        di.dismiss()
                        cont.resume(true) {}
                    }
                    .setNegativeButton(commonMessages.no) { di, _ ->
                        di.dismiss()
                        cont.resume(false) {}
                    }
                    .setCancelable(false)
                    .create()

                cont.invokeOnCancellation { d.dismiss() }
                d.show()
            }
        }
    }
}
