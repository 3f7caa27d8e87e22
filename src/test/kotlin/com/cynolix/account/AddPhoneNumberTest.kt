/*
 * Drives the add-phone flow under Robolectric against a local backend. The first test enters a
 * number, follows the screen to the PIN entry screen, types the code the backend last sent by SMS,
 * and checks that the stripped number reaches both the backend and the user repository. The second
 * test checks that an empty number shows an error and that a number already on another account
 * opens the conflict dialog, with no code sent in either case.
 */
package com.cynolix.account

import android.app.Activity
import app.account.UserRepository
import com.cynolix.authentication.AddPhoneNumberActivity
import com.cynolix.authentication.AddPhoneNumberPinEntryActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signIn
import com.cynolix.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Add a phone number and verify it with the SMS code. */
@RunWith(RobolectricTestRunner::class)
class AddPhoneNumberTest {
    @get:Rule val server = LocalBackendRule()

    /**
     * The new customer has no phone number, so the screen starts with an empty field for a user
     * who is signed in.
     */
    private fun open(): AddPhoneNumberActivity {
        AccountTesting.addCustomer(server.backend, "2001", "sam@example.com", null, true)
        signIn(server.backend, "sam@example.com")
        val intent = AddPhoneNumberActivity.createIntent(RuntimeEnvironment.getApplication(), true)
        return Robolectric.buildActivity(AddPhoneNumberActivity::class.java, intent).setup().get()
    }

    @Test
    fun codeSentToTheNumberVerifiesIt() {
        val screen = open()
        screen.binding.phoneField.setText("215-555-0123")
        screen.binding.submitButton.tap()
        // The submit call is asynchronous; the PIN screen is started for a result once it returns.
        idleUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val pinIntent = shadowOf(screen).nextStartedActivityForResult.intent

        // Built from the intent the first screen sent, so it carries whatever that screen passed
        // to it.
        val pinScreen = Robolectric.buildActivity(AddPhoneNumberPinEntryActivity::class.java, pinIntent).setup().get()
        pinScreen.binding.pinEntryView.setText(server.backend.lastSmsCode())
        // Entering the full code finishes the PIN screen with no tap, so the test waits for it to
        // finish.
        idleUntil { pinScreen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pinScreen).resultCode)
        assertEquals("2155550123", server.backend.customer("sam@example.com")!!["phone"].asString)
        assertEquals("2155550123", GlobalContext.get().get<UserRepository>().fetchUser().blockingGet().phoneNumber)

        // Feeds the PIN screen's result back to the first screen, which then finishes with OK too.
        shadowOf(screen).receiveResult(pinIntent, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun emptyOrTakenNumberSendsNoCode() {
        val screen = open()
        // Submitting with the field empty fails validation on the device, so no request is made.
        screen.binding.submitButton.tap()
        assertNotNull(screen.binding.phoneField.error)

        // the number of another account: the conflict dialog, no code
        screen.binding.phoneField.setText("215-555-0100")
        screen.binding.submitButton.tap()
        idleUntil { screen.supportFragmentManager.findFragmentByTag("PhoneConflictDialog") != null }
        // A null code proves that neither submit caused an SMS to be sent.
        assertNull(server.backend.lastSmsCode())
    }
}
