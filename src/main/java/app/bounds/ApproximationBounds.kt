/*
 * Pairs a lower and an upper bound of any type, either possibly null, with value equality and
 * destructuring support.
 */
package app.bounds

/**
 * Lower and upper bounds of an approximation.
 */
class ApproximationBounds(
    val lower: Any?,
    val upper: Any?
) {

    /**
     * component1 and component2 let callers write val (lower, upper) = bounds.
     */
    operator fun component1(): Any? = lower

    operator fun component2(): Any? = upper

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ApproximationBounds) return false

        if (lower != other.lower) return false
        if (upper != other.upper) return false

        return true
    }

    /**
     * With both bounds null the hash is 0; otherwise 31 times the lower hash plus the upper hash.
     */
    override fun hashCode(): Int {
        var result = lower?.hashCode() ?: 0
        result = 31 * result + (upper?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApproximationBounds(lower=$lower, upper=$upper)"
    }
}
