package com.cynolix.app

import android.content.ClipboardManager
import android.content.Context
import app.base.ServerUrlProvider
import app.ui.binding.ToolbarButtonsBinding
import app.ui.binding.ToolbarFormBinding
import com.cynolix.profile.DebugActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.privateField
import com.cynolix.testing.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 36: the server screen stores a server prefix; the debug screen copies the bearer token. */
@RunWith(RobolectricTestRunner::class)
class DeveloperScreensTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun serverPrefixAndBearerToken() {
        val serverScreen = Robolectric.buildActivity(ServerActivity::class.java).setup().get()
        val form = serverScreen.privateField<ToolbarFormBinding>("binding")
        form.titleTextInput.text = " staging "
        form.navigationButton.performClick()
        val expected = server.backend.baseUrl().replace("://", "://staging.")
        assertEquals(expected, form.description.text.toString())
        assertEquals(expected, GlobalContext.get().get<ServerUrlProvider>().getBaseUrl())

        form.titleTextInput.text = ""
        form.navigationButton.performClick()
        signIn(server.backend)
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        debug.privateField<ToolbarButtonsBinding>("binding").myButton2.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Bearer Token was copied to clipboard" }
        val clip = (debug.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(true, clip.getItemAt(0).text.startsWith("at-"))
    }
}
