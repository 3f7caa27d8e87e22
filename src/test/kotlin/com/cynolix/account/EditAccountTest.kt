/*
 * Opens the edit-account screen from the account details screen, as a user would. It then checks
 * that its WebView loads the page with the signed-in access token as a bearer Authorization
 * header.
 */
package com.cynolix.account

import android.webkit.WebView
import com.cynolix.profile.AccountDetailsActivity
import com.cynolix.profile.EditAccountActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signIn
import com.cynolix.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Edit the account on the web page, signed in with the access token. */
@RunWith(RobolectricTestRunner::class)
class EditAccountTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun accountPageLoadsWithTheAccessToken() {
        val signedIn = signIn(server.backend)
        val details = Robolectric.buildActivity(AccountDetailsActivity::class.java, AccountDetailsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        idleUntil { details.binding.captionText.text.toString() == "Pat Tester" }
        details.binding.editAccountButton.tap()
        // The details screen starts the edit screen for a result; the test builds that screen from
        // the same intent.
        val edit = shadowOf(details).nextStartedActivityForResult
        assertEquals(EditAccountActivity::class.java.name, edit.intent.component!!.className)

        val screen = Robolectric.buildActivity(EditAccountActivity::class.java, edit.intent).setup().get()
        // single() fails the test if the window holds no WebView or more than one.
        val webView = shadowOf(AccountTesting.views(screen, WebView::class.java).single())
        // The page loads asynchronously, so the header is read only once a URL has been loaded.
        idleUntil { webView.lastLoadedUrl != null }
        assertEquals("Bearer " + signedIn.accessToken, webView.lastAdditionalHttpHeaders["Authorization"])
    }
}
