/*
 * Base bottom sheet fragment that applies a fixed style and logs a screen view when created,
 * builds its dialog from that style, and passes API results to the host activity. Subclasses
 * supply the screen to log and may fill viewCache, which is emptied on each view teardown.
 */
package com.cynolix.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsManager
import app.analytics.Screen
import app.api.ApiResult
import app.base.BaseMessageActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.seattleapplab.cynolix.R
import org.koin.android.ext.android.inject

/**
 * The dialog opens expanded (expandOnShow). Cached views are dropped on every view
 * teardown.
 */
abstract class ExpandedBottomSheet : BottomSheetDialogFragment() {

    val viewCache = mutableMapOf<Int, View>()

    abstract val viewModel: Screen?

    protected val Dependency: AnalyticsManager by inject()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme here reflects the style set in onCreate, which runs before the dialog is built.
        return BottomSheetDialog(requireContext(), theme).expandOnShow()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreate(savedinstanceState: Bundle?) {
        super.onCreate(savedinstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheet_BlueText)
        // Runs in onCreate, so a subclass's viewModel must already be set by then.
        Dependency.trackScreenView(requireActivity(), viewModel)
    }

    /**
     * Does nothing when the host activity is not a BaseMessageActivity.
     */
    fun sendEvent(errors: ApiResult?) {
        (activity as? BaseMessageActivity)?.showApiMessages(errors)
    }

    fun sendEventWithArgs(errors: ApiResult?, errorResId: Int, vararg fallbackArgs: Any?) {
        (activity as? BaseMessageActivity)?.showApiResponse(errors, errorResId, fallbackArgs)
    }

}
