/*
 * Runs the browser sign-in end to end. It registers a browser and key store, makes the backend
 * answer as a customer with no phone, plays the browser's round trip, and then checks that the
 * stored user is signed in and that the next screen asks for a phone number.
 */
package com.cynolix.account

import app.account.UserRepository
import com.cynolix.authentication.AddPhoneNumberActivity
import com.cynolix.authentication.SignInActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Browser sign-in through the provider, then the profile is loaded; no phone on it asks for one. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun browserSignInLoadsTheProfileAndAsksForAMissingPhone() {
        // This must come before the sign-in screen is built, since that screen opens the browser
        // page and keeps its keys in the store.
        AccountTesting.prepareDevice()
        AccountTesting.addCustomer(server.backend, "2001", "sam@example.com", null, true)
        // The sign-in page will redirect back as this customer.
        server.backend.signInAs("sam@example.com")

        val intent = SignInActivity.createIntent(RuntimeEnvironment.getApplication())
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, intent).setup().get()
        AccountTesting.playBrowser(signIn)
        // Both conditions are needed: the screen finishes and also starts the screen that follows
        // it.
        idleUntil { signIn.isFinishing && shadowOf(signIn).peekNextStartedActivity() != null }

        val user = GlobalContext.get().get<UserRepository>().fetchUser().blockingGet()
        assertTrue(user.authenticated)
        assertEquals("sam@example.com", user.email)
        // The customer was added with a null phone, so sign-in leads to adding one.
        assertEquals(AddPhoneNumberActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
    }
}
