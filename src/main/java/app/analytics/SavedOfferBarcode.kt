/*
 * Analytics screen for a saved offer barcode, reported under a QR code screen name.
 */
package app.analytics

data class SavedOfferBarcode(
	override val screenName: String = "Offer QR Code"
) : Screen
