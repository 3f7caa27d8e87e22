/*
 * Covers the two sign-up paths against the local backend. In the web path, the sign-up screen
 * starts the web screen for a result as it is set up; a request to the success address finishes
 * the web screen with RESULT_OK, and feeding that result back makes the sign-up screen open
 * sign-in. In the PIN path, the PIN screen is built from its intent factory; it asks the backend
 * for an SMS code, empties the field on a wrong code and creates the account and session on the
 * right one.
 */
package com.cynolix.account

import android.app.Activity
import android.view.View
import android.webkit.WebView
import app.account.UserRepository
import com.auth0.android.authentication.storage.SecureCredentialsManager
import com.cynolix.authentication.CustomerSignUpRequest
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.SignUpPinEntryActivity
import com.cynolix.authentication.SignUpWebActivity
import com.cynolix.authentication.VerifyBy
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.request
import com.cynolix.testing.tap
import com.seattleapplab.cynolix.R
import java.util.UUID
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
import com.cynolix.view.PinEntryEditText

/** Create an account with the web form, or with email, password and an SMS PIN. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun webFormSuccessGoesOnToSignIn() {
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, SignUpActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        // The web screen is started for a result as a side effect of setup(), so it can be read
        // from the shadow straight away.
        val webIntent = shadowOf(signUp).nextStartedActivityForResult
        assertEquals(SignUpWebActivity::class.java.name, webIntent.intent.component!!.className)

        val web = Robolectric.buildActivity(SignUpWebActivity::class.java, webIntent.intent).setup().get()
        val webView = AccountTesting.views(web, WebView::class.java).single()
        // Only the request is handed to the web view's client; no page is loaded, and the success
        // address alone is enough to finish the screen.
        shadowOf(webView).webViewClient.shouldInterceptRequest(webView, request("https://www.sub-shop.example/account/register/success"))
        assertTrue(web.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)

        // Robolectric does not route results between activities, so the web screen's result is
        // handed back to the sign-up screen by hand.
        shadowOf(signUp).receiveResult(webIntent.intent, Activity.RESULT_OK, null)
        val next = shadowOf(signUp).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, next.component!!.className)
        // Sign-in is told that an account was just created through this boolean extra, which
        // defaults to false when it is absent.
        assertTrue(next.getBooleanExtra("JUST_CREATED_AN_ACCOUNT_KEY", false))
        assertTrue(signUp.isFinishing)
    }

    @Test
    fun pinFlowCreatesTheAccountAndSignsIn() {
        AccountTesting.prepareDevice()
        // The request carries the same phone number that is checked on the stored customer at the
        // end, and asks for verification by text.
        val request = CustomerSignUpRequest("Robin Newcomer", "robin@example.com", "2155550199", VerifyBy.TEXT, true)
        // the Java screen's intent factory, its static Companion field (Kotlin reads the name as the nested class)
        val factory = SignUpPinEntryActivity::class.java.getField("Companion").get(null) as SignUpPinEntryActivity.Companion
        val intent = factory.createIntent(RuntimeEnvironment.getApplication(), "Secret123!", UUID.randomUUID().toString(), request)
        val screen = Robolectric.buildActivity(SignUpPinEntryActivity::class.java, intent).setup().get()

        // the code is sent when asked for (again)
        screen.findViewById<View>(R.id.resendConfirmationCodeButton)!!.tap()
        // The confirmation message appearing shows that the resend tap reached the backend, which
        // now holds an SMS code.
        idleUntil { AccountTesting.shows(screen, screen.getString(R.string.confirmation_code_requested)) }
        val pin = screen.findViewById<PinEntryEditText>(R.id.pinEntry)!!

        // a wrong PIN is refused and the field emptied for another try
        val wrong = if (server.backend.lastSmsCode() == "000000") "111111" else "000000"
        pin.setText(wrong)
        idleUntil { pin.text.isNullOrEmpty() }
        // A refused PIN must not create the customer.
        assertEquals(null, server.backend.customer("robin@example.com"))

        pin.setText(server.backend.lastSmsCode())
        // The right code goes through account creation and sign-in before the screen finishes, so
        // this wait is given a longer limit than the default.
        idleUntil(20_000) { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("2155550199", server.backend.customer("robin@example.com")!!["phone"].asString)
        assertTrue(GlobalContext.get().get<SecureCredentialsManager>().hasValidCredentials())
        assertEquals("robin@example.com", GlobalContext.get().get<UserRepository>().fetchUser().blockingGet().email)
    }
}
