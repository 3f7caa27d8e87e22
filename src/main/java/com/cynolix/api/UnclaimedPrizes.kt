/*
 * Wraps a list of Prize values in a data class with value-based equality.
 */
package com.cynolix.api

data class UnclaimedPrizes(
        val unclaimedPrizes: List<Prize>)
