/*
 * Base for bottom sheet dialogs: onCreate applies the sheet style and reports a screen view built
 * from the subclass's getSheetConfig. onCreateDialog then builds a BottomSheetDialog that opens
 * fully expanded. The message helpers forward to the hosting activity when it is a
 * BaseMessageActivity.
 */
package com.cynolix.view

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import app.analytics.AnalyticsManager
import app.analytics.Screen
import app.api.ApiResult
import app.base.BaseMessageActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.get
import res.StyleIds

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Resolved from Koin on first access and then reused for this fragment instance.
     */
    protected val viewModel: AnalyticsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AnalyticsManager>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which reads this style through theme; a subclass calling
        // setStyle after super.onCreate overrides it.
        setStyle(STYLE_NORMAL, StyleIds.bottomSheetDialog)

        requireActivity().let {
            // getSheetConfig may return null, and that null is passed to sendScreenView as is.
            viewModel.sendScreenView(it, getSheetConfig())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).expandOnShow()
    }

    abstract fun getSheetConfig(): Screen?

    fun showFormattedMessage(
        @StringRes resId: Int,
        vararg formatArgs: Any,
    ) {
        // When the fragment is detached or the host is another activity type, the cast yields null
        // and the message is dropped.
        val activity = activity as? BaseMessageActivity
        activity?.showFormattedMessage(resId, *formatArgs)
    }

    fun showApiError(apiResponse: ApiResult?) {
        val activity = activity as? BaseMessageActivity
        activity?.showApiMessages(apiResponse)
    }

    /**
     * Shows [apiResponse] through the hosting activity, passing the supplied fallback
     * message resource and format arguments along with it.
     */
    fun showApiErrorWithFallback(
        apiResponse: ApiResult?,
        @StringRes fallbackMessageResourceId: Int,
        vararg fallbackMessageFormatArgs: Any,
    ) {
        val activity = activity as? BaseMessageActivity
        activity?.showApiResponse(apiResponse, fallbackMessageResourceId, fallbackMessageFormatArgs)
    }
}
