/*
 * Holds an image's name, URL, description and optional link target.
 */
package com.cynolix.marketing

import androidx.annotation.Keep

@Keep
data class ContentfulImage(
    val name: String?,
    val imageUrl: String?,
    val imageDescription: String?,
    val linkUrl: String? = null,
)
