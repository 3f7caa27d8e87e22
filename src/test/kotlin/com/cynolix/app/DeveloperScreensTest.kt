/*
 * Tests the two developer screens against the local backend. The server screen turns a typed
 * prefix into a base URL that it shows and stores in the ServerUrlProvider from the Koin graph.
 * The debug screen copies the bearer token to the clipboard. A second test routes the app's
 * traffic through a ProxySelector to prove that requests name the prefixed host; the system
 * selector is swapped out and has to be restored afterwards.
 */
package com.cynolix.app

import android.content.ClipboardManager
import android.content.Context
import app.base.ServerUrlProvider
import app.ui.binding.ToolbarButtonsBinding
import app.ui.binding.ToolbarFormBinding
import com.cynolix.main.MainActivity
import com.cynolix.profile.DebugActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.privateField
import com.cynolix.testing.signIn
import com.cynolix.testing.startedBy
import com.cynolix.welcome.WelcomeActivity
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The server screen stores a server prefix; the debug screen copies the bearer token. */
@RunWith(RobolectricTestRunner::class)
class DeveloperScreensTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun serverPrefixAndBearerToken() {
        val serverScreen = Robolectric.buildActivity(ServerActivity::class.java).setup().get()
        // The binding is private on the activity, so it is read by reflection through the test
        // helper.
        val form = serverScreen.privateField<ToolbarFormBinding>("binding")
        form.titleTextInput.text = " staging "
        form.navigationButton.performClick()
        val expected = server.backend.baseUrl().replace("://", "://staging.")
        assertEquals(expected, form.description.text.toString())
        assertEquals(expected, GlobalContext.get().get<ServerUrlProvider>().getBaseUrl())

        // Clearing the prefix sends sign-in and the debug screen to the backend's own address
        // again.
        form.titleTextInput.text = ""
        form.navigationButton.performClick()
        signIn(server.backend)
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // This button copies the current bearer token and shows a toast, and the test waits for
        // that toast.
        debug.privateField<ToolbarButtonsBinding>("binding").myButton2.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Bearer Token was copied to clipboard" }
        val clip = (debug.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied text is checked against the at- prefix that the signed-in token is expected
        // to start with.
        assertEquals(true, clip.getItemAt(0).text.startsWith("at-"))
    }

    /** A stored prefix sends the app's requests to the prefixed server. */
    @Test
    fun requestsGoToThePrefixedServer() {
        // the prefixed host resolves nowhere: the backend answers as the proxy of the setting's host,
        // and the proxy choice records the host each request names
        System.setProperty(ServerUrlProvider.BASE_URL_PROPERTY, server.backend.baseUrl().replace("127.0.0.1", "localhost"))
        val hosts = mutableListOf<String>()
        // The default selector is kept so that the finally block can put it back; otherwise later
        // tests in the same JVM would keep this proxy.
        val system = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            // Both localhost and staging.localhost match the suffix, and each matching request's
            // host is recorded and sent through the backend as an HTTP proxy, so the prefixed name
            // never has to resolve.
            override fun select(uri: URI): List<Proxy> = if (uri.host?.endsWith("localhost") == true) {
                hosts += uri.host
                listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.backend.port())))
            } else listOf(Proxy.NO_PROXY)
            // Failed connections are ignored here, and the request fails on its own.
            override fun connectFailed(uri: URI?, sa: SocketAddress?, e: IOException?) {}
        })
        try {
            val form = Robolectric.buildActivity(ServerActivity::class.java).setup().get().privateField<ToolbarFormBinding>("binding")
            form.titleTextInput.text = "staging"
            form.navigationButton.performClick()
            // The welcome screen going on to the main screen shows that its requests to the
            // prefixed server were answered.
            val next = startedBy(Robolectric.buildActivity(WelcomeActivity::class.java).setup().get())
            assertEquals(MainActivity::class.java.name, next.component!!.className)
            // distinct() collapses repeated requests, and the list allows no request to bare
            // localhost, so every request named the prefixed host.
            assertEquals(listOf("staging.localhost"), hosts.distinct())
        } finally {
            ProxySelector.setDefault(system)
        }
    }
}
