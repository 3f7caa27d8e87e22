package com.cynolix.view

import android.animation.ValueAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * This class animates int changes, delivering each animated value only while the lifecycle
 * that this animator is created with is in a state that's at least STARTED.
 */
class LifecycleAwareIntAnimator(
    private val viewLifecycleOwner: LifecycleOwner,
    private val durationMillis: Long,
) {
    /**
     * Null until the first call; while null there is nothing to animate from.
     */
    private var lastValue: Int? = null

    private val isStarted: Boolean
        get() = viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * Animates from the previous value to [value]. On the first call there is no previous
     * value, so [value] is passed on directly.
     *
     * @param value the new value.
     * @param onUpdateValue the block of code invoked for each animated value, which is also the
     * initial state before any animations run.
     */
    fun animateTo(
        value: Int,
        onUpdateValue: (Int) -> Unit,
    ) {
        lastValue
            ?.let {
                ValueAnimator
                    .ofInt(it, value)
                    .apply {
                        duration = durationMillis
                        addUpdateListener { valueAnimator ->
                            if (isStarted) {
                                onUpdateValue(valueAnimator.animatedValue as Int)
                            }
                        }
                    }
                    .start()
            }
            ?: run {
                // On the first call nothing is delivered unless started, yet the value is still
                // recorded below.
                if (isStarted) {
                    onUpdateValue(value)
                }
            }
        // Recorded even when nothing was delivered, so the next call animates from this value.
        lastValue = value
    }
}
