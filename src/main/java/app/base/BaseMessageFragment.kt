/*
 * Forwards screen tracking and user-message requests from a fragment to its host activity. A
 * screen view is recorded through the injected analytics tracker on resume or on a visibility-hint
 * change, but only while the fragment is added and visible. Message calls reach the activity's
 * message queue only when the host is a BaseMessageActivity, and are dropped otherwise.
 */
package app.base

import app.analytics.AnalyticsManager
import app.analytics.Screen
import app.api.ApiResult
import org.koin.android.ext.android.get

abstract class BaseMessageFragment : BaseFragment() {
  protected val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AnalyticsManager>() }
  abstract val screenName: Screen?

  private fun trackIfVisible() {
    // The visibility hint can change before the fragment is attached, so the isAdded check keeps
    // requireActivity in trackScreen from throwing.
    if (isAdded && isVisible) {
      trackScreen()
    }
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    trackIfVisible()
  }

  override fun onResume() {
    super.onResume()
    trackIfVisible()
  }

  protected open fun trackScreen() {
    tracker.trackScreenView(requireActivity(), screenName)
  }

  fun showFormattedMessage(resId: Int, vararg formatArgs: Any) {
    val activity = activity
    if (activity is BaseMessageActivity) {
      activity.showFormattedMessage(resId, *formatArgs)
    }
  }

  /** @see BaseMessageActivity.showApiMessages */
  fun showApiResponse(apiResponse: ApiResult?) {
    val activity = activity
    if (activity is BaseMessageActivity) {
      // The skipDisplay flag defaults to false, and no fallback text is posted for a null or empty
      // response.
      activity.showApiMessages(apiResponse)
    }
  }

  /** @see BaseMessageActivity.showApiResponse */
  fun showApiResponseWithFallback(apiResponse: ApiResult?, fallbackId: Int, vararg fallbackArgs: Any) {
    val activity = activity
    if (activity is BaseMessageActivity) {
      activity.showApiResponse(apiResponse, fallbackId, *fallbackArgs)
    }
  }
}
