package app.base

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import app.account.AuthTokenFailureDialog
import app.account.SessionState
import app.account.SignOutViewModel
import app.analytics.AnalyticsManager
import app.analytics.Screen
import app.api.ApiResult
import app.checkout.InvalidDeliveryEstimateDialog
import com.cynolix.api.models.APIError
import com.cynolix.authentication.SignInActivity
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.StoreSearchActivity
import com.cynolix.view.showIfAbsent
import com.cynolix.welcome.WelcomeActivity
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Routes queued user messages into a dialog while resumed and hosts the auth-failure and
 * delivery-estimate dialogs. Subclasses must implement these listener callbacks only through this
 * class.
 */
abstract class BaseMessageActivity : BaseActivity(), UserMessagesDialog.MessagesListener,
  AuthTokenFailureDialog.AuthTokenFailureListener,
  InvalidDeliveryEstimateDialog.InvalidDeliveryEstimateListener {
  private var subscription: Disposable? = null
  private var dismissOnClose = false
  /**
   * Set only by showApiMessages. Every other show call resets it to false, so one suppressed batch
   * never hides later messages.
   */
  private var skipDisplay = false

  protected val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AnalyticsManager>() }
  abstract val screenName: Screen?
  private val welcomeChecker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppUsageTracker>() }
  private val orderSession by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SessionState>() }
  private val signOutViewModel: SignOutViewModel by viewModel()
  private val messageSink by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<MessageQueue>() }

  /**
   * Errors with these codes are dropped before display. If they are the only errors,
   * showApiResponse falls back to the default message.
   */
  private val ignoredErrorCodes = listOf(
    APIError.Code.ORDER_SESSION_ID_INVALIDATED,
    APIError.Code.ORDER_SESSION_NOT_RESUBMITTABLE
  )

  private fun applyEdgeToEdgeInsets() {
    // On API 35 and above, apply system bar and cutout insets as padding to the root view.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      ViewCompat.setOnApplyWindowInsetsListener(window.decorView.rootView) { view, insets ->
        applyInsets(view, insets)
      }
    }
  }

  private fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat{
    val systemBarsInsets = insets.getInsets(
      WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
    view.setPadding(systemBarsInsets.left, systemBarsInsets.top,
      systemBarsInsets.right, systemBarsInsets.bottom)
    // Returning CONSUMED stops the insets reaching child views, so only the root view is padded.
    return WindowInsetsCompat.CONSUMED
  }

  private fun showWelcomeIfNeeded() {
    // Called from `onResume()`, so an expired session leads to the welcome screen on every resume.
    if (welcomeChecker.isSessionExpired()) {
      startActivity(WelcomeActivity.createIntent(this, true))
    }
  }

  private fun toDisplayErrors(response: ApiResult) = response.errors.filterNot {
    ignoredErrorCodes.contains(it.code)
  }.map {
    UserMessage(it.title, it.detail)
  }

  /**
   * Messages carry no title, unlike errors, which keep theirs.
   */
  private fun toMessages(response: ApiResult) = response.messages.map {
    UserMessage(null, it.detail)
  }

  private fun showMessagesDialog(messages: List<UserMessage>) {
    // An empty list opens no dialog.
    if (messages.isNotEmpty()) {
      supportFragmentManager.showIfAbsent(
        UserMessagesDialog.newInstance(messages, dismissOnClose))
    }
  }

  private fun handleMessages(messages: List<UserMessage>) {
    if (!skipDisplay) {
      showMessagesDialog(messages)
    }
  }

  override fun onTokenFailure() {
    startActivity(SignInActivity.createIntent(this))
  }

  override fun onConfirm() {
    val intent = StoreSearchActivity.buildIntent(this, OrderType.PICKUP)
    startActivity(intent)
  }

  protected fun assignToolbarId(toolbar: Toolbar, id: Int) {
    // Gives the toolbar's menu view the given id.
    toolbar.children.forEach { view ->
      if (view is ActionMenuView) {
        view.id = id
        // Stops at the first ActionMenuView. If there is none, no id is changed.
        return
      }
    }
  }

  /**
   * A null resId gives an empty string instead of a resource lookup.
   */
  protected fun getStringOrEmpty(resId: Int?) = if (resId == null) "" else getString(resId)

  protected fun resetWelcome() = welcomeChecker.markUsed()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    applyEdgeToEdgeInsets()
  }

  override fun onPause() {
    super.onPause()
    // Messages reach handleMessages only between onResume and onPause.
    subscription?.dispose()
    // The app is marked as used on every pause.
    resetWelcome()
  }

  override fun onResume() {
    super.onResume()
    subscription = messageSink.messageStream
      .subscribe { messages -> handleMessages(messages) }

    showWelcomeIfNeeded()
    tracker.trackScreenView(this, screenName)

    if (orderSession.needsReauthentication()) {
      // Cleared first so the next resume does not sign out and show the dialog again.
      orderSession.clearReauthentication()

      // Sign out the invalidated session before asking the user to sign in again.
      signOutViewModel.signOut(this)
      supportFragmentManager.showIfAbsent(AuthTokenFailureDialog.newInstance())
    }
  }

  override fun onMessagesDismissed(messages: List<UserMessage>) {
    messageSink.dismissMessages(messages)
  }

  fun showMessageToUser(message: String, dismissOnClose: Boolean = false) {
    // The flag persists until the next call here. The other show methods reuse the last value.
    this.dismissOnClose = dismissOnClose
    skipDisplay = false
    messageSink.postMessage(UserMessage(null, message))
  }

  fun showFormattedMessage(resId: Int, vararg formatArgs: Any) {
    skipDisplay = false
    messageSink.postFormatted(resId, *formatArgs)
  }

  fun showTitledMessage(title: String, message: String) {
    skipDisplay = false
    messageSink.postMessage(UserMessage(title, message))
  }

  /**
   * Handles an APIResponse using a 'catch-all' approach.
   *
   * Decision logic for handling an APIResponse:
   *
   * 1. If the response is null, or contains no messages and no non-hidden errors, emit the default message.
   * 2. If messages or errors are present, emit them individually, without the default (unless they are hidden).
   * 3. If a specific (consumed) error is present (e.g. INVALID_DELIVERY_ESTIMATE), ignore all messages and errors
   *    and show dedicated UI.
   */
  fun showApiResponse(apiResponse: ApiResult?, default: Int, vararg fallbackArgs: Any) {
    skipDisplay = false
    // Always check for specific errors which may "short-circuit" the api response logic before
    // processing remaining information (e.g. errors or messages).
    val error = apiResponse?.findError(APIError.Code.INVALID_DELIVERY_ESTIMATE)
    // This error wins. Other messages and errors are dropped and no default is posted.
    if (error != null) {
      supportFragmentManager.showIfAbsent(
        InvalidDeliveryEstimateDialog.newInstance(error.title, error.detail))
      return
    }

    // If we have messages of any kind, they'll be shown to the user. Otherwise, the default is used.
    val messages = apiResponse?.let { toMessages(it) } ?: emptyList()
    // Filter out error codes generically. These are hidden from the user.
    val errors = apiResponse?.let { toDisplayErrors(it) } ?: emptyList()
    // A null response also ends here and posts the default.
    if (messages.isEmpty() && errors.isEmpty()) {
      messageSink.postFormatted(default, *fallbackArgs)
      return
    }

    // Messages are posted before errors.
    messageSink.postMessages(messages)
    messageSink.postMessages(errors)
  }

  fun showApiMessages(apiResponse: ApiResult?, skipDisplay: Boolean = false) {
    // When true, messages are still posted to the queue, but no dialog opens until a later show
    // call resets the flag.
    this.skipDisplay = skipDisplay
    val messages = apiResponse?.let { toMessages(it) } ?: emptyList()
    messageSink.postMessages(messages)

    val errors = apiResponse?.let { toDisplayErrors(it) } ?: emptyList()
    messageSink.postMessages(errors)
  }

  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }
}
