/*
 * Renames the signed-in user's location through a dialog and a modify-location action request.
 * changeLocationName pauses the app's run loop and shows the dialog. OK reads the typed name and,
 * unless it is blank, sends the request with this object as listener. actionComplete then closes
 * the dialog and resumes the loop whatever the status, and on success also asks the app to refresh
 * user data. A blank name shows an error and leaves the dialog open, while cancel closes it and
 * resumes.
 */
package com.dalvero.ctz

import com.dalvero.ctz.account.UserData
import com.dalvero.ctz.comm.ResponseCodesEnum
import com.dalvero.ctz.datamodel.dto.ModifyLocationRequest

class ChangeLocationNameManager(private val app: CtzApp) : CtzApp.ActionStatusListener {
  /**
   * Read once at construction; when it is null, changeLocationName returns early, so
   * createRequest's non-null assertion only runs with data present.
   */
  private val userData: UserData? = app.crt.userData
  private val alias = app.crt.alias
  private val dialog by lazy { app.ctx.ui.createChangeLocationNameDialog() }

  // string filled by ui
  private var locationName = ""

  fun changeLocationName() {
    userData ?: return
    app.pauseRunLoop()
    dialog.show()
    dialog.okButton.onClick = { onOk() }
    dialog.cancelButton.onClick = { onCancel() }
  }

  private fun onOk() {
    updateFromUi()
    if(!isValid()) return

    app.sendActionRequest(
      createRequest(),
      this // change location name listener (this)
    )
  }

  private fun updateFromUi() {
    locationName = dialog.locationNameTextField.text
  }

  private fun isValid(): Boolean {
    var rv = true
    if ( locationName.isBlank() ) {
      rv = false
      app.ctx.system.dialogs.showMessage(
        app.ctx.i18n.error,
        app.ctx.i18n.changeLocationNameMessages.invalid
      )
    } // if
    return rv
  } // isValid

  private fun createRequest() = ModifyLocationRequest(
    alias,
    app.ctx.system.imei,
    userData!!.userName,
    userData.md5Password,
    locationName
  )

  private fun onCancel() {
    dialog.dismiss()
    app.resumeRunLoop()
  }

  override fun actionComplete(status: ResponseCodesEnum) {
    when(status) {
      ResponseCodesEnum.RESPONSE_OK -> completeOk()
      else -> reportUnknownError()
    } // when
  } // actionComplete

  private fun completeOk() {
    dialog.dismiss()
    app.resumeRunLoop()
    app.triggerUpdateUserData()
  }

  private fun reportUnknownError() {
      app.ctx.system.dialogs.showMessage(
        app.ctx.i18n.error,
        app.ctx.i18n.changeLocationNameMessages.unknownError
      )
      dialog.dismiss()
      app.resumeRunLoop()
  } // reportUnknownError
} // class
