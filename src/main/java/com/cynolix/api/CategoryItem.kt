/*
 * Tags a numeric id with a Type; each Type's value string equals its constant name.
 */
package com.cynolix.api

data class CategoryItem(
    val id: Int,
    val type: Type,
) {
    enum class Type(val value: String) {
        UNKNOWN("UNKNOWN"),
        PLU("PLU"),
        GROUP("GROUP"),
    }
}
