/*
 * Bundles a favorite name and its SelectedProducts with an integer store id.
 */
package com.cynolix.api

data class SaveFavoriteOrderRequest(
    val favoriteName: String,
    val selectedProducts: SelectedProducts,
    val storeId: Int)
