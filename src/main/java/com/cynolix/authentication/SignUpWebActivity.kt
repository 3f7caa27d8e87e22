/*
 * Shows the registration page in a WebView and reports completion back to the caller. onCreate
 * enables JavaScript and DOM storage, attaches a custom WebViewClient and clears cache and
 * cookies. It then loads the page with headers asking to drop the header and footer. The client
 * sets RESULT_OK and finishes once any request URL contains /register/success, and it hands sms:
 * links to sendSms. Pause and resume are forwarded to the WebView, and back steps through web
 * history before closing.
 */
package com.cynolix.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.Screen
import app.base.BaseMessageActivity
import app.ui.binding.WebViewScreenBinding
import timber.log.Timber
import app.res.TextIds
import app.api.makeGone
import app.api.makeVisible
import app.api.sendSms

class SignUpWebActivity : BaseMessageActivity() {

    override val screenName: Screen? = null

    /**
     * This is assigned in onCreate, and every later callback, including the client's, reads it.
     */
    private lateinit var binding: WebViewScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewBinding = WebViewScreenBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        viewBinding.messageText.text = getString(TextIds.sign_up)

        viewBinding.background.makeGone()

        configureWebSettings()

        Timber.i("Loading URL: https://www.sub-shop.example/account/register")
        // The client is attached before loadUrl, so the first load already goes through these
        // callbacks.
        binding.webView.webViewClient = createWebViewClient()

        // Cache and cookies are wiped before loading, so each visit starts without an earlier web
        // session.
        binding.webView.clearCache(true)
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        // Remove the header and footer on the sign-up page here
        viewBinding.webView.loadUrl(
            "https://www.sub-shop.example/account/register",
            mapOf("Remove-Header" to "true", "Remove-Nav-Footer" to "true")
        )
    }

    private fun configureWebSettings() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // headerContainer is shown from onPageStarted until onPageFinished, so it is
                // visible only while a page is loading.
                binding.headerContainer.makeGone()
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.headerContainer.makeVisible()
                super.onPageStarted(view, url, favicon)
            }

            /**
             * This runs for every resource the page requests, not only page navigations, so any
             * request whose URL contains the success path ends the flow. Returning the default
             * response lets loading go on.
             */
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                Timber.d("Intercept Request Url: ${request.url}")

                if (request.url.toString().contains("/register/success")) {
                    // If the URL from the web page contains this string, resume app flow.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Without a current page or a target URL, let the WebView load it itself.
                return if (view?.url == null || request?.url == null) {
                    false
                } else {
                    val url = request.url.toString()

                    // Intercept URLs that start with "sms:" to open the SMS app
                    if (url.startsWith("sms:")) {
                        this@SignUpWebActivity.sendSms(url)
                        true
                    } else {
                        // Other URLs get the default result, false, so the WebView navigates to
                        // them itself.
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }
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

    override fun onBackPressed() {
        // On the first page, back closes the activity without setting a result, so the caller
        // receives RESULT_CANCELED.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    companion object {

        fun createIntent(context: Context) = Intent(context, SignUpWebActivity::class.java)
    }
}
