/*
 * Describes one marketing image, with every field required.
 */
package com.cynolix.api

data class MarketingImage(
    val accessibilityText: String,
    val description: String,
    val id: Int,
    val imageUrl: String,
    val type: Type,
) {
    /**
     * Each constant's value string equals its own name.
     */
    enum class Type(val value: String) {
        IMAGE("IMAGE"),
        UNKNOWN("UNKNOWN"),
    }
}
