/*
 * Immutable category value; only id and label are required, others default to null.
 */
package com.cynolix.api

data class OnlineCategory(
    val id: Int,
    val label: String,
    val description: String? = null,
    val displayOrder: Int? = null,
    val isCatering: Boolean? = null,
    val items: List<CategoryItem>? = null,
    val memo: CategoryMemo? = null
)
