package app.analytics

/**
 * The offer code scan screen (ScanBarcodeActivity); reported as "Scan Barcode".
 */
data class ScanActivityViewModel(override val screenName: String = "Scan Barcode") : Screen
