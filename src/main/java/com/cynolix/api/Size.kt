/*
 * Size entry whose label and id both default to null.
 */
package com.cynolix.api

data class Size(
    val label: String? = null,
    val sizeId: Int? = null,
)
