/*
 * Debug screen whose three buttons each put one value on the system clipboard and confirm it with
 * a long Toast. The values are a device token fetched from the injected GiftCardFetcher, the
 * latest cart string observed from CartViewModel, and the access token read from Auth0's
 * SecureCredentialsManager. The cart value is cached in a field as LiveData emits, so copying it
 * needs no fetch. Each token button starts a fresh asynchronous fetch on every click. Opening and
 * closing use paired custom transition animations.
 */
package com.cynolix.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.analytics.Screen
import app.base.BaseMessageActivity
import app.base.GiftCardFetcher
import com.auth0.android.callback.Callback
import app.ui.binding.ToolbarButtonsBinding
import app.viewmodels.CartViewModel
import androidx.core.content.ContextCompat
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.authentication.storage.SecureCredentialsManager
import com.auth0.android.result.Credentials
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R

class DebugActivity : BaseMessageActivity() {

    private val profileViewModel by viewModel<CartViewModel>()

    private val tokenProvider by inject<GiftCardFetcher>()
    private val credentialsManager by inject<SecureCredentialsManager>()

    /**
     * Last cart string emitted by profileViewModel.cart; it stays null until the first emission,
     * and onCartCopyClicked copies whatever it holds at click time.
     */
    private var cart: String? = null

    private lateinit var binding: ToolbarButtonsBinding

    /**
     * Never assigned, so screenName always reports null for this screen.
     */
    private val viewState: Screen? = null

    override val screenName: Screen? get() = viewState

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so that the closing animation replaces the default one for the finish
        // triggered by the back press.
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarButtonsBinding.inflate(layoutInflater)
        overridePendingTransition(R.anim.open_enter, R.anim.open_exit)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed;
        // each emission overwrites cart.
        profileViewModel.cart.observe(this,::setCart)

        binding.button1.setOnClickListener(::onDeviceTokenClicked)
        binding.myButton.setOnClickListener(::onCartCopyClicked)
        binding.myButton2.setOnClickListener(::onBearerTokenClicked)
    }

    private fun onDeviceTokenClicked(view: View) {
        // Each click starts a new fetch, and only the success path is subscribed, so a failed
        // fetch shows no Toast.
        tokenProvider
            .fetchGiftCard(this)
            .subscribeBy(onSuccess = ::onDeviceTokenReceived)
    }

    private fun onDeviceTokenReceived(it: String) {
        // If no ClipboardManager is available, the safe call skips the copy while the Toast below
        // still shows.
        with(ContextCompat.getSystemService(this, ClipboardManager::class.java)) {
            this?.setPrimaryClip(ClipData.newPlainText("Device Token", it))
        }

        Toast.makeText(this, "Device Token copied to clipboard", Toast.LENGTH_LONG).show()
    }

    private fun setCart(it:String) {
        cart = it
    }

    private fun onCartCopyClicked(view: View) {
        with(ContextCompat.getSystemService(this, ClipboardManager::class.java)) {
            // Before the first cart emission, cart is null and that null is passed as the clip
            // text.
            this?.setPrimaryClip(ClipData.newPlainText("Cart", cart))
        }
        Toast.makeText(this, "Cart was copied to clipboard", Toast.LENGTH_LONG).show()
    }

    private fun onBearerTokenClicked(view: View) {
        // The credentials manager can answer on a background thread, so both outcomes switch to
        // the UI thread before touching the clipboard or showing a Toast.
        credentialsManager.getCredentials(object : Callback<Credentials, CredentialsManagerException> {

            override fun onSuccess(response: Credentials) {
                runOnUiThread { copyBearerToken(response) }
            }

            override fun onFailure(e: CredentialsManagerException) {
                runOnUiThread { showNoTokenError(e) }
            }

        })
    }

    private fun copyBearerToken(response: Credentials) {
        with(ContextCompat.getSystemService(this, ClipboardManager::class.java)) {
            // Only the access token from the Credentials result is copied.
            this?.setPrimaryClip(ClipData.newPlainText("Bearer Token", response.accessToken))
        }
        Toast.makeText(this, "Bearer Token was copied to clipboard", Toast.LENGTH_LONG).show()
    }

    private fun showNoTokenError(e: CredentialsManagerException) {
        // The exception is not inspected; every failure gives the same message.
        Toast.makeText(this, "No token to copy to clipboard", Toast.LENGTH_LONG).show()
    }

    companion object
}
