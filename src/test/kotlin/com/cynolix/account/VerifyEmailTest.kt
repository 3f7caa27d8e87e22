/*
 * Checks the email-verification screen against the local backend. A customer is added and signed
 * in, and the screen is opened and waits until it shows that address. The next button asks the
 * backend for the verification mail, and the backend then reports the address as verified. Tapping
 * back re-reads the profile, and the verified dialog appears.
 */
package com.cynolix.account

import com.cynolix.authentication.VerifyEmailActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signIn
import com.cynolix.testing.tap
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Ask for the verification email, then find the address verified. */
@RunWith(RobolectricTestRunner::class)
class VerifyEmailTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun verificationMailThenTheVerifiedDialog() {
        // Adds the customer under the same address that the sign-in on the next line uses.
        AccountTesting.addCustomer(server.backend, "2001", "sam@example.com", "2155550123", false)
        signIn(server.backend, "sam@example.com")
        val screen = Robolectric.buildActivity(VerifyEmailActivity::class.java, VerifyEmailActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        idleUntil { screen.binding.titleText.text.toString() == "sam@example.com" }

        screen.binding.nextButton.tap()
        // The backend's stored customer serves as the signal that the request for the mail
        // arrived.
        idleUntil { server.backend.customer("sam@example.com")!!["emailVerified"].asBoolean }

        // "continue" re-reads the profile: now verified, the dialog says so
        screen.binding.backButton.tap()
        // The dialog is matched by its simple class name rather than by type or tag.
        idleUntil { screen.supportFragmentManager.fragments.any { it.javaClass.simpleName == "EmailVerifiedDialog" } }
    }
}
