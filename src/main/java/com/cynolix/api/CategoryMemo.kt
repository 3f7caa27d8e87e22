/*
 * Holds three required, non-null strings, none of which has a default value.
 */
package com.cynolix.api

data class CategoryMemo(
    val detail: String,
    val imageUrl: String,
    val title: String
)
