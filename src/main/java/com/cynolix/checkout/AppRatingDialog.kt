/*
 * Asks the user to rate the app with a rate button and a later button, and records the outcome in
 * AppRatingStore. Every dismissal reaches onDismiss and calls dismissAppRating, whichever button
 * caused it. So rating calls markAppRated and then dismissAppRating. Rating opens the store
 * listing through a market link and falls back to a web link when no app handles that link.
 */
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
     * Koin resolves this lazily, on first use.
     */
    private val ratingService: AppRatingStore by inject()

    private var _binding: LinearButtonsBinding? = null
    private val binding get() = _binding!!

    override fun getDialogTag(): String =
        "AppRatingDialog"

    /* LIFECYCLE METHODS */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.trackScreenView(requireActivity(), RequestReviewScreen())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = LinearButtonsBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.secondButton.setOnClickListener {
            onRateClicked(it)
        }

        binding.firstButton.setOnClickListener {
            onLaterClicked(it)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ratingService.dismissAppRating()
    }

    /* PRIVATE HELPER METHODS */

    private fun openPlayStore() {
        viewModel.trackScreenView(requireActivity(), ExternalAppStore())
        // The listing is looked up by this app's own package name.
        val appPackageName = requireContext().packageName

        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appPackageName")
            )

            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
            )

            startActivity(intent)
        }
    }

    /* LISTENER METHODS */

    private fun onRateClicked(view: View) {
        openPlayStore()
        // startActivity does not wait for the store page, so the app is marked rated as soon as
        // the page is launched.
        ratingService.markAppRated()
        dismiss()
    }

    private fun onLaterClicked(view: View) {
        dismiss()
    }
}
