package com.dalvero.preferences

import android.app.Application

private lateinit var application: Application

/** Records the running application; called by the application class when it is created. */
fun setApplication(app: Application) {
    application = app
}

fun getApplication(): Application = application
