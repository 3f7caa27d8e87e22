/*
 * Time zone and optional store id sent with offer requests; storeId defaults to null.
 */
package app.sydanix

internal data class OffersQueryParams(val timeZone: String, val storeId: Int? = null)
