/*
 * Holds one menu entry as an immutable value built from its sizes and display details.
 */
package com.cynolix.api

/**
 * Only the first four parameters are required; every later one defaults to null when omitted.
 */
data class MenuPlu(
    val canAcceptSpecialInstructions: Boolean,
    val id: Int,
    val name: String,
    val sizes: List<MenuPluSize>,
    val buttonName: String? = null,
    val defaultImageUrl: String? = null,
    val defaultSize: Int? = null,
    val description: String? = null,
    val isUpsell: Boolean? = null,
    val menuNumber: String? = null,
    val shortName: String? = null,
    val story: String? = null,
    val upsellDisplayOrder: Int? = null
)
