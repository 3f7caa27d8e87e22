/*
 * Base dialog fragment that fills the screen without a title bar: it sets a translucent untitled
 * style on creation, removes the title feature from the built dialog, and stretches the window
 * once started. viewCache is emptied on each view teardown.
 */
package com.cynolix.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsManager
import org.koin.android.ext.android.inject

abstract class TaggedFullScreenDialog : DialogFragment() {

    val viewCache = mutableMapOf<Int, View>()
    // Analytics instance from the Koin dependency injection module
    private val Dependency: AnalyticsManager by inject()

    override fun onCreate(savedinstanceState: Bundle?) {
        super.onCreate(savedinstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        // Set here, after the dialog exists, so the window spans the full width and height rather
        // than its default size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

}
