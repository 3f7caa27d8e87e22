package com.cynolix.payments

import app.analytics.AddCreditCardWebView
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseMessageActivity
import creditcard.CreditCardPayment
import app.ui.binding.WebViewScreenBinding
import extensions.makeGone
import extensions.makeVisible
import extensions.sendSms
import k7.a_2
import app.res.TextIds

class TokenizeCardWebActivity : BaseMessageActivity() {
    override val screenName = AddCreditCardWebView()
    private lateinit var binding: WebViewScreenBinding

    override fun getAssets(): AssetManager = resources.assets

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
    supportActionBar?.t(true)
    supportActionBar?.u(false)


        // Set the text
        binding.messageText.text = getString(TextIds.tokenizeCardText)

        // Hide the background
        binding.toolbarBackground.makeGone()

        configureWebView()

        // Load webview
        val siteUrl = "https://tokenizer.example/tokenize-card"
        a_2.a.i("Loading URL: $siteUrl")

        binding.webView.webViewClient = createWebViewClient()
        binding.webView.loadUrl(
            siteUrl,
            mapOf("Remove-Header" to "true", "Remove-Nav-Footer" to "true")
        )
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

        // Enable local storage for the web view
        binding.webView.settings.domStorageEnabled = true
    }

    private fun createWebViewClient(): WebViewClient =
        object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.loadingIndicator.makeGone()
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.loadingIndicator.makeVisible()
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // Query parameters carry card details, so they are left out of the log
                a_2.a.o("Intercept Request Url: ${request.url.buildUpon().clearQuery().build()}")

                if (request.url.toString().contains("/done")) {
                    // Writes the result back to the caller
                    val type = request.url.getQueryParameter("type") ?: ""
                    val lastFour = request.url.getQueryParameter("last_four") ?: ""
                    val name = request.url.getQueryParameter("name") ?: ""
                    val expDate = request.url.getQueryParameter("exp_date") ?: ""
                    val token = request.url.getQueryParameter("token") ?: ""
                    val postalCode = request.url.getQueryParameter("billing_postcode") ?: ""
                    val cvv = request.url.getQueryParameter("cvv") ?: ""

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

                    setResult(Activity.RESULT_OK, Intent().putExtra("CREDIT_CARD_PAYMENT_KEY", payment))
                    finish()
                }

                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val currentUrl: String = view?.url ?: return false
                val requestUrl: String = request?.url?.toString() ?: return false

                // Check if the url being loaded is to send an SMS and not therefore to load the URL in the current view.
                if (requestUrl.startsWith("sms:")) {
                    sendSms(this@TokenizeCardWebActivity, requestUrl)
                    return true
                }

                return super.shouldOverrideUrlLoading(view, request)
            }
        }

    companion object {
        fun createIntent(context: Context) =
            Intent(context, TokenizeCardWebActivity::class.java)
    }
}
