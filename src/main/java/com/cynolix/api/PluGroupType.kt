/*
 * Immutable value holding an integer id, label, type name and minimum quantity.
 */
package com.cynolix.api

data class PluGroupType(
    val id: Int,
    val label: String,
    val minimumQuantity: Int,
    val typeName: String)
