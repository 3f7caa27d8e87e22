/*
 * Immutable value pairing a text description with an integer quantity, compared field by field.
 */
package com.cynolix.api

data class FavoriteItem(val description: String, val quantity: Int)
