package com.cynolix.checkout

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.ExternalAppStore
import app.analytics.RequestReviewScreen
import app.checkout.AppRatingStore
import app.ui.binding.LinearButtonsBinding
import com.cynolix.view.TaggedDialogFragment
import org.koin.android.ext.android.inject

class AppRatingDialog : TaggedDialogFragment() {

    companion object {
        fun create(): AppRatingDialog {
            return AppRatingDialog()
        }
    }

    /**
     * Resolved through Koin on first use.
     */
    private val ratingService: AppRatingStore by inject()

    private var _binding: LinearButtonsBinding? = null
    private val binding get() = _binding!!

    override val dialogTag: String
        get() = "AppRatingDialog"

    /* LIFECYCLE METHODS */

    override fun A0(savedInstanceState: Bundle?) {
        super.A0(savedInstanceState)
        viewModel.trackScreen(C1(), RequestReviewScreen())
    }

    override fun E0(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = LinearButtonsBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun H0() {
        super.H0()
        _binding = null
    }

    override fun Z0(view: View, savedInstanceState: Bundle?) {
        super.Z0(view, savedInstanceState)

        // secondButton rates the app and firstButton postpones it.
        binding.secondButton.setOnClickListener {
            onRateClicked(it)
        }

        binding.firstButton.setOnClickListener {
            onLaterClicked(it)
        }
    }

    /**
     * Runs on every dismissal, whichever button was used or none, so dismissAppRating is also
     * called after rating.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ratingService.dismissAppRating()
    }

    /* PRIVATE HELPER METHODS */

    private fun openPlayStore() {
        viewModel.trackScreen(C1(), ExternalAppStore())
        val appPackageName = E1().packageName

        // The market: URI is tried first. Only ActivityNotFoundException leads to the web URL, and
        // the second launch sits outside the try.
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appPackageName")
            )

            U1(intent)
        } catch (exception: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
            )

            U1(intent)
        }
    }

    /* LISTENER METHODS */

    private fun onRateClicked(view: View) {
        // The store is opened and the rating recorded before c2 runs.
        openPlayStore()
        ratingService.markAppRated()
        c2()
    }

    private fun onLaterClicked(view: View) {
        c2()
    }
}
