/*
 * On submit, reads the user and password fields and builds LoginData from both. It adds the hex
 * form of MD5.digest over the password's UTF-8 bytes. It then closes the dialog and resumes the
 * waiting coroutine with that data.
 */
package com.dalvero.ctz.account

import com.dalvero.crypto.MD5
import com.dalvero.ctz.ui.CtzLoginDialog

import io.ktor.utils.io.charsets.encodeToByteArray

import kotlinx.coroutines.CancellableContinuation

internal class LoginDataSubmitAction(
    private val ld: CtzLoginDialog,
    private val cont: CancellableContinuation<LoginData>
) : () -> Unit {
    override fun invoke() {
        val user = ld.userTextField.text
        val pwd = ld.passwordTextField.text
        val loginData = LoginData(user, pwd, MD5.digest(Charsets.UTF_8.newEncoder().encodeToByteArray(pwd, 0, pwd.length)).hex)
        ld.dismiss()
        cont.resume(loginData, LoginDataResumeHandler)
    }
}
