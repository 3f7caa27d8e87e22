/*
 * Wraps an optional list of FavoriteOrder values that stays null, not empty, when omitted.
 */
package com.cynolix.api

data class Favorites(val favoriteOrders: List<FavoriteOrder>? = null)
