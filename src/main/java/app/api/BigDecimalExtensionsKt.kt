/*
 * Equality and zero checks here use compareTo, so scale is ignored; the rest are null-to-zero
 * defaulting, summing, two-place rounded multiplication and lenient parsing.
 */
package app.api

import java.math.BigDecimal
import java.math.RoundingMode
import timber.log.Timber

val BigDecimal.isNotZero
    get() = !isZero

fun BigDecimal.equalsInt(i: Int) = equalsValue(i.toBigDecimal())

/**
 * For example, 1.0 and 1.00 are equal here, while BigDecimal.equals would say they differ.
 */
fun BigDecimal.equalsValue(value: BigDecimal) = compareTo(value) == 0

val BigDecimal.isZero
    get() = equalsValue(BigDecimal.ZERO)

val BigDecimal?.orZero: BigDecimal
    get() = this ?: BigDecimal.ZERO

// Multiplies and rounds the product to two decimal places.
fun BigDecimal.multiplyScaled(value: BigDecimal) =
    when (this) {
        BigDecimal.ZERO -> BigDecimal.ZERO
        else -> (value * this).setScale(2, RoundingMode.HALF_EVEN)
    }

fun Iterable<BigDecimal>.sumBigDecimals() = fold(BigDecimal.ZERO) { o1, o2 -> o1 + o2 }

/**
 * Null or malformed input is logged and yields zero instead of throwing.
 */
inline fun parseBigDecimalOrZero(s: String?) = try {
    BigDecimal(s)
} catch (e: Exception) {
    Timber.e(e, "Could not parse $s")
    BigDecimal.ZERO
}
