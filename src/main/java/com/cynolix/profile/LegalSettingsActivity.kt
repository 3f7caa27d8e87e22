/*
 * Shows a screen built from the shared app-bar layout with an up arrow and no title, and reports a
 * LegalScreen as its screen name. Callers start it with the intent from createIntent. Custom
 * transitions play when it opens and when back is pressed.
 */
package com.cynolix.profile

import app.analytics.LegalScreen
import app.analytics.Screen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseMessageActivity
import app.ui.binding.AppBarBinding
import res.TransitionAnims

class LegalSettingsActivity : BaseMessageActivity() {
    companion object {
        fun createIntent(context: Context) = Intent(context, LegalSettingsActivity::class.java)
    }

    private lateinit var binding: AppBarBinding
    /**
     * This is a getter, so it reads toolbarState at each access and returns that same LegalScreen
     * instance every time.
     */
    override val screenName: Screen get() = toolbarState

    private val toolbarState = LegalScreen()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppBarBinding.inflate(layoutInflater)

        // Replaces the default enter transition with the open animation pair.
        overridePendingTransition(TransitionAnims.openEnter, TransitionAnims.openExit)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed so the close animation pair replaces the default exit
        // transition.
        overridePendingTransition(TransitionAnims.closeEnter, TransitionAnims.closeExit)
    }
}
