/*
 * Pairs a warning code with a message text, and each code's string value spells the same text as
 * its constant name.
 */
package com.cynolix.api

data class APIWarning(
    val code: Code,
    val message: String
) {
    enum class Code(val value: String) {
        MAXIMUM_DELIVERY_EXCEEDED("MAXIMUM_DELIVERY_EXCEEDED"),
        MINIMUM_DELIVERY_REQUIRED("MINIMUM_DELIVERY_REQUIRED"),
        MINIMUM_QUANTITY_REQUIRED("MINIMUM_QUANTITY_REQUIRED"),
        PROMO_SUBTOTAL_BELOW_MINIMUM(value = "PROMO_SUBTOTAL_BELOW_MINIMUM"),
        PROMO_CRITERIA_NOT_MET(value = "PROMO_CRITERIA_NOT_MET"),

        /**
         * The only lowercase entry.
         */
        unknown("unknown")
    }
}
