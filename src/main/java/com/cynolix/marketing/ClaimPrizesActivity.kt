package com.cynolix.marketing

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.CustomerAppreciationPrizeRedemptionScreen
import app.api.ApiResponse
import app.api.DebouncedClickListener
import util.bindLoadingIndicator
import util.makeGone
import util.makeVisible
import util.setHtml
import app.base.BaseMessageActivity
import app.marketing.ClaimPrizeViewModel
import app.marketing.CustomerAppreciationPrize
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
    private var prizes: List<CustomerAppreciationPrize>? = null
    private var isFastForward: Boolean = false
    private var lastFraction: Float = 0f
    lateinit var binding: AnimatedStatusBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnimatedStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindLoadingIndicator(viewModel.loading, this, binding.summaryRow.loadingIndicator)
        viewModel.prizes.observe(this) { showPrizes(it) }
        viewModel.claimResult.observe(this) { onPrizeResponse(it) }
        binding.successAnimation.addAnimatorListener(this)
        binding.successAnimation.addAnimatorUpdateListener(this)
        binding.unlockNextPrizeButton.setOnClickListener(DebouncedClickListener {
            // This button is shown only in onAnimationEnd after prizes has been read there, so
            // prizes is set when this runs.
            showPrize(prizes!!)
        })
        startPulseAnimation()

        // A recreated instance closes at once because prize and animation state live only in
        // fields.
        if (savedInstanceState != null) {
            finish()
        }
    }

    private fun onPrizeResponse(response: ApiResponse?) {
        when (response?.isSuccess) {
            // Also hit after clearClaimResult resets the result, so clearing causes no UI change.
            null -> { // Don't clear if there's no response yet
            }
            true -> {
                if (isFastForward) {
                    // Fast-forward plays the success run at 5x; a plain claim plays it at 1.5x.
                    setAnimationSpeed(5f)
                } else {
                    setAnimationSpeed(1.5f)
                }
                playAnimations()
                // Reset once handled so each result is acted on a single time.
                viewModel.clearClaimResult()
            }
            false -> {
                binding.claimPrizeButton.makeVisible()
                binding.fastForwardButton.makeVisible()
                showApiResponse(response, TextIds.claimPrizeError)
                viewModel.clearClaimResult()
            }
        }
    }

    private fun showPrizes(prizes: List<CustomerAppreciationPrize>) {
        this.prizes = prizes
        // A list arriving mid-animation is only stored; onAnimationEnd and the unlock button then
        // use it.
        if (!isAnimationRunning()) {
            showPrize(prizes)
        }
    }

    private fun isAnimationRunning() =
        binding.loadingAnimation.isAnimating || binding.successAnimation.isAnimating

    private fun startPulseAnimation() {
        ObjectAnimator.ofPropertyValuesHolder(
            binding.claimPrizeButton,
            PropertyValuesHolder.ofFloat("scaleX", 1.2f),
            PropertyValuesHolder.ofFloat("scaleY", 1.2f)
        ).run {
            // Scales from the current size to 1.2 over 500 ms, then back, forever.
            duration = 500L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
    }

    private fun resetProgress() {
        binding.loadingAnimation.progress = 0f
        binding.successAnimation.progress = 0f
    }

    private fun setAnimationSpeed(speed: Float) {
        binding.loadingAnimation.speed = speed
        binding.successAnimation.speed = speed
    }

    private fun showAllClaimed() {
        binding.claimPrizeButton.makeGone()
        binding.fastForwardButton.makeGone()
        binding.unlockNextPrizeButton.makeGone()
        binding.allPrizesClaimedButton.makeVisible()
        binding.allPrizesClaimedButton.setOnClickListener(DebouncedClickListener {
            finish()
        })
    }

    private fun playAnimations() {
        binding.loadingAnimation.playAnimation()
        binding.successAnimation.playAnimation()
    }

    private fun showPrize(prizes: List<CustomerAppreciationPrize>) {
        // Only the first prize is offered; an empty list switches to the all-claimed state.
        val prize = prizes.firstOrNull()
        if (prize == null) {
            showAllClaimed()
            return
        }
        binding.shorePointsEarned.text = prize.points.toString()
        // Points text is set now but stays hidden until the success animation passes halfway.
        binding.shorePointsEarned.makeGone()
        binding.shorePointsLabel.makeGone()
        resetProgress()
        binding.claimPrizeButton.makeVisible()
        binding.claimPrizeButton.setOnClickListener(DebouncedClickListener {
            // Cleared so a plain claim plays at 1.5x even after an earlier fast-forward.
            isFastForward = false
            binding.claimPrizeButton.makeGone()
            viewModel.claimPrize(prize)
        })
        binding.fastForwardButton.makeVisible()
        binding.fastForwardButton.setOnClickListener(DebouncedClickListener {
            isFastForward = true
            // While loading plays this only speeds it up; otherwise it starts the claim itself.
            if (binding.loadingAnimation.isAnimating) {
                setAnimationSpeed(5f)
            } else {
                binding.claimPrizeButton.makeGone()
                viewModel.claimPrize(prize)
            }
        })
        binding.prizeTitle.text = getString(TextIds.claimPrizeTitle)
        binding.unlockNextPrizeButton.makeGone()
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Reuses the points text set in showPrize and appends a superscript registered mark.
        binding.prizeTitle.setHtml(getString(TextIds.shorePointsEarnedTitle,
            binding.shorePointsEarned.text.toString()) + "<sup><small>®</small></sup>!")
        if (prizes!!.isEmpty()) {
            showAllClaimed()
            return
        }
        binding.fastForwardButton.makeGone()
        binding.unlockNextPrizeButton.makeVisible()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val f = animation.animatedValue as Float
        // Points appear only while the value rises past 0.5, e.g. 0.48 to 0.52. The drop when
        // progress resets to 0 does not trigger it.
        if (lastFraction < f && f > 0.50f) {
            binding.shorePointsEarned.makeVisible()
            binding.shorePointsLabel.makeVisible()
        }
        lastFraction = f
    }
}
