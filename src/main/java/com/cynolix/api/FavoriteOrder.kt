/*
 * Groups an integer id and a name with a list of FavoriteItem values.
 */
package com.cynolix.api

data class FavoriteOrder(val id: Int, val items: List<FavoriteItem>, val name: String)
