/*
 * Drives sign-out end to end against the local backend: it prepares the device, signs in, opens
 * the account details screen, confirms the sign-out dialog and lets the browser step play out. It
 * then checks that the screen finished and that both the credentials manager and the user
 * repository from the Koin graph no longer hold a signed-in session.
 */
package com.cynolix.account

import app.account.UserRepository
import app.ui.binding.DialogBinding
import com.auth0.android.authentication.storage.SecureCredentialsManager
import com.cynolix.profile.AccountDetailsActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sign out from the account screen through the provider's logout page. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun signOutForgetsTheSession() {
        AccountTesting.prepareDevice()
        signIn(server.backend)
        val screen = Robolectric.buildActivity(AccountDetailsActivity::class.java, AccountDetailsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        // Waits for the caption to show the signed-in name, so the profile has loaded before the
        // sign-out button is pressed.
        idleUntil { screen.binding.captionText.text.toString() == "Pat Tester" }

        screen.binding.secondActionButton.performClick()
        // The dialog fragment can be found by its tag before its view exists, so the wait is on
        // the view itself and not only on the fragment.
        idleUntil { screen.supportFragmentManager.findFragmentByTag("SignOutDialog")?.view != null }
        DialogBinding.bind(screen.supportFragmentManager.findFragmentByTag("SignOutDialog")!!.requireView()).confirmButton.performClick()
        // The screen only reaches finishing after this browser step has been played.
        AccountTesting.playBrowser(screen)
        idleUntil { screen.isFinishing }

        assertEquals(103, shadowOf(screen).resultCode)
        // Both stores are checked, because the session has to be gone from the stored credentials
        // and from the repository's user.
        assertFalse(GlobalContext.get().get<SecureCredentialsManager>().hasValidCredentials())
        assertFalse(GlobalContext.get().get<UserRepository>().fetchUser().blockingGet().authenticated)
    }
}
