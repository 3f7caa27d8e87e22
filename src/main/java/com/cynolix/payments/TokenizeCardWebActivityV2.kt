/*
 * Hosts a card tokenization page in a WebView whose address comes from the launching intent, and
 * relays messages posted by the page back as an activity result. onCreate stops early when URL_KEY
 * is absent; otherwise it installs the client, loads the page and exposes this activity to page
 * script under the name Android. Each page start records that page's origin in pageOrigin. Each
 * page finish on the intent URL's origin injects a script that forwards message events to
 * receiveMessage as JSON. receiveMessage acts only while pageOrigin matches that origin, turning
 * TOKENIZED or ERROR events into a result and closing the screen.
 */
package com.cynolix.payments

import app.analytics.AddCreditCardWebViewV2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseMessageActivity
import app.base.MoshiProvider
import app.ui.binding.WebViewScreenBinding
import app.api.makeGone
import app.api.makeVisible
import app.api.sendSms
import timber.log.Timber
import app.res.TextIds

class TokenizeCardWebActivityV2 : BaseMessageActivity() {
    override val screenName = AddCreditCardWebViewV2()

    private val providerKey: String? by lazy { readProviderKey() }

    /**
     * Lazy, so the intent is read only on first use after the activity has its intent; the value
     * backs url, which is both the loaded address and the expected origin.
     */
    private val urlKey: String? by lazy { readUrlKey() }

    private lateinit var binding: WebViewScreenBinding

    /**
     * Written in onPageStarted on the main thread and read in receiveMessage, which WebView calls
     * on its own background thread; volatile makes the write visible there.
     */
    @Volatile
    private var pageOrigin: String? = null

    override fun getAssets(): AssetManager = resources.assets

    /**
     * Steps back through the WebView's history first and closes the activity only from its first
     * page, without setting a result here.
     */
    override fun onBackPressed() {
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

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowTitleEnabled(false)


        // Set the text
        binding.messageText.text = getString(TextIds.tokenizeCardText)

        // Hide the background
        binding.background.makeGone()

        configureWebView()

        // Load webview
        Timber.d(providerKey)
        // Without a URL_KEY extra nothing is loaded and the screen stays open showing only the
        // message text.
        val siteUrl = url ?: return

        Timber.i("Loading URL: $siteUrl")

        binding.webView.webViewClient = createWebViewClient()
        binding.webView.loadUrl(
            siteUrl,
            mapOf("Remove-Header" to "true", "Remove-Nav-Footer" to "true")
        )
        // Page script reaches this activity's @JavascriptInterface methods, such as
        // receiveMessage, through the name Android.
        binding.webView.addJavascriptInterface(this, "Android");
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    /**
     * Returns false and ignores the data when the intent URL has no usable origin or the page now
     * loaded came from a different one; otherwise it returns true whether or not the message meant
     * anything.
     */
    @JavascriptInterface
    fun receiveMessage(data: String): Boolean {
        val expectedOrigin = originOf(url)
        if (expectedOrigin == null || pageOrigin != expectedOrigin) {
            return false
        }
        // A JSON null literal yields null, which falls through both branches and is ignored like
        // any other event type.
        val tokenizedCard =
                MoshiProvider.moshi.adapter(TokenizedCreditCard::class.java).fromJson(data)
        if (tokenizedCard?.eventType == "TOKENIZED") {
            // The caller receives only the card data under CREDIT_CARD_PAYMENT_KEY, not the whole
            // event.
            setResult(Activity.RESULT_OK, Intent().putExtra("CREDIT_CARD_PAYMENT_KEY", tokenizedCard?.data))
            finish()
        } else if (tokenizedCard?.eventType == "ERROR") {
            // Result code reported when tokenization fails
            setResult(3)
            finish()
        }
        return true
    }

    /**
     * The scheme and host are lowercased and the port is appended as parsed, -1 when absent; so
     * the same host written with an explicit 443 gives a different string, for example ending in
     * :443 rather than :-1, and does not match.
     */
    private fun originOf(value: String?): String? {
        val uri = Uri.parse(value ?: return null)
        val scheme = uri.scheme?.lowercase() ?: return null
        val host = uri.host?.lowercase() ?: return null
        return "$scheme://$host:${uri.port}"
    }

    private fun configureWebView() {
        binding.webView.settings.javaScriptEnabled = true

        // Enable local storage for the web view
        binding.webView.settings.domStorageEnabled = true
    }

    private fun createWebViewClient(): WebViewClient =
        object : WebViewClient() {

            // The forwarder is injected only when the finished page shares the intent URL's
            // origin, so pages reached elsewhere get no bridge; the script listens on
            // window.parent, drops events from other origins and stringifies event.data into the
            // JSON receiveMessage parses.
            override fun onPageFinished(view: WebView?, url: String?) {
                val expectedOrigin = originOf(this@TokenizeCardWebActivityV2.url)
                if (expectedOrigin != null && originOf(url) == expectedOrigin) {
                    binding.webView.loadUrl(
                            "javascript:(function() {"
                                    + "window.parent.addEventListener ('message', function(event) { "
                                    + "if (event.origin !== window.location.origin) { return; } "
                                    + "Android.receiveMessage(JSON.stringify(event.data));"
                                    + "});"
                                    + "})()"
                    )
                }
                binding.headerContainer.makeGone()
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Updated at every page start so receiveMessage compares against the latest
                // navigation; a URL without a scheme or host sets it to null, which rejects all
                // messages.
                pageOrigin = originOf(url)
                binding.headerContainer.makeVisible()
                super.onPageStarted(view, url, favicon)
            }

            // As in the first activity: sms: links go to sendSms and are consumed, and everything
            // else gets the default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val currentUrl: String = view?.url ?: return false
                val requestUrl: String = request?.url?.toString() ?: return false

                // Check if the url being loaded is to send an SMS and not therefore to load the URL in the current view.
                if (requestUrl.startsWith("sms:")) {
                    this@TokenizeCardWebActivityV2.sendSms(requestUrl)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

    /**
     * Read through the lazy urlKey, so every use sees the same intent value.
     */
    private val url: String?
        get() = urlKey

    companion object {
        private fun TokenizeCardWebActivityV2.readProviderKey(): String? {
            return intent.getStringExtra("PROVIDER_KEY")
        }

        private fun TokenizeCardWebActivityV2.readUrlKey(): String? {
            return intent.getStringExtra("URL_KEY")
        }

        /**
         * Either argument may be null; a null urlKey makes the activity load nothing.
         */
        fun createIntent(context: Context, providerKey: String?, urlKey: String?) =
            Intent(context, TokenizeCardWebActivityV2::class.java).apply {
                putExtra("PROVIDER_KEY", providerKey)
                putExtra("URL_KEY", urlKey)
            }
    }
}
