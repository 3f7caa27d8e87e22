/*
 * Holds one BigDecimal amount, keeping exact decimal values rather than floating point.
 */
package com.cynolix.api

import java.math.BigDecimal

data class GiftCard(val amount: BigDecimal)
