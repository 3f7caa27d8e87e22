/*
 * Runs a prize-claiming screen: the view model supplies the unclaimed prizes and claim results,
 * and the activity shows the first prize. A successful claim plays two animations, then offers the
 * next prize or, when none remain, a finish button. Listeners on the success animation reveal the
 * earned points past its midpoint and update the title and buttons when it ends. Prizes that
 * arrive during an animation are only stored, and they are shown when the user taps the action
 * button. Tapping the checkmark instead of the status icon marks the claim as fast-forward, which
 * plays the animations faster.
 */
package com.cynolix.marketing

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import app.analytics.CustomerAppreciationPrizeRedemptionScreen
import app.api.ApiResponse
import app.api.DebouncedClickListener
import app.api.observeLoadingIndicator
import app.api.makeGone
import app.api.makeVisible
import app.base.BaseMessageActivity
import app.marketing.ClaimPrizeViewModel
import app.marketing.PrizeItem
import app.res.TextIds
import app.ui.binding.AnimatedStatusBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClaimPrizesActivity : BaseMessageActivity(), Animator.AnimatorListener,
    ValueAnimator.AnimatorUpdateListener {
    companion object {
        fun newIntent(context: Context) =
            Intent(context, ClaimPrizesActivity::class.java)
    }

    private val viewModel: ClaimPrizeViewModel by viewModel()

    override val screenName = CustomerAppreciationPrizeRedemptionScreen()
    /**
     * Holds the latest list from the view model and stays null until the first delivery. The
     * action button and the animation end both assume it has arrived.
     */
    private var prizes: List<PrizeItem>? = null
    private var isFastForward: Boolean = false
    /**
     * Holds the previous animated value of the success animation and is used to detect forward
     * movement past its midpoint.
     */
    private var lastFraction: Float = 0f
    lateinit var binding: AnimatedStatusBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnimatedStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.loading.observeLoadingIndicator(this, binding.summaryCard.loadingIndicator)
        viewModel.getPrizes().observe(this) { showPrizes(it) }
        viewModel.getClaimResult().observe(this) { onPrizeResponse(it) }
        binding.successView.addAnimatorListener(this)
        binding.successView.addAnimatorUpdateListener(this)
        binding.actionButton.setOnClickListener(DebouncedClickListener {
            showPrize(prizes!!)
        })
        // Scales the status icon to 1.2 and back every 500 ms, repeating without end.
        startPulseAnimation()

        // When the activity is recreated from saved state, the screen closes itself instead of
        // resuming a claim.
        if (savedInstanceState != null) {
            finish()
        }
    }

    private fun onPrizeResponse(response: ApiResponse?) {
        // A null result covers both no response yet and a cleared result. Clearing after handling
        // stops the same result from being handled again when the observer fires.
        when (response?.isSuccess()) {
            null -> { // Don't clear if there's no response yet
            }
            true -> {
                // Fast-forward plays at 5x and a normal claim at 1.5x.
                if (isFastForward) {
                    setAnimationSpeed(5f)
                } else {
                    setAnimationSpeed(1.5f)
                }
                playAnimations()
                viewModel.clearClaimResult()
            }
            false -> {
                binding.statusIcon.makeVisible()
                binding.checkmark.makeVisible()
                showApiResponse(response, TextIds.claimPrizeError)
                viewModel.clearClaimResult()
            }
        }
    }

    private fun showPrizes(prizes: List<PrizeItem>) {
        this.prizes = prizes
        // While an animation runs, the new list is only stored, and the action button shown at
        // animation end displays it.
        if (!isAnimationRunning()) {
            showPrize(prizes)
        }
    }

    private fun isAnimationRunning() =
        binding.loadingView.isAnimating || binding.successView.isAnimating

    private fun startPulseAnimation() {
        ObjectAnimator.ofPropertyValuesHolder(
            binding.statusIcon,
            PropertyValuesHolder.ofFloat("scaleX", 1.2f),
            PropertyValuesHolder.ofFloat("scaleY", 1.2f)
        ).run {
            duration = 500L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
    }

    private fun resetProgress() {
        binding.loadingView.progress = 0f
        binding.successView.progress = 0f
    }

    private fun setAnimationSpeed(speed: Float) {
        binding.loadingView.speed = speed
        binding.successView.speed = speed
    }

    private fun showAllClaimed() {
        binding.statusIcon.makeGone()
        binding.checkmark.makeGone()
        binding.actionButton.makeGone()
        binding.secondaryActionButton.makeVisible()
        binding.secondaryActionButton.setOnClickListener(DebouncedClickListener {
            finish()
        })
    }

    private fun playAnimations() {
        binding.loadingView.playAnimation()
        binding.successView.playAnimation()
    }

    private fun showPrize(prizes: List<PrizeItem>) {
        // Only the first prize is offered, and an empty list means every prize has been claimed.
        val prize = prizes.firstOrNull()
        if (prize == null) {
            showAllClaimed()
            return
        }
        binding.infoText.text = prize.pointValue.toString()
        binding.infoText.makeGone()
        binding.infoLabel.makeGone()
        resetProgress()
        binding.statusIcon.makeVisible()
        binding.statusIcon.setOnClickListener(DebouncedClickListener {
            isFastForward = false
            binding.statusIcon.makeGone()
            viewModel.claimPrize(prize)
        })
        binding.checkmark.makeVisible()
        binding.checkmark.setOnClickListener(DebouncedClickListener {
            isFastForward = true
            // If the claim animation is already playing, the tap only speeds it up and does not
            // claim again.
            if (binding.loadingView.isAnimating) {
                setAnimationSpeed(5f)
            } else {
                binding.statusIcon.makeGone()
                viewModel.claimPrize(prize)
            }
        })
        binding.statusTitle.text = getString(TextIds.claimPrizeTitle)
        binding.actionButton.makeGone()
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // infoText still holds the point value set in showPrize, so the title reports the points
        // of the prize just claimed.
        binding.statusTitle.text = Html.fromHtml(getString(TextIds.shorePointsEarnedTitle,
            binding.infoText.text.toString()) + "<sup><small>®</small></sup>!", Html.FROM_HTML_MODE_LEGACY)
        // Checks the list as last delivered; if it is empty, no next prize is offered.
        if (prizes!!.isEmpty()) {
            showAllClaimed()
            return
        }
        binding.checkmark.makeGone()
        binding.actionButton.makeVisible()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val f = animation.animatedValue as Float
        // Reveals the points only while the value is rising past 0.5. For example, going from 0.48
        // to 0.52 shows them, but a falling value does not.
        if (lastFraction < f && f > 0.50f) {
            binding.infoText.makeVisible()
            binding.infoLabel.makeVisible()
        }
        lastFraction = f
    }
}
