package com.ls.base

import android.app.Application
import android.content.Context

/** The application every module reaches through [appContext]. */
open class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Assigned in onCreate, so reading appContext before the application is created throws
        // UninitializedPropertyAccessException.
        appContext = this
    }

    companion object {
        lateinit var appContext: Context
    }
}
