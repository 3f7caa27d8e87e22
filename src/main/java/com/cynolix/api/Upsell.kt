/*
 * Wraps a list of category items offered as upsell items.
 */
package com.cynolix.api

data class Upsell(val upsellItems: List<CategoryItem>)
