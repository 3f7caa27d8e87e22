/*
 * Pairs an exact BigDecimal amount with a card number string in one value.
 */
package com.cynolix.api

import java.math.BigDecimal

data class GiftCardPayment(val amount: BigDecimal, val cardNumber: String)
