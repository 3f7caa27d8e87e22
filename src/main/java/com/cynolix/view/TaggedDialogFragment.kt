package com.cynolix.view

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsManager

/**
 * Base class for [DialogFragment]s that provides a tag via [dialogTag] and a dialog
 * without a title that fills the available width.
 */
abstract class TaggedDialogFragment : DialogFragment(), R6.a_2 {
    /**
     * Resolved on first access; the synchronized lazy makes every access get the same instance.
     */
    protected val viewModel: AnalyticsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        O6.a_2.a(this).f(AnalyticsManager::class, null, null)
    }

    /**
     * showIfAbsent uses this tag both to look up an existing dialog and to show a new one.
     */
    abstract val dialogTag: String

    override fun X0() {
        // Ensure that the layout can fill the maximum possible width when configured in XML.
        super.X0()
        // When f2() returns null, no layout is applied.
        f2()?.window?.setLayout(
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
