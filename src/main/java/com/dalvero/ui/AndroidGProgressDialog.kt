/*
 * Wraps a shown ProgressDialog and exposes only its dismissal.
 */
package com.dalvero.ui

import android.app.ProgressDialog

class AndroidGProgressDialog(private val progressDialog: ProgressDialog) : GProgressDialog
{
    override fun dismiss() {progressDialog.dismiss()}
}
