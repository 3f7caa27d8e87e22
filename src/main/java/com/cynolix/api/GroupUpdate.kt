/*
 * Holds a required key and CartGroupItem list, while name, group id, notes and quantity default to
 * null.
 */
package com.cynolix.api

data class GroupUpdate(
    val items: List<CartGroupItem>, 
    val key: String, 
    val forName: String? = null, 
    val groupId: Int? = null, 
    val notes: String? = null,
    val quantity: Int? = null
)
