/*
 * Reads a URL and an optional title from the launch intent, puts the title in the toolbar's own
 * text view and loads the URL in a WebView, closing at once when the URL is blank. The extra keys
 * are private, so createIntent is the only way to build a matching intent.
 */
package com.cynolix.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import app.analytics.InternalWebScreen
import app.analytics.Screen
import app.base.BaseMessageActivity
import app.ui.binding.WebPageBinding

/**
 * Shows one web page (terms, FAQ, points history ...) under a toolbar with its title; up closes it.
 */
class WebActivity : BaseMessageActivity() {

    /**
     * A missing extra becomes "", which onCreate treats as blank.
     */
    private val url: String by lazy { intent.getStringExtra(URL_KEY) ?: "" }

    /**
     * Lazy, so the intent is read only when the name is first asked for.
     */
    override val screenName: Screen? by lazy { InternalWebScreen(url) }

    lateinit var binding: WebPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        binding.titleText.text = intent.getStringExtra(TITLE_KEY) ?: ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The action bar's own title is hidden so the title shows only once, in titleText.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // With a WebViewClient set, links the page follows load in this WebView instead of being
        // handed to another app.
        binding.webView.webViewClient = WebViewClient()
        if (url.isBlank()) finish() else binding.webView.loadUrl(url)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val URL_KEY = "URL_KEY"
        private const val TITLE_KEY = "TITLE_KEY"

        /**
         * A null title is stored as a null extra, which onCreate reads back as "".
         */
        fun createIntent(context: Context, url: String, title: String? = null): Intent =
            Intent(context, WebActivity::class.java)
                .putExtra(URL_KEY, url)
                .putExtra(TITLE_KEY, title)
    }
}
