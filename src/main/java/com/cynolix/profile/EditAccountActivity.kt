/*
 * Shows the account page in a WebView, authorised by an access token observed from AuthViewModel.
 * Every non-blank token reinstalls the clients and loads the page with a bearer Authorization
 * header plus two headers that ask the site to drop its header and nav footer, while a null or
 * blank token closes the screen. A header container is visible from creation until a page finishes
 * loading. Pages that ask for geolocation are answered from the app's fine location permission.
 * When that permission must be requested, the origin and callback are parked in fields until
 * onRequestPermissionsResult delivers the outcome.
 */
package com.cynolix.profile

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.os.Bundle
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.account.OnboardingPrefs
import app.analytics.EditAccountWebView
import app.api.makeGone
import app.api.makeVisible
import app.api.sendSms
import app.base.BaseMessageActivity
import app.ui.binding.WebViewScreenBinding
import timber.log.Timber
import app.viewmodels.AuthViewModel
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R

class EditAccountActivity : BaseMessageActivity() {

    private val accountViewModel by viewModel<AuthViewModel>()
    private val authViewModel by inject<OnboardingPrefs>()

    private var currentAccessToken: String? = null
    private val locationRequestCode = 1
    private var pendingGeoCallback: GeolocationPermissions.Callback? = null

    private lateinit var binding: WebViewScreenBinding

    private val stateHolder = EditAccountWebView()

    override val screenName: EditAccountWebView get() = stateHolder

    override fun getAssets(): AssetManager = resources.assets

    override fun onBackPressed() {
        // Walks back through pages loaded inside the WebView first; only when its history is empty
        // does back close the activity.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.messageText.text = getString(R.string.title_edit_account)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        configureWebView()
        binding.headerContainer.makeVisible()

        // Each emission reloads the page with the new token.
        accountViewModel.token.observe(this, ::onAccessTokenReceived)

        // Runs on every creation of the activity, including recreation after a configuration
        // change.
        authViewModel.clear()
    }

    private fun configureWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // This only lets pages ask for location; the actual answer comes from the prompt handler
        // in createChromeClient.
        binding.webView.settings.setGeolocationEnabled(true)
    }

    private fun onAccessTokenReceived(accessToken: String?) {
        loadAccountPage(accessToken)
    }

    private fun loadAccountPage(accessToken: String?) {
        // Example: a token of "  " counts as blank, so the activity finishes instead of loading.
        if (accessToken.isNullOrBlank()) {
            finish()
        } else {
            val url = "https://www.shop.example/account"
            Timber.i("Loading URL: $url")
            // Clients are replaced on every load, so each token emission installs fresh instances.
            binding.webView.webViewClient = createWebViewClient()
            binding.webView.webChromeClient = createChromeClient()

            // Extra headers go with this initial request only; later navigations inside the page
            // are loaded without them.
            binding.webView.loadUrl(
                url, mapOf(
                    "Remove-Header" to "true",
                    "Remove-Nav-Footer" to "true",
                    "Authorization" to "Bearer $accessToken"
                )
            )
        }
    }

    private fun createChromeClient() = object : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            // Third argument false means the grant is not remembered for the origin. When a
            // rationale is due, the request is answered as denied.
            if (isLocationPermissionAquiredForApp()) {
                callback!!.invoke(origin, true, false)
            } else if (!isLocationPermissionsRationaleRequired()) {
                requestLocationPermissionFromSystem()
                // answered later in onRequestPermissionsResult
                setPendingOrigin(origin)
                setGeoCallback(callback)
            } else {
                callback?.invoke(origin, false, false)
            }
        }
    }

    private fun createWebViewClient() = object : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            // Runs for every finished page, so the header stays hidden after later navigations
            // too.
            binding.headerContainer.makeGone()
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // When the view has no current URL or the request has none, returning false lets the
            // WebView load the request itself.
            val url = view?.url ?: return false
            val uri = request?.url ?: return false
            val scheme = uri.toString()

            // An sms: link is passed to sendSms, and returning true stops the WebView from loading
            // it; other schemes keep the default handling.
            return if (scheme.startsWith("sms:")) {
                this@EditAccountActivity.sendSms(scheme)
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    private fun requestLocationPermissionFromSystem() {
        // locationRequestCode tags this request so that onRequestPermissionsResult can match its
        // answer.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), locationRequestCode)
    }

    private fun setPendingOrigin(origin: String?) {
        // The origin is kept in currentAccessToken, and that field is what
        // onRequestPermissionsResult hands back to the WebView callback.
        currentAccessToken = origin
    }

    private fun setGeoCallback(callback: GeolocationPermissions.Callback?) {
        pendingGeoCallback = callback
    }

    private fun isLocationPermissionAquiredForApp(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isLocationPermissionsRationaleRequired(): Boolean {
        // When this returns true, the prompt handler denies the page without asking the system.
        return ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        if (requestCode == locationRequestCode) {
            // An empty grantResults, as when the request is interrupted, counts as denied.
            val wasGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

            // The grant is again not retained for the origin, so the page prompts anew on its next
            // geolocation request.
            pendingGeoCallback?.invoke(currentAccessToken, wasGranted, false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwarding lets the WebView pause its own processing while the activity is in the
        // background; onResume undoes this.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    companion object {
        /**
         * Takes no extras; the page to load comes from the token observed in onCreate.
         */
        fun createIntent(context: Context) = Intent(context, EditAccountActivity::class.java)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes the activity directly, skipping the WebView history that back walks through.
        finish()
        return true
    }
}
