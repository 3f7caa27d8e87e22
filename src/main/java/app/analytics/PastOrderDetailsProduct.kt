package app.analytics

/**
 * The Elvetro pickup info screen (ElvetroPickupInfoActivity), despite the name; reported as "Elvetro Pickup Info".
 */
data class PastOrderDetailsProduct(override val screenName: String = "Elvetro Pickup Info") : Screen
