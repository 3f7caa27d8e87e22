/*
 * Runs the account details screen under Robolectric against a local backend. One test checks the
 * profile the screen shows. The other stores a session whose access token the backend does not
 * know, then checks that the sign-in dialog opens the sign-in screen. Each test polls with
 * idleUntil, because the profile arrives asynchronously.
 */
package com.cynolix.account

import android.view.View
import com.auth0.android.authentication.storage.SecureCredentialsManager
import com.auth0.android.result.Credentials
import com.cynolix.account.AccountTesting.value
import com.cynolix.authentication.SignInActivity
import com.cynolix.profile.AccountDetailsActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signIn
import com.seattleapplab.cynolix.R
import app.ui.binding.ButtonPairBinding3
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The account details screen shows the profile and its opt-ins; a refused session asks to sign in again. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsTest {
    /**
     * Gives each test its own local backend, which supplies the data and answers the app's calls.
     */
    @get:Rule val server = LocalBackendRule()

    private fun intent() = AccountDetailsActivity.createIntent(RuntimeEnvironment.getApplication())

    @Test
    fun showsTheProfileAndOptIns() {
        // Signs in before the screen is built so that it finds a session when it loads the
        // profile.
        signIn(server.backend)
        val screen = Robolectric.buildActivity(AccountDetailsActivity::class.java, intent()).setup().get()
        // Asserting before the caption is filled in would see the empty text the layout starts
        // with.
        idleUntil { screen.binding.captionText.text.toString() == "Pat Tester" }

        assertEquals("pat@example.com", screen.binding.subtitleText.text.toString())
        assertEquals(View.GONE, screen.binding.unverifiedEmailContainer.visibility)
        // Each row's value is read from its last child through AccountTesting.value(); the opt-in
        // rows show the matching string resources.
        assertEquals(screen.getString(R.string.email_opt_in), screen.binding.secondAccountButton.value())
        assertEquals(screen.getString(R.string.sms_opt_out), screen.binding.fourthAccountButton.value())
        assertEquals("May 14", screen.binding.firstAccountButton.value())
    }

    @Test
    fun refusedTokenAsksToSignInAgain() {
        // Keeps every part of the signed-in credentials but the access token, which is swapped for
        // one the backend refuses.
        val signedIn = signIn(server.backend)
        GlobalContext.get().get<SecureCredentialsManager>().saveCredentials(
            Credentials(signedIn.idToken, "at-unknown", signedIn.type, signedIn.refreshToken, signedIn.expiresAt, signedIn.scope)
        )
        // setup() runs the screen through to resumed, which starts the profile call with the
        // swapped token.
        val controller = Robolectric.buildActivity(AccountDetailsActivity::class.java, intent()).setup()
        // the profile call is answered 401; the next time a screen shows, the dialog asks to sign in
        idleUntil { controller.pause().resume().get().supportFragmentManager.findFragmentByTag("AuthTokenFailureDialog") != null }
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("AuthTokenFailureDialog")!!
        // The second button of the dialog's pair is the one that leads to sign-in, as the next
        // assertion checks.
        ButtonPairBinding3.bind(dialog.requireView()).secondButton.performClick()
        assertEquals(SignInActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }
}
