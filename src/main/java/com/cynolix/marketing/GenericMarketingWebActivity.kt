/*
 * Shows a marketing web page inside the app for a URL and title taken from the launching Intent.
 * It attaches the user's access token as a bearer header only when the Intent's sendToken flag
 * asks for it. onCreate sets up the toolbar and WebView, shows a loading overlay and observes the
 * view model's token. Each token value it receives calls loadPage with the stored flag, which
 * installs a WebViewClient and loads the URL. The client hides the overlay when a page finishes,
 * sends sms: links to sendSms, keeps same-host and internal-host links in the WebView, and opens
 * all other links through ACTION_VIEW.
 */
package com.cynolix.marketing

import app.analytics.InternalWebScreen
import app.analytics.Screen
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseMessageActivity
import app.ui.binding.WebPageBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import timber.log.Timber
import app.api.makeGone
import app.api.makeVisible
import app.api.sendSms
import app.viewmodels.AuthViewModel

class GenericMarketingWebActivity : BaseMessageActivity() {

    private val viewModel by viewModel<AuthViewModel>()

    private val url: String by lazy { extractUrl() }

    private val title: String by lazy { extractTitle() }

    /**
     * Defaults to false when the extra is missing, so the token is withheld unless the caller opts
     * in.
     */
    private val sendToken: Boolean by lazy { extractSendToken() }

    private val pageConfig: Screen by lazy { createConfig() }

    private lateinit var binding: WebPageBinding

    override val screenName: Screen
        get() = pageConfig

    /**
     * Asset lookups go through the activity's own Resources.
     */
    override fun getAssets(): AssetManager {
        return resources.assets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        binding.titleText.text = title

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_up_indicator)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The action bar's own title is turned off because binding.titleText shows the title
        // instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        configureWebView()

        // The overlay remains visible until the client's onPageFinished hides it.
        binding.overlayFrame.makeVisible()
        // Each token value delivered reloads the page; the flag is read once from the Intent and
        // does not change between reloads.
        viewModel.token.observe(this) { accessToken ->
            loadPage(accessToken, sendToken)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    private fun configureWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
    }

    private fun loadPage(accessToken: String?, sendToken: Boolean) {
        // A missing or blank URL closes the activity instead of loading an empty page.
        if (url.isBlank()) {
            finish()
            return
        }

        Timber.i("Loading URL: $url")
        binding.webView.webViewClient = createWebViewClient()

        val headers = mutableMapOf<String, String>().apply {
            put("Remove-Header", "true")
            put("Remove-Nav-Footer", "true")
            // Both conditions must hold: token abc with sendToken false sends only the two Remove
            // headers, and with sendToken true it also sends Authorization: Bearer abc.
            if (!accessToken.isNullOrBlank() && sendToken)
                put("Authorization", "Bearer $accessToken")
        }
        binding.webView.loadUrl(url, headers)
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.overlayFrame.makeVisible()
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.overlayFrame.makeGone()
                super.onPageFinished(view, url)
            }

            // SMS links go to the messaging app; links to other sites open outside the app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Returning false lets the WebView handle the navigation itself.
                if (view?.url == null || request?.url == null) return false

                val currentHost = Uri.parse(view.url).host
                val externalHost = request.url.host
                val primaryHost = getString(R.string.internal_host)

                val actionUrl = request.url.toString()

                if (actionUrl.startsWith("sms:")) {
                    this@GenericMarketingWebActivity.sendSms(actionUrl)
                    return true
                } else if (currentHost == externalHost || externalHost?.contains(primaryHost) == true) {
                    return false
                }

                // Any other host is handed to whichever app handles ACTION_VIEW, and returning
                // true stops the WebView from loading it.
                startActivity(Intent(Intent.ACTION_VIEW, request.url))
                return true
            }
        }
    }

    private fun createConfig() = InternalWebScreen(url)

    private fun extractSendToken() = intent.getBooleanExtra(SEND_TOKEN_KEY, false)

    private fun extractTitle() = intent.getStringExtra(TITLE_KEY) ?: ""

    private fun extractUrl() = intent.getStringExtra(URL_KEY) ?: ""

    /**
     * Private keys make createIntent the only writer of the extras that the extract functions
     * read.
     */
    companion object IntentBuilder {
        private const val SEND_TOKEN_KEY = "SEND_TOKEN"
        private const val TITLE_KEY = "TITLE"
        private const val URL_KEY = "URL"

        fun createIntent(
            context: Context,
            url: String,
            title: String,
            sendToken: Boolean
        ): Intent {
            val intent = Intent(context, GenericMarketingWebActivity::class.java)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(SEND_TOKEN_KEY, sendToken)
            return intent
        }
    }
}
