package com.cynolix.app

import android.app.Application
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

/**
 * The app's Application class (android:name in the manifest): starts Koin once, with the module
 * list of both halves of the app, before any screen asks for a definition. Rx errors that no
 * subscriber handles (a stored value read before it is first saved) are logged, not thrown.
 */
class CynolixApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        RxJavaPlugins.setErrorHandler { Timber.w(it) }
        KoinConfig.start(this)
    }
}
