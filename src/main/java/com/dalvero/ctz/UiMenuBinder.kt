/*
 * Assigns click handlers to the app's menu items and builds the info dialog text. Change user
 * pauses the run loop, logs in with empty account data on the main dispatcher, then resumes;
 * logout clears stored account data before logging in; the info text fills localized templates
 * with account, location, device and version values.
 */
package com.dalvero.ctz

import com.dalvero.ctz.account.AccountData
import com.dalvero.ctz.account.AccountDataRepository
import com.dalvero.ctz.account.LoginProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UiMenuBinder(private val app: CtzApp) {

    internal fun bindMenu() {
        // Runs in a coroutine on Dispatchers.Main; the run loop stays paused for the whole login
        // call because resume comes after it in the same block.
        app.ctx.ui.menu.changeUserMenuItem.onClick = {
            GlobalScope.launch(Dispatchers.Main) {
                app.pauseRunLoop()
                LoginProcessor(app, app.ctx).login(AccountData.EMPTY_ACCOUNT_DATA)
                app.resumeRunLoop()
            }
        }

        app.ctx.ui.menu.changePasswordMenuItem.onClick = {
            ChangePasswordManager(app).changePassword()
        }

        app.ctx.ui.menu.changeLocationMenuItem.onClick = {
            ChangeLocationNameManager(app).changeLocationName()
        }

        app.ctx.ui.menu.logoutMenuItem.onClick = {
            AccountDataRepository().clearAccountData()
            LoginProcessor.login(app, app.ctx)
        }

        app.ctx.ui.menu.infoMenuItem.onClick = {
            showInfoDialog()
        }
    }

    private fun showInfoDialog() {
        app.ctx.system.dialogs.showMessage("Info", infoMessage(), true)
    }

    /**
     * Each template gets its placeholder swapped with String.replace, which substitutes every
     * occurrence; a template lacking its placeholder is appended unchanged. Lines are separated by
     * <br>, with none after the last.
     */
    private fun infoMessage(): String {
        val buffer = StringBuilder()
        // Null user data gives N/A for user name and server; an empty alias also becomes N/A, so
        // alias "" renders as "N/A".
        val userName = app.crt.userData?.userName ?: "N/A"
        val locationName = app.crt.getLocationName()
        val alias = app.crt.alias.ifEmpty { "N/A" }
        val server = app.crt.userData?.url ?: "N/A"

        buffer.append(
            app.ctx.i18n.infoMenuMessages.userNameTemplate.replace(USER_NAME, userName)
        ).append("<br>")

        buffer.append(
            app.ctx.i18n.infoMenuMessages.currentLocationTemplate
                .replace(CURRENT_LOCATION, locationName)
        ).append("<br>")

        buffer.append(
            app.ctx.i18n.infoMenuMessages.aliasTemplate.replace(ALIAS, alias)
        ).append("<br>")

        buffer.append(
            app.ctx.i18n.infoMenuMessages.mainPhoneTemplate
                .replace(MAIN_PHONE, app.ctx.system.imei)
        ).append("<br>")

        buffer.append(
            app.ctx.i18n.infoMenuMessages.serverTemplate.replace(SERVER, server)
        ).append("<br>")

        buffer.append(
            app.ctx.i18n.infoMenuMessages.softwareVersionTemplate
                .replace(SOFTWARE_VERSION, app.ctx.version)
        )

        // In dev mode a bold marker line follows the version, preceded by its own <br>.
        if (app.ctx.devMode) {
            buffer.append("<br><b>Mod dezvoltare</b>")
        }

        return buffer.toString()
    }

    companion object {
        private const val USER_NAME = "{userName}"
        private const val CURRENT_LOCATION = "{crtLocation}"
        private const val ALIAS = "{alias}"
        private const val MAIN_PHONE = "{mainPhone}"
        private const val SERVER = "{server}"
        private const val SOFTWARE_VERSION = "{softwareVersion}"
    }
}
