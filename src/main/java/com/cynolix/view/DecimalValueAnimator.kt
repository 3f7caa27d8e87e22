package com.cynolix.view

import android.animation.ValueAnimator
import java.math.BigDecimal

/**
 * Call [animateTo] to animate the update of a value from the previous value to a new one.
 */
class DecimalValueAnimator(private val durationMillis: Long) {
    private var lastValue: BigDecimal? = null

    /**
     * @param newValue the new value.
     * @param onUpdateValue the block of code invoked for each animated value, which is also the
     * initial state before any animations run.
     */
    fun animateTo(
        newValue: BigDecimal,
        onUpdateValue: (BigDecimal) -> Unit,
    ) {
        lastValue
            ?.let {
                ValueAnimator
                    .ofFloat(it.toFloat(), newValue.toFloat())
                    .apply {
                        duration = durationMillis
                        addUpdateListener { valueAnimator: ValueAnimator ->
                            val animatedValue: Float = valueAnimator.animatedValue as Float
                            // BigDecimal(Double) keeps the exact binary value, so frames can carry
                            // long fractions; round before display.
                            onUpdateValue(BigDecimal(animatedValue.toDouble()))
                        }
                    }
                    .start()
            }
            ?: run {
                // The first call delivers the value directly with no animation.
                onUpdateValue(newValue)
            }
        lastValue = newValue
    }
}
