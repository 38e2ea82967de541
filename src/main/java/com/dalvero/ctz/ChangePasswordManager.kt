/*
 * Runs the change-password flow. changePassword pauses the app's run loop and opens a dialog whose
 * buttons drive the rest. On OK, the typed fields are read and the new password is checked against
 * its confirmation. A request is then sent with the user name, the device IMEI and MD5 hex digests
 * of the old and new passwords, with this object as listener. actionComplete routes the server
 * status: success stores the new digest and logs in again, while failures show a message, and only
 * the IMEI and unknown cases also close the dialog and resume the loop.
 */
package com.dalvero.ctz

import com.dalvero.crypto.MD5
import com.dalvero.ctz.account.AccountDataRepository
import com.dalvero.ctz.account.LoginProcessor
import com.dalvero.ctz.account.UserData
import com.dalvero.ctz.comm.ResponseCodesEnum
import com.dalvero.ctz.datamodel.dto.UserPwdRequest

import io.ktor.utils.io.core.toByteArray

class ChangePasswordManager(private val app: CtzApp) : CtzApp.ActionStatusListener{
  /**
   * Read once at construction; when null, changePassword returns before showing the dialog, which
   * is what lets createRequest assume a non-null value.
   */
  private val userData: UserData? = app.crt.userData
  private val dialog by lazy { app.ctx.ui.createChangePasswordDialog() }

  // strings filled by ui
  private var oldPassword         = ""
  private var newPassword         = ""
  private var confirmPassword     = ""

  fun changePassword() {
    userData ?: return
    app.pauseRunLoop()
    dialog.show()
    dialog.okButton.onClick = { onOk() }
    dialog.cancelButton.onClick = { onCancel() }
  }

  private fun onOk() {
    updateFromUi()
    // A mismatch has already shown its message, so the dialog stays open for the user to correct
    // the fields.
    if(!isValid()) return

    app.sendActionRequest(
      createRequest(),
      this // change password listener (this)
    )
  }

  private fun updateFromUi() {
    oldPassword = dialog.oldPasswordTextField.text
    newPassword = dialog.newPasswordTextField.text
    confirmPassword = dialog.confirmPasswordTextField.text
  }

  private fun isValid(): Boolean {
    var rv = true
    // Only equality is checked, so two empty fields pass, while "abc" and "abd" stop here.
    if ( newPassword != confirmPassword ) {
      rv = false
      app.ctx.system.dialogs.showMessage(
        app.ctx.i18n.error,
        app.ctx.i18n.changePasswordMessages.confirmNotEqualsNewPassword
      )
    } // if
    return rv
  } // isValid

  private fun createRequest() = UserPwdRequest(
    userData!!.userName,
    app.ctx.system.imei,
    MD5.digest(oldPassword.toByteArray()).hex,
    MD5.digest(newPassword.toByteArray()).hex
  )

  private fun printInfo() {
    println("Old password $oldPassword")
    println("New password $newPassword")
    println("Confirm password $confirmPassword")
    println("Old password md5 ${MD5.digest(oldPassword.toByteArray()).hex}")
    println("New password md5 ${MD5.digest(newPassword.toByteArray()).hex}")
  }

  private fun onCancel() {
    dialog.dismiss()
    app.resumeRunLoop()
  }

  override fun actionComplete(status: ResponseCodesEnum) {
    when(status) {
      ResponseCodesEnum.RESPONSE_OK -> completeOk()
      // The dialog stays open and the loop stays paused, so the user can retype and press OK
      // again.
      ResponseCodesEnum.INVALID_CREDENTIALS -> reportInvalidCredentials()
      ResponseCodesEnum.INVALID_IMEI -> reportInvalidImei()
      else -> reportUnknownError()
    } // when
  } // actionComplete

  private fun completeOk() {
    dialog.dismiss()
    // the stored account takes the new password; logging in again with it renews the user data and resumes the loop
    val repo = AccountDataRepository()
    repo.saveAccountData(repo.readAccountData().copy(md5Password = MD5.digest(newPassword.toByteArray()).hex))
    LoginProcessor.connect(app, app.ctx)
  }

  private fun reportInvalidCredentials() =
    app.ctx.system.dialogs.showMessage(
      app.ctx.i18n.error,
      app.ctx.i18n.changePasswordMessages.invalidCredentials
    )

  private fun reportInvalidImei() {
      app.ctx.system.dialogs.showMessage(
        app.ctx.i18n.error,
        app.ctx.i18n.changePasswordMessages.invalidImei
      )
      dialog.dismiss()
      app.resumeRunLoop()
  } // reportInvalidImei

  private fun reportUnknownError() {
      app.ctx.system.dialogs.showMessage(
        app.ctx.i18n.error,
        app.ctx.i18n.changePasswordMessages.unknownError
      )
      dialog.dismiss()
      app.resumeRunLoop()
  } // reportUnknownError
} // class
