/*
 * Runs the sign-in flow on the main dispatcher. It first tries the stored account against its
 * saved url, and falls back to dialogs that ask the user for credentials. The companion's connect
 * and login each launch a new LoginProcessor in a GlobalScope coroutine on Dispatchers.Main. Every
 * successful authentication goes through loginOk, which saves the account and notifies the
 * listener. Dialog button callbacks become suspending results through suspendCancellableCoroutine,
 * and an empty result marks a cancellation.
 */
package com.dalvero.ctz.account

import com.dalvero.crypto.MD5
import com.dalvero.ctz.CtzAppContext
import com.dalvero.ctz.account.AuthenticateExceptionType.*
import com.dalvero.ctz.datamodel.dto.UserResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LoginProcessor(

    private val userDataChangeListener: UserDataChangeListener,
    private val ctx: CtzAppContext) {

    companion object {

        /**
         * Wait after the network-unreachable message before the caller tries again, so an offline
         * retry happens about every 5 seconds plus request time.
         */
        private const val DELAY_UNTIL_NEXT_LOGIN_DIALOG_MS = 5000L

        /**
         * Returned when the login dialog is cancelled; login detects this with isEmpty.
         */
        val EMPTY_LOGIN_DATA = LoginData("", "", "")

        const val DEMO_USER_NAME = "demo"
        /**
         * Only this user name makes login ask for a single url instead of trying every configured
         * one.
         */
        const val ROOT_USER_NAME = "root"

        fun connect(userDataChangeListener: UserDataChangeListener,
                    ctx: CtzAppContext) {

            GlobalScope.launch(Dispatchers.Main) {

                LoginProcessor(userDataChangeListener, ctx)
                    .connect()
            }
        }

        fun login(userDataChangeListener: UserDataChangeListener,
                  ctx: CtzAppContext) {

            GlobalScope.launch(Dispatchers.Main) {

                LoginProcessor(userDataChangeListener, ctx)
                    .login(AccountData.EMPTY_ACCOUNT_DATA)
            }
        }
    }

    private val authenticatorCommChannel = HttpAuthenticatorCommChannel_v4(ctx.cfg, ctx.system.imei)
    private val repo = AccountDataRepository()
    // set when the user cancels a dialog of the login: the rejected stored account is not tried again
    private var loginCancelled = false

    internal suspend fun connect() {

        // Clearing needs both flags, and it leaves the stored data empty so the dialog path below
        // is taken.
        if (ctx.cfg.devMode && ctx.cfg.clearAccounDataAtStart) {
            repo.clearAccountData()
        }

        var accountData = repo.readAccountData()
        // With no stored account the dialog path runs once, and its result is not retried here.
        if (accountData.isEmpty()) {
            login(accountData)
            return
        }

        var loginData = LoginData(
            accountData.userName,
            accountData.password,
            accountData.md5Password
        )
        var url = accountData.url

        // The loop ends only on success, on an accepted dialog login or on a cancel. If login
        // fails on every url without a cancel, the stored credentials and url are tried again.
        while (true) {

            val result = authenticatorCommChannel.tryAuthenticate(loginData, url)
            when (result.exception) {

                NO_EXCEPTION -> {

                    loginOk(loginData, result.userResponse, url)
                    break
                }

                NO_INTERNET -> {
                    // Offline keeps the same credentials and url and loops after the wait.
                    expectInternetConnection()
                }

                else -> {
                    // The dialog is prefilled with the stored user name; true means loginOk has
                    // already saved the new account.
                    if (login(accountData) || loginCancelled) {
                        break
                    }
                }
            }
        }
    }

    suspend fun login(prevAd: AccountData): Boolean {

        // Suspends until OK or Cancel is pressed.
        var loginData = askLoginData(prevAd)
        if (loginData.isEmpty()) {
            loginCancelled = true
            return false
        }

        var urls =
            if (loginData.userName != ROOT_USER_NAME) {
                ctx.cfg.urls
            }
            else {
                val url = askRootUrl()
                if (url.isEmpty()) {
                    loginCancelled = true
                    return false
                }
                listOf(url)
            }

        var i = 0
        // i advances only on the four listed failures; NO_INTERNET and other results retry the
        // same url. Example: urls [a, b], a gives SERVER_DOWN so i=1, b gives INVALID_CREDENTIALS
        // so i=2, and the loop exits.
        while (i < urls.size) {

            val url = urls[i]
            val result = authenticatorCommChannel.tryAuthenticate(loginData, url)
            when (result.exception) {

                NO_EXCEPTION -> {

                    loginOk(loginData, result.userResponse, url)
                    return true
                }

                INVALID_CREDENTIALS,
                USER_BLOCKED,
                SERVER_DOWN,
                UNKNOWN_EXCEPTION -> i++

                // The same url is tried again once the network is back
                NO_INTERNET -> {
                    expectInternetConnection()
                }

                else -> { }
            }
        }

        // Reached after every url failed; loginCancelled stays false, so connect keeps looping.
        connectFail()
        return false
    }

    private suspend fun loginOk(loginData: LoginData, userResponse: UserResponse, url: String) {

        val accountData = AccountData(loginData.userName,
                                      loginData.password,
                                      loginData.md5Password,
                                      url)

        // Saving before notifying means the next connect reads this account and the url that
        // worked.
        repo.saveAccountData(accountData)
        userDataChangeListener.userDataChanged(
            UserData(accountData, userResponse, ctx.system.imei)
        )
    }

    private suspend fun expectInternetConnection() {

        ctx.system.dialogs.showMessageWithExitOption(ctx.messages.error, ctx.messages.networkUnreachable)
        // delay suspends without blocking the main thread.
        delay(DELAY_UNTIL_NEXT_LOGIN_DIALOG_MS)
    }

    private suspend fun connectFail() {

        ctx.system.dialogs.showMessageWithExitOption(ctx.messages.error, ctx.messages.connectFail)
    }

    private suspend fun askLoginData(prevAd: AccountData) : LoginData    {

        // Each button resumes the continuation once and then dismisses the dialog; cancelling the
        // coroutine also dismisses it.
        return suspendCancellableCoroutine { cont ->

            val dlg = ctx.ui.createLoginDialog.invoke()
            dlg.show()

            dlg.userTextField.text = prevAd.userName

            dlg.okButton.onClick = (
                {

                    cont.resume(
                        LoginData(dlg.userTextField.text,
                                  dlg.passwordTextField.text,
                                  MD5.digest(dlg.passwordTextField.text.toByteArray()).hex)
                    )
                    dlg.dismiss()
                })

            dlg.cancelButton.onClick = (
                {

                    cont.resume(EMPTY_LOGIN_DATA)
                    dlg.dismiss()
                })

            cont.invokeOnCancellation { dlg.dismiss() }
        }
    }

    private suspend fun askRootUrl() : String    {

        return suspendCancellableCoroutine { cont ->

            val dlg = ctx.ui.createAskUrlDialog.invoke()
            dlg.show()

            dlg.urlCombo.items = ctx.cfg.urls
            // The first configured url is preselected; the OK button returns the combo's text.
            dlg.urlCombo.selectedIndex = 0

            dlg.okButton.onClick = (
                {

                    cont.resume(dlg.urlCombo.text)
                    dlg.dismiss()
                })

            dlg.cancelButton.onClick = (
                {

                    // An empty url tells login that the user cancelled.
                    cont.resume("")
                    dlg.dismiss()
                })

            cont.invokeOnCancellation { dlg.dismiss() }
        }
    }
}
