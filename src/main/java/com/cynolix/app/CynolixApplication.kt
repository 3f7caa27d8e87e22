package com.cynolix.app

import android.app.Application

/**
 * The app's Application class (android:name in the manifest): starts Koin once, with the module
 * list of both halves of the app, before any screen asks for a definition.
 */
class CynolixApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        KoinConfig.start(this)
    }
}
