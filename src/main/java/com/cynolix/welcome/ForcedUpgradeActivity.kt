/*
 * Full-screen upgrade prompt started from createIntent with optional server text and a force flag.
 * When forced, the close button is hidden, so the only action is opening the store listing.
 * Otherwise the user may also close the prompt, which finishes with result code 1 so
 * WelcomeActivity continues launching.
 */
package com.cynolix.welcome

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.analytics.ExternalAppStore
import app.analytics.ForcedUpgradeScreen
import app.base.BaseMessageActivity
import app.ui.binding.DialogBinding
import app.res.R
import app.res.TextIds

class ForcedUpgradeActivity : BaseMessageActivity() {
    override val screenName = ForcedUpgradeScreen()
    lateinit var binding: DialogBinding

    companion object {
        private const val SERVER_TEXT_KEY = "SERVER_TEXT_KEY"
        private const val FORCE_UPGRADE_KEY = "FORCE_UPGRADE_KEY"

        fun createIntent(
            context: Context,
            serverText: String?,
            forceUpgrade: Boolean,
        ): Intent {
            return Intent(context, ForcedUpgradeActivity::class.java).apply {
                putExtra(SERVER_TEXT_KEY, serverText)
                putExtra(FORCE_UPGRADE_KEY, forceUpgrade)
            }
        }
    }

    /**
     * Left empty so the back button does nothing and the prompt cannot be skipped that way.
     */
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Its own layout: here the cancel button updates and the confirm button closes.
        binding = DialogBinding.bind(layoutInflater.inflate(R.layout.forced_upgrade, null)).also {
            setContentView(it.rootView)

            // Missing extras give a null text and a false force flag, which means the closable
            // prompt.
            val serverText = intent?.extras?.getString(SERVER_TEXT_KEY, null)
            val forceUpgrade = intent?.extras?.getBoolean(FORCE_UPGRADE_KEY) ?: false
            if (forceUpgrade) {
                it.confirmButton.visibility = View.GONE
                // In forced mode a null or empty text falls back to the default message; in
                // closable mode only null keeps the layout's own title, so an empty string blanks
                // it.
                it.titleText.text = if (serverText.isNullOrEmpty()) {
                    getString(TextIds.forcedUpgradeMessage)
                } else {
                    serverText
                }
            } else {
                it.confirmButton.visibility = View.VISIBLE
                if (serverText != null) {
                    it.titleText.text = serverText
                }
            }

            it.cancelButton.setOnClickListener(::onUpdateClick)
            it.confirmButton.setOnClickListener(::onCloseClick)
        }
    }

    private fun onUpdateClick(@Suppress("UNUSED_PARAMETER") v: View) {
        openAppStore()
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") v: View) {
        /*
         * Result code 1 tells the launching activity that the user closed this screen
         * without upgrading.
         */
        setResult(1)
        finish()
    }

    private fun openAppStore() {
        // The activity stays open after handing off to the store, so returning without upgrading
        // shows the prompt again.
        tracker.trackScreenView(this, ExternalAppStore())
        startActivity(Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=com.example.app")
        ))
    }
}
