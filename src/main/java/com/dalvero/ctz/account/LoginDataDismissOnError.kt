/*
 * Closes the login dialog when invoked with a throwable and does not use the throwable.
 */
package com.dalvero.ctz.account

import com.dalvero.ctz.ui.CtzLoginDialog

internal class LoginDataDismissOnError(private val ld: CtzLoginDialog): (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ld.dismiss()
    }
}
