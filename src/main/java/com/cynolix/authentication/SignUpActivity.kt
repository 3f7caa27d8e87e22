/*
 * Runs the web sign-up flow as a child activity and acts on its result. onCreate starts
 * SignUpWebActivity for result with request code 90, but only on a fresh start. onActivityResult
 * checks for that code, and on RESULT_OK records the sign-up, sets signedUp and opens sign-in
 * before finishing. onDestroy reads signedUp to decide whether to report a cancelled sign-up.
 */
package com.cynolix.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.SignUpScreen
import app.analytics.SignInEvent
import app.analytics.SignupCancelledEvent
import app.analytics.SignedUpEvent
import app.base.BaseMessageActivity
import res.LayoutIds

class SignUpActivity : BaseMessageActivity() {

    /**
     * This stays false unless the web flow returned RESULT_OK.
     */
    private var signedUp = false
    override val screenName = SignUpScreen()

    private fun startSignIn() {
        tracker.trackEvent(SignInEvent())
        startActivity(SignInActivity.createIntent(this, true))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 90) {
            if (resultCode == Activity.RESULT_OK) {
                tracker.trackEvent(SignedUpEvent())
                signedUp = true
                startSignIn()
            }
            // This runs for every result of request 90, so a cancelled web flow also closes this
            // screen.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.empty)

        // Open the sign-up page in a web view; 90 is the request code of that flow.
        if (savedInstanceState == null) startActivityForResult(
                SignUpWebActivity.createIntent(context = this@SignUpActivity),
                90
        )
    }

    override fun onDestroy() {
        // Configuration changes are skipped, so rotating the screen does not count as a
        // cancellation.
        if (!signedUp && !isChangingConfigurations) {
            tracker.trackEvent(SignupCancelledEvent())
        }
        super.onDestroy()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, SignUpActivity::class.java)
    }
}
