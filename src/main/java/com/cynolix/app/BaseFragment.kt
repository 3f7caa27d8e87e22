/*
 * Base fragment that records a screen view once it is both resumed and visible to the user. It
 * forwards message and error display to its host activity when that host is a BaseActivity.
 */
package com.cynolix.app

import analytics.Analytics2
import analytics.EventTracker
import androidx.annotation.StringRes
import app.api.ApiResult
import org.koin.android.ext.android.inject

abstract class BaseFragment : AppFragment() {

    protected val analyticsTracker: Analytics2 by inject()

    abstract fun getScreenState(): EventTracker

    override fun onResume() {
        super.onResume()
        refreshVisibility()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        refreshVisibility()
    }

    /**
     * Called from both onResume and setUserVisibleHint, so tracking fires when the second of the
     * two conditions becomes true. Setting the hint to true again while resumed records another
     * view.
     */
    private fun refreshVisibility() {
        if (userVisibleHint && isResumed) {
            trackScreen()
        }
    }

    protected open fun trackScreen() = analyticsTracker.trackScreenView(requireActivity(), getScreenState())

    /**
     * If the fragment is detached or its host is not a BaseActivity, the as? cast yields null and
     * the call does nothing.
     */
    fun showFormattedMessage(
        @StringRes resId: Int,
        vararg formatArgs: Any?
    ) {
        (activity as? BaseActivity)?.showFormattedMessage(resId, *formatArgs)
    }

    fun showErrors(result: ApiResult?) {
        (activity as? BaseActivity)?.showErrors(result)
    }

    fun showErrorsWithFallback(
        result: ApiResult?,
        @StringRes resId: Int,
        vararg fallbackArgs: Any?
    ) {
        (activity as? BaseActivity)?.showErrorsWithFallback(result, resId, *fallbackArgs)
    }
}
