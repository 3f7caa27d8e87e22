/*
 * Entry screen that asks AppLaunchViewModel whether launching is allowed and routes on its answer.
 * A FORCE_UPGRADE result opens ForcedUpgradeActivity for a result. LAUNCH_APP, or a result code of
 * 1 coming back from that screen, sends the user onward through routeFromIntent, which then
 * finishes this activity.
 */
package com.cynolix.welcome

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.LoyaltyAnalyticsEvent
import app.analytics.Welcome
import app.base.BaseMessageActivity
import app.ui.binding.CoordinatorFrameBinding
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.profile.LoyaltyBarcodeActivity
import com.cynolix.welcome.AppLaunchResponse.AppLaunchState
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelcomeActivity : BaseMessageActivity() {
    override val screenName = Welcome()
    lateinit var binding: CoordinatorFrameBinding
    private val viewModel: AppLaunchViewModel by viewModel()

    companion object {
        fun createIntent(
            context: Context,
            clearTasks: Boolean,
        ): Intent {
            // CLEAR_TASK only takes effect together with NEW_TASK, so both are added to start this
            // screen in a fresh task.
            return Intent(context, WelcomeActivity::class.java).apply {
                // Used to remove backstack.
                if (clearTasks) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorFrameBinding.inflate(layoutInflater).also {
            setContentView(it.root)

            // Runs again each time onCreate does, such as after a configuration change; the
            // observer is bound to this activity's lifecycle.
            viewModel.checkAppLaunch()
            viewModel.launchResult.observe(this) {
                handleLaunchResponse(it)
            }

            resetWelcome()
        }
    }

    private fun handleLaunchResponse(appLaunchResponse: AppLaunchResponse?) {
        // A null response is ignored and the welcome screen stays up.
        if (appLaunchResponse != null) {
            when (appLaunchResponse.appLaunchState) {
                AppLaunchState.FORCE_UPGRADE -> {
                    // Request code 1 is passed here, but onActivityResult checks only the result
                    // code.
                    startActivityForResult(
                        ForcedUpgradeActivity.createIntent(
                            context = this,
                            serverText = appLaunchResponse.serverText,
                            forceUpgrade = appLaunchResponse.forceUpgrade
                        ),
                        1,
                    )
                }
                AppLaunchState.LAUNCH_APP -> {
                    routeFromIntent()
                }
            }
        }
    }

    private fun routeFromIntent() {
        // Checked in order: the shortcut action wins even when the intent also carries data; any
        // data URI opens POINTS; everything else opens MENU.
        when {
            // The loyalty barcode shortcut opens the barcode screen on top of the main screen.
            intent.action == "LAUNCHED_FROM_LOYALTY_BARCODE_SHORTCUT" -> {
                openLoyaltyBarcodeStack()
            }
            intent.data != null -> {
                openMainScreen(MainNavigationType.POINTS)
            }
            else -> {
                openMainScreen(MainNavigationType.MENU)
            }
        }
        // Finishing removes the welcome screen, so pressing back on the next screen does not
        // return here.
        finish()
    }

    private fun openLoyaltyBarcodeStack() {
        tracker.trackEvent(LoyaltyAnalyticsEvent("loyalty"))

        val mainActivityIntent =
            MainActivity.factory.createCategoryIntent(
                this,
                MainNavigationType.POINTS,
            )
        val loyaltyActivityIntent = LoyaltyBarcodeActivity.createIntent(this)
        // Both intents are started as one stack, so backing out of the barcode screen lands on the
        // main screen at POINTS.
        TaskStackBuilder.create(this)
            .addNextIntent(mainActivityIntent)
            .addNextIntent(loyaltyActivityIntent)
            .startActivities()
    }

    private fun openMainScreen(navigationType: MainNavigationType) {
        val intent =
            MainActivity
                .factory
                .createIntent(this, navigationType)
        startActivity(intent)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        /*
         * Result code 1 means the upgrade screen was closed without upgrading,
         * so launching continues. Refer to onCloseClick() in ForcedUpgradeActivity.
         */
        if (resultCode == 1) {
            // Any other result code, including cancel, leaves this screen showing without routing.
            routeFromIntent()
        }
    }
}
