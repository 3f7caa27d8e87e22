/*
 * Describes one cart operation for Moshi as a type tag plus a payload of any type. Each type is
 * written as the name in its Json annotation.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * The payload is typed Any? and defaults to null, so an operation can be built with only a type.
 */
data class CartOperation (
    @param:Json(name = "type") val type: Type,
    @param:Json(name = "payload") val payload: Any? = null

) {
    /**
     * Each constant's value and Json name both equal its Kotlin name, so value gives the same text
     * Moshi writes.
     */
    enum class Type(val value: String)
    {
        @Json(name = "ADD_ITEM") ADD_ITEM("ADD_ITEM"),
        @Json(name = "ADD_GROUP") ADD_GROUP("ADD_GROUP"),
        @Json(name = "ADD_REWARD") ADD_REWARD("ADD_REWARD"),
        @Json(name = "ADD_PROMO") ADD_PROMO("ADD_PROMO"),
        @Json(name = "REMOVE") REMOVE("REMOVE"),
        @Json(name = "UPDATE_ITEM") UPDATE_ITEM("UPDATE_ITEM"),
        @Json(name = "UPDATE_GROUP") UPDATE_GROUP("UPDATE_GROUP"),
        @Json(name = "UPDATE_DISPOSITION") UPDATE_DISPOSITION("UPDATE_DISPOSITION"),
        @Json(name = "VALIDATE") VALIDATE("VALIDATE"),
        @Json(name = "UPDATE_LOYALTY") UPDATE_LOYALTY("UPDATE_LOYALTY"),
        @Json(name = "ADD_DONATION") ADD_DONATION("ADD_DONATION"),
        @Json(name = "REMOVE_DONATION") REMOVE_DONATION("REMOVE_DONATION"),
        @Json(name = "ADD_GIFT_CARD_PURCHASE") ADD_GIFT_CARD_PURCHASE("ADD_GIFT_CARD_PURCHASE");
    }
}
