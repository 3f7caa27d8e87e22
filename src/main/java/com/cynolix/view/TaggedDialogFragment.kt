package com.cynolix.view

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsManager
import org.koin.android.ext.android.get
import org.koin.core.component.KoinComponent

/**
 * Base class for [DialogFragment]s that provides a tag via [getDialogTag] and a dialog
 * without a title that fills the available width.
 */
abstract class TaggedDialogFragment : DialogFragment(), KoinComponent {
    /**
     * Resolved on first access; the synchronized lazy makes every access get the same instance.
     */
    protected val viewModel: AnalyticsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AnalyticsManager>()
    }

    /**
     * showIfAbsent uses this tag both to look up an existing dialog and to show a new one.
     */
    abstract fun getDialogTag(): String

    override fun onStart() {
        // Ensure that the layout can fill the maximum possible width when configured in XML.
        super.onStart()
        // When there is no dialog, no layout is applied.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * Removes the dialogs default "title" with requestFeature.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .apply {
                // A window feature must be requested before content is set, so this runs while the
                // dialog is created.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
    }
}
