package com.cynolix.api

/** A cart together with the key of the item to remove from it. */
data class CartRemoval(
    val cart: Cart,
    val removeItemKey: String,
)
