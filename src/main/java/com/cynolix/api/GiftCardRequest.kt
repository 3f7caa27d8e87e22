/*
 * Carries an optional card number string that defaults to null when omitted.
 */
package com.cynolix.api

data class GiftCardRequest(val cardNumber: String? = null)
