/*
 * A donation pairs a type with an exact BigDecimal amount.
 */
package com.cynolix.api

import java.math.BigDecimal

data class Donation(
    val type: Donation.Type,
    val amount: BigDecimal
) {

    /**
     * Each value string matches its constant name.
     */
    enum class Type(val value: kotlin.String) {
        ROUND_UP("ROUND_UP"),
        DOLLAR_AMOUNT("DOLLAR_AMOUNT"),
        OTHER("OTHER");
    }
}
