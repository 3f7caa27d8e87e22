/*
 * Moshi-mapped bundle of upsell categories, combos and upsell-enabled menu item categories.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * None of the lists has a default, so every one must be supplied.
 */
data class ProductUpsells(
    @Json(name = "upsellCategories") val upsellCategories: List<UpsellCategory>,
    @Json(name = "upsellCombos") val upsellCombos: List<UpsellCombo>,
    @Json(name = "upsellEnabledMenuItemCategories") val upsellEnabledMenuItemCategories: List<MenuItemCategoryWithUpsell>,
)
