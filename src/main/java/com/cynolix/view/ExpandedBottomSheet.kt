package com.cynolix.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import analytics.Analytics2
import analytics.EventTracker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cynolix.app.BaseActivity
import com.seattleapplab.cynolix.R
import api.ApiResult
import org.koin.android.ext.android.inject

/**
 * Dialog is passed through BottomSheetExpander before use. Cached views are dropped on every view
 * teardown.
 */
abstract class ExpandedBottomSheet : BottomSheetDialogFragment() {

    val viewCache = mutableMapOf<Int, View>()

    abstract val viewModel: EventTracker

    protected val Dependency: Analytics2 by inject()

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so cached views are not kept once the fragment's view is destroyed.
        clearViewCache()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetExpander.expand(BottomSheetDialog(requireContext(), theme))
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreate(savedinstanceState: Bundle?) {
        super.onCreate(savedinstanceState)
        // Set here, before onCreateDialog reads theme, so the dialog is built with this style.
        setStyle(STYLE_NORMAL, R.style.BottomSheet_BlueText)
        // Reads viewModel during onCreate, so subclasses must have it available before any view
        // exists.
        Dependency.attach(requireActivity(), viewModel)
    }

    fun sendEvent(errors: ApiResult?) {
        (activity as? BaseActivity)?.showErrors(errors)
    }

    fun sendEventWithArgs(errors: ApiResult?, errorResId: Int, vararg fallbackArgs: Any?) {
        (activity as? BaseActivity)?.showErrorsWithFallback(errors, errorResId, fallbackArgs)
    }

}
