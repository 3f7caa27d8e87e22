/*
 * Hosts a card-entry web page in a WebView and turns its completion redirect into an activity
 * result. onCreate takes the page address from a system property, or a fallback when that is unset
 * or blank, and records it in tokenizerUri. It then installs the WebView client and loads the page
 * with two extra request headers. The client shows the header bar while each page loads and hands
 * sms: links to the messaging helper. It also watches every outgoing request, and one with the
 * page's scheme and host whose URL text contains /done is parsed into a CreditCardPayment,
 * returned with RESULT_OK, and closes the screen.
 */
package com.cynolix.payments

import app.analytics.AddCreditCardWebView
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseMessageActivity
import app.lastpayment.CreditCardPayment
import app.ui.binding.WebViewScreenBinding
import app.api.makeGone
import app.api.makeVisible
import app.api.sendSms
import timber.log.Timber
import app.res.TextIds

class TokenizeCardWebActivity : BaseMessageActivity() {
    override val screenName = AddCreditCardWebView()
    private lateinit var binding: WebViewScreenBinding
    /**
     * Written in onCreate before the page loads and read in shouldInterceptRequest, which WebView
     * calls off the main thread, so volatile makes the write visible there; while null, no request
     * counts as completion.
     */
    @Volatile private var tokenizerUri: Uri? = null

    override fun getAssets(): AssetManager = resources.assets

    /**
     * Steps back through the WebView's own history first; only on its first page does back close
     * the activity, and no result is set here.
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
        val siteUrl = System.getProperty(TOKENIZER_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: "https://tokenizer.example/tokenize-card"
        Timber.i("Loading URL: $siteUrl")
        // This parsed address is the reference for the completion check: only requests with this
        // exact scheme and host can end the screen, so the fallback address's host applies
        // whenever the property is unset or blank.
        tokenizerUri = Uri.parse(siteUrl)

        // The client is installed before loadUrl so the first page's start, finish and requests
        // already pass through it.
        binding.webView.webViewClient = createWebViewClient()
        // The extra headers go with this first load only; later navigations inside the page are
        // made without them.
        binding.webView.loadUrl(
            siteUrl,
            mapOf("Remove-Header" to "true", "Remove-Nav-Footer" to "true")
        )
    }

    override fun onPause() {
        super.onPause()
        // Forwarding the lifecycle lets the WebView suspend its processing while the activity is
        // in the background; onResume undoes it.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    /**
     * Runs before the first loadUrl in onCreate so the initial page already loads with script and
     * DOM storage enabled.
     */
    private fun configureWebView() {
        binding.webView.settings.javaScriptEnabled = true

        // Enable local storage for the web view
        binding.webView.settings.domStorageEnabled = true
    }

    private fun createWebViewClient(): WebViewClient =
        object : WebViewClient() {

            // Paired with onPageStarted, the header container is visible only between the start
            // and the finish of each page load.
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.headerContainer.makeGone()
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.headerContainer.makeVisible()
                super.onPageStarted(view, url, favicon)
            }

            // Called for every resource request, subresources included, on a WebView background
            // thread; it never supplies its own response, so after the completion check the
            // request still goes ahead through the default handling.
            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // Query parameters carry card details, so they are left out of the log
                Timber.v("Intercept Request Url: ${request.url.buildUpon().clearQuery().build()}")

                val expected = tokenizerUri
                // A request matches when its scheme and host equal those of the loaded page and
                // the text "/done" appears anywhere in its full URL, query included; the same path
                // on another host or scheme does not match.
                if (expected != null && request.url.host != null &&
                    request.url.scheme == expected.scheme && request.url.host == expected.host &&
                    request.url.toString().contains("/done")) {
                    // Writes the result back to the caller
                    val type = request.url.getQueryParameter("type") ?: ""
                    val lastFour = request.url.getQueryParameter("last_four") ?: ""
                    val name = request.url.getQueryParameter("name") ?: ""
                    val expDate = request.url.getQueryParameter("exp_date") ?: ""
                    val token = request.url.getQueryParameter("token") ?: ""
                    val postalCode = request.url.getQueryParameter("billing_postcode") ?: ""
                    val cvv = request.url.getQueryParameter("cvv") ?: ""

                    // Missing query parameters became empty strings above, so a payment is built
                    // even from a partial redirect; the type text is passed to CardType.forName
                    // unchanged.
                    val payment =
                        CreditCardPayment(
                            CardType.forName(type),
                            lastFour,
                            name,
                            expDate,
                            token,
                            postalCode,
                            cvv,
                        )

                    // The caller reads the payment from the CREDIT_CARD_PAYMENT_KEY extra of the
                    // RESULT_OK data.
                    setResult(Activity.RESULT_OK, Intent().putExtra("CREDIT_CARD_PAYMENT_KEY", payment))
                    finish()
                }

                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Without a current page or request URL, returning false lets the WebView load the
                // link itself.
                val currentUrl: String = view?.url ?: return false
                val requestUrl: String = request?.url?.toString() ?: return false

                // Check if the url being loaded is to send an SMS and not therefore to load the URL in the current view.
                if (requestUrl.startsWith("sms:")) {
                    // Returning true consumes the sms: link so the WebView never navigates to it;
                    // all other links fall through to the default handling.
                    this@TokenizeCardWebActivity.sendSms(requestUrl)
                    return true
                }

                return super.shouldOverrideUrlLoading(view, request)
            }
        }

    companion object {
        /** System property that points the card form at another tokenizer page; unset means the processor's page. */
        const val TOKENIZER_URL_PROPERTY = "cynolix.tokenizerUrl"

        /**
         * The intent carries no extras; the page address comes only from the system property read
         * in onCreate.
         */
        fun createIntent(context: Context) =
            Intent(context, TokenizeCardWebActivity::class.java)
    }
}
