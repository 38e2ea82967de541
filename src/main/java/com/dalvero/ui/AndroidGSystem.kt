/*
 * Supplies Android implementations of GSystem services for one Activity: logging, dialogs,
 * preference storage, a device id, time and transient messages. Toasts and progress dialogs use
 * that activity, while snackbars attach to a given view.
 */
package com.dalvero.ui

import android.app.Activity
import android.app.ProgressDialog
import android.provider.Settings
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.dalvero.app.CommonMessages
import com.dalvero.preferences.Preferences

class AndroidGSystem(private val activity: Activity, common_messages: CommonMessages) : GSystem
{
    override val loggerFactory: GLoggerFactory = AndroidGLoggerFactory()
    override val dialogs: GDialogs = AndroidGDialogs(activity, common_messages)

    override val persistence = Preferences("ctz-data")

    // Read on first access and then cached for the object's lifetime.
    override val imei: String by lazy {getDeviceImei()}

    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    override fun isUpperCase(c: Char): Boolean = Character.isUpperCase(c)

    override fun showTemporaryMessage(view: GView, msg: String) {
        // The view must be an AndroidGView, or the cast throws ClassCastException.
        Snackbar.make((view as AndroidGView).view, msg, Snackbar.LENGTH_LONG).show()
    }

    override fun showTemporaryMessage(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
    }

    override fun showProgressDialog(title: String, message: String): GProgressDialog =
        AndroidGProgressDialog(ProgressDialog.show(activity, title, message, true))

    private fun getDeviceImei() : String {
        // Reads the Settings.Secure ANDROID_ID value for this device.
        val imei = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID);
        println("detecting imei $imei")
        return imei;
    }
}
