/*
 * An Activity for viewing and editing the server prefix held by ServerPrefixStorage. onCreate
 * inflates the toolbar form, fills the input with the stored prefix and focuses it with the
 * keyboard shown. The navigation button saves the trimmed text, and then refreshServerText shows
 * the base URL from ServerUrlProvider in the description. Both dependencies are injected lazily
 * through Koin and resolved on first use inside onCreate.
 */
package com.cynolix.app

import android.os.Bundle

import app.analytics.Screen
import app.api.createDoneActionListener
import app.api.focusAndShowKeyboard
import app.api.hideKeyboard
import app.base.BaseMessageActivity
import app.base.ServerPrefixStorage
import app.base.ServerUrlProvider
import app.ui.binding.ToolbarFormBinding
import org.koin.android.ext.android.inject
import res.R

class ServerActivity : BaseMessageActivity() {

    override val screenName: Screen? = null

    private val prefs by inject<ServerPrefixStorage>()
    private val serverInfo by inject<ServerUrlProvider>()

    /**
     * Slides the opposite way to the slide-in-right transition that onCreate sets when the screen
     * opens.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    /**
     * Assigned at the start of onCreate. refreshServerText reads it, so that method must not run
     * before onCreate.
     */
    private lateinit var binding: ToolbarFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ToolbarFormBinding.inflate(layoutInflater).also { formBinding ->
            binding = formBinding
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
            setContentView(formBinding.root)

            setSupportActionBar(formBinding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            formBinding.titleTextInput.text = prefs.getServerPrefix()
            // The "done" action only closes the keyboard; saving happens through the action button.
            formBinding.titleTextInput.setOnEditorActionListener(createDoneActionListener {
                formBinding.titleTextInput.hideKeyboard()
            })

            val prefixField = formBinding.titleTextInput
            prefixField.textInputEditText.focusAndShowKeyboard()

            formBinding.navigationButton.setOnClickListener {
                // Surrounding spaces are trimmed before saving, and the description refreshes at
                // once to show the base URL the provider reports after the save.
                prefs.setServerPrefix(formBinding.titleTextInput.text.trim().toString())
                refreshServerText()
            }
        }

        // Shows the current base URL when the screen first appears, before any edit.
        refreshServerText()
    }

    private fun refreshServerText() {
        binding.description.text = serverInfo.getBaseUrl()
    }

    companion object
}
