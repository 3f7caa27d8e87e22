/*
 * Wraps a list of saved offers in its single property sydaNix.
 */
package com.cynolix.api

data class SydaNix(
    val sydaNix: List<SavedOffer>,
)
