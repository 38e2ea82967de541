/*
 * Registers the application instance with the preferences helper at startup.
 */
package com.dalvero.ctz.kmm.android

import android.app.Application
import com.dalvero.preferences.setApplication

class CtzApplication : Application() {

	override fun onCreate() {
		super.onCreate()
		setApplication(this)
	}
}
