package com.cynolix.deeplinks

import app.analytics.BranchDeepLinkError
import app.analytics.DeepLinkOpenedEvent
import app.analytics.Screen
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.base.BaseMessageActivity
import com.iterable.iterableapi.IterableApi
import com.cynolix.main.MainActivity
import io.branch.referral.Branch
import io.branch.referral.BranchError
import timber.log.Timber
import org.json.JSONObject
import app.res.TextIds

/**
 * Activity that handles the deeplink intent and forwards it to different activities based on the
 * data in the link
 *
 * Includes both Iterable deep link support and Branch support
 */
class DeepLinkActivity : BaseMessageActivity(), Branch.BranchReferralInitListener {
    override val screenName: Screen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        resetWelcome()

        /**
         * Makes Branch start a new session for this intent
         */
        intent?.putExtra("branch_force_new_session", true)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replaces the stored intent so the Branch re-init and later onStart read the new link,
        // not the one that first opened this activity.
        setIntent(intent)

        /**
         * This is for handling cases when the app is already opened and a deep link comes in
         */
        Branch.sessionBuilder(this).withCallback(this).reInit()
    }

    override fun onStart() {
        super.onStart()

        val referrer: Uri? = referrer
        // A null referrer makes this false, so the open is tracked as external; only a referrer
        // whose host is this app's package counts as internal.
        if (referrer?.host.equals(packageName)) {
            tracker.trackEvent(DeepLinkOpenedEvent(intent?.data.toString(), DeepLinkSource.INTERNAL))
        } else {
            tracker.trackEvent(DeepLinkOpenedEvent(intent?.data.toString(), DeepLinkSource.EXTERNAL))
        }

        // With no data this is the string "null", which matches neither Branch domain and goes to
        // Iterable.
        val url = intent?.data.toString()
        // Only links on either Branch domain start a Branch session with the link data; Iterable
        // resolves and tracks everything else.
        if (url.contains(getString(TextIds.branchLinkDomain)) || url.contains(getString(TextIds.branchAlternateLinkDomain))) {
            val branch = Branch.sessionBuilder(this).withCallback(this)
            branch.withData(intent?.data).init()
        } else {
            IterableApi.getInstance().getAndTrackDeepLink(
                url,
            ) {
                routeNonBranchLink(this, it)
                finish()
            }
        }
    }


    private fun routeNonBranchLink(context: DeepLinkActivity, url: String?) {
        /**
         * Creates intent to the deeplinking activity with just a url
         */
        context.startActivity(DeepLinkRoutingActivity.createIntent(context, url))
    }

    /**
     * Callback from [Branch] for handling creating intents from deeplinks
     */
    override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
        if (error == null) {
            Timber.i("BRANCH SDK: $referringParams")
            // This activity is finished on every outcome; the routing or main screen is started
            // afterwards.
            finish()
            if (referringParams != null) {
                if (referringParams.getBoolean("+clicked_branch_link")) {
                        // The link was clicked. This means the $deeplink_path exists as a param
                        routeToPath(referringParams)
                    return
                }

                // Regular non-branch link
                handleNonBranchLink(referringParams)
            } else {
                startActivity(MainActivity.factory.createIntent(this@DeepLinkActivity))
            }
        } else {
            // On a session error the link is dropped and the user lands on the main screen.
            Timber.e("BRANCH SDK: ${error.message}")
            tracker.trackEvent(BranchDeepLinkError(error.errorCode, error.message))
            finish()
            startActivity(MainActivity.factory.createIntent(this@DeepLinkActivity))
        }
    }

    private fun handleNonBranchLink(referringParams: JSONObject) {
        if (referringParams.has("+non_branch_link")) {
            // If this is a non branch link then it may be an Iterable link, so we should try to handle
            // it as one and if it isn't then we go to the link
            val url = referringParams.get("+non_branch_link") as String

            IterableApi.getInstance().getAndTrackDeepLink(
                url,
            ) {
                routeNonBranchLink(this, it)
            }
        } else {
            // Without a non-branch link the routing activity is opened without a path
            startActivity(DeepLinkRoutingActivity.createIntent(this))
        }
    }

    /**
     * Routes to the link's path, preferring the Android specific one
     */
    private fun routeToPath(referringParams: JSONObject) {
        // The escaped dollar is part of the key; the Android path wins over the generic one.
        val path = if (referringParams.has("\$android_deeplink_path")) {
            referringParams.get("\$android_deeplink_path") as String
        } else {
            referringParams.opt("\$deeplink_path") as? String
        }
        startActivity(DeepLinkRoutingActivity.createIntent(this, path))
    }
}
