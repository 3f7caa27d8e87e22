/*
 * Bundles three required strings: protocol version, signature and signed message, with no
 * defaults.
 */
package com.cynolix.api

data class GooglePayPayment(val protocolVersion: String, val signature: String, val signedMessage: String)
