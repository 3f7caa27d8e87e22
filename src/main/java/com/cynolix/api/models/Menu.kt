/*
 * Holds one menu as read from JSON by Moshi, with each property bound through @Json to a key of
 * the same name. Its lists carry the menu's ingredient data, categories, PLU records and PLU
 * groups, and two nested enums give the ordering channel and the menu kind. Only menuType and
 * timestamp are nullable with null defaults, so a payload may leave them out.
 */
package com.cynolix.api.models

import com.cynolix.api.MenuPluGroup
import com.squareup.moshi.Json
import java.time.ZonedDateTime

/**
 * Reading timestamp needs a ZonedDateTime adapter registered with Moshi, which has none built in
 * for java.time types.
 */
data class Menu (
    @Json(name="dispositionType")
    val dispositionType: DispositionType,
    @Json(name="glutenFreeIngredientIds")
    val glutenFreeIngredientIds: List<Int>,
    @Json(name="id")
    val id: Int,
    @Json(name="ingredientCategories")
    val ingredientCategories: List<IngredientCategory>,
    @Json(name="menuItemCategories")
    val menuItemCategories: List<OnlineCategory>,
    @Json(name="menuPluGroups")
    val menuPluGroups: List<MenuPluGroup>,
    @Json(name="menuPlus")
    val menuPlus: List<MenuPlu>,
    @Json(name="name")
    val name: String,
    @Json(name="pluCategories")
    val pluCategories: List<PluCategory>,
    @Json(name="pluGroupCategories")
    val pluGroupCategories: List<PluGroupCategory>,
    @Json(name="pluGroupTypes")
    val pluGroupTypes: List<PluGroupType>,

    @Json(name="menuType")
    val menuType: MenuType? = null,
    @Json(name="timestamp")
    val timestamp: ZonedDateTime? = null

) {
    @Suppress("EnumEntryName")
    enum class DispositionType(val value:String) {
        @Json(name = "DINE_IN")
        DINE_IN("DINE_IN"),

        @Json(name = "TAKE_OUT")
        TAKE_OUT("TAKE_OUT"),

        @Json(name = "DELIVERY")
        DELIVERY("DELIVERY"),

        @Json(name = "ELVETRO")
        ELVETRO("ELVETRO"),
    }

    /**
     * Shares TAKE_OUT, DELIVERY and ELVETRO with DispositionType but has IN_STORE where that enum
     * has DINE_IN; the two remain separate types.
     */
    @Suppress("PROPERTY_IS_REDECLARATION")
    enum class MenuType(val value:String) {
        @Json(name = "IN_STORE")
        IN_STORE("IN_STORE"),

        @Json(name = "TAKE_OUT")
        TAKE_OUT("TAKE_OUT"),

        @Json(name = "DELIVERY")
        DELIVERY("DELIVERY"),

        @Json(name = "ELVETRO")
        ELVETRO("ELVETRO"),
    }
}
