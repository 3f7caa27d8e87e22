/*
 * Base screen that sends user-facing messages and API errors through a shared messages view model
 * and shows them in a dialog. The message methods only add entries to the view model. The dialog
 * is driven by a stream subscription that lives from onResume to onPause. onResume may also open
 * the welcome screen, records a screen view using the subclass's getScreenState, and handles a
 * pending sign-in request. Dialog callbacks feed back in: a dismissal replaces the stored
 * messages, and the sign-in and acknowledge callbacks start other activities.
 */
package com.cynolix.app

import analytics.Analytics2
import analytics.EventTracker
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.p_2
import androidx.core.view.children
import app.api.ApiResult
import com.cynolix.api.models.APIError
import com.cynolix.authentication.AuthTokenFailureViewModel
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignInDialog
import com.cynolix.authentication.TokenRefresher
import com.cynolix.checkout.InvalidDeliveryEstimateDialog
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.StoreSearchActivity
import com.cynolix.view.showDialog
import com.cynolix.welcome.WelcomeActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import reactive.Disposable

abstract class BaseActivity :
    AppActivity(),
    UserMessagesDialog.UserMessagesListener,
    SignInDialog.Listener,
    InvalidDeliveryEstimateDialog.InvalidDeliveryEstimateListener {

    protected val analyticsTracker: Analytics2 by inject()
    private val orderSessionManager: OrderSessionManager by inject()
    private val authManager: TokenRefresher by inject()
    private val authTokenFailureViewModel: AuthTokenFailureViewModel by viewModel()
    private val messagesViewModel: MessagesViewModel by inject()

    private var disposable: Disposable? = null

    /**
     * Read when the messages dialog is built. Only showMessageToUser assigns it, so messages added
     * through the other methods are shown with whatever value was set last.
     */
    private var showAsError = false

    abstract fun getScreenState(): EventTracker

    // Gives the first matching toolbar child the given id.
    protected fun setToolbarId(
        toolbar: Toolbar,
        id: Int
    ) {
        for (view in toolbar.children) {
            if (view is p_2) {
                view.id = id
                break
            }
        }
    }

    /**
     * A null id gives an empty string, with no resource lookup.
     */
    protected fun resolveString(resId: Int?) = resId?.let(this::getString).orEmpty()

    private fun showWelcomeIfNeeded() {
        if (orderSessionManager.shouldShowWelcome()) {
            startActivity(WelcomeActivity.newIntent(this, true))
        }
    }

    override fun onResume() {
        super.onResume()

        // A new subscription is made on each resume and disposed in onPause, so no dialog is
        // opened while the screen is paused. Each emitted list goes to showUserMessagesDialog,
        // which ignores an empty list.
        disposable = messagesViewModel.messagesStream()
            .subscribe { showUserMessagesDialog(it) }

        showWelcomeIfNeeded()

        // Runs on every resume, so coming back to this screen records another view.
        analyticsTracker.trackScreenView(this, getScreenState())

        // The pending request is cleared before the user is signed out and the dialog is shown.
        // The dialog's onSignInRequested callback then opens SignInActivity.
        if (authManager.needsSignIn()) {
            authManager.clearSignInRequest()
            authTokenFailureViewModel.signOut(this)
            showDialog(supportFragmentManager, SignInDialog.newInstance())
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onPause() {
        super.onPause()

        disposable?.dispose()

        // Also callable by subclasses. Here it runs on every pause, after the message subscription
        // is disposed.
        disposeObservers()
    }

    protected fun disposeObservers() {
        orderSessionManager.clearObservers()
    }

    fun showMessageToUser(
        message: String,
        showAsError: Boolean = false
    ) {
        // Stored before the message is queued, because the dialog reads the field when the stream
        // emits.
        this.showAsError = showAsError

        messagesViewModel.addMessage(
            UserMessage(
                title = null,
                message = message
            )
        )
    }

    /**
     * Unlike showMessageToUser, this leaves showAsError unchanged.
     */
    fun showErrorMessage(
        title: String,
        message: String
    ) = messagesViewModel.addMessage(
        UserMessage(
            title = title,
            message = message
        )
    )

    /**
     * Plain messages are queued before errors. For example, one message plus errors
     * [ORDER_SESSION_ID_INVALIDATED, another code] adds one untitled entry and then one titled
     * entry. A null result adds two empty lists.
     */
    fun showErrors(result: ApiResult?) {
        val errorMessages = result?.let(this::buildMessageList).orEmpty()
        messagesViewModel.addMessages(errorMessages)

        val messages = result?.let(this::buildErrorMessages).orEmpty()
        messagesViewModel.addMessages(messages)
    }

    fun showErrorsWithFallback(
        result: ApiResult?,
        @StringRes resId: Int,
        vararg fallbackArgs: Any?
    ) {
        // An invalid delivery estimate takes priority: only its dialog is shown, and the result's
        // other messages and errors are not queued.
        val invalidDeliveryEstimate = result?.findError(APIError.Code.INVALID_DELIVERY_ESTIMATE)

        if (invalidDeliveryEstimate != null) {
            showDialog(
                fm = supportFragmentManager,
                dialog = InvalidDeliveryEstimateDialog.newInstance(
                    title = invalidDeliveryEstimate.title,
                    message = invalidDeliveryEstimate.detail
                )
            )
        } else {
            val messages = result?.let(this::buildMessageList).orEmpty()
            val errors = result?.let(this::buildErrorMessages).orEmpty()

            // The fallback string is used only when nothing is left to show. This includes a null
            // result, and a result whose only errors have ignored codes.
            if (messages.isEmpty() && errors.isEmpty()) {
                messagesViewModel.addFormattedMessage(resId, *fallbackArgs)

            } else {
                messagesViewModel.addMessages(messages)
                messagesViewModel.addMessages(errors)

            }
        }
    }

    fun showFormattedMessage(
        @StringRes resId: Int,
        vararg formatArgs: Any?
    ) {
        messagesViewModel.addFormattedMessage(resId, *formatArgs)
    }

    override fun onSignInRequested() {
        startActivity(SignInActivity.newIntent(this))
    }

    override fun onAcknowledge() {
        startActivity(StoreSearchActivity.newIntent(this, OrderType.PICKUP))
    }

    override fun onUserMessagesDismissed(messages: List<UserMessage>) {
        // Stores the list handed back by the dialog in place of the current messages.
        messagesViewModel.replaceMessages(messages)
    }

    private fun showUserMessagesDialog(messages: List<UserMessage>) {
        if (messages.isNotEmpty()) {
            showDialog(
                fm = supportFragmentManager,
                dialog = UserMessagesDialog.newInstance(messages, showAsError)
            )
        }
    }

    private fun buildMessageList(result: ApiResult) =
        result.messages.map {
            // API messages carry only their detail, with no title.
            UserMessage(null, it.detail)
        }

    // Error codes that are never shown to the user.
    private val ignoredErrorCodes = listOf(
        APIError.Code.ORDER_SESSION_ID_INVALIDATED,
        APIError.Code.ORDER_SESSION_NOT_RESUBMITTABLE
    )
    /**
     * Ignored codes are dropped before mapping. For example, errors
     * [ORDER_SESSION_NOT_RESUBMITTABLE, X] become a single entry with X's title and detail.
     */
    private fun buildErrorMessages(result: ApiResult) =
        result.errors
            .filter { it.code !in ignoredErrorCodes }
            .map { UserMessage(it.title, it.detail) }
}
