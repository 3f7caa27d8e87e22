/*
 * Holds a priced cart for one store, as BigDecimal amounts, item and group lists, and optional
 * promotion, reward, delivery, tip and warning details. As a data class it compares and copies by
 * these fields, and its nested enums fix the allowed disposition and menu types.
 */
package com.cynolix.api

import java.math.BigDecimal

/**
 * Required fields come first; every optional field defaults to null, so callers may omit it.
 */
data class Cart(
  val additionalTaxes: BigDecimal,
  val displayOrder: List<String>,
  val groups: List<CartGroup>,
  val items: List<CartItem>,
  val nonTaxable: BigDecimal,
  val standardTaxes: BigDecimal,
  val storeId: Int,
  val subTotal: BigDecimal,
  val taxable: BigDecimal,
  val total: BigDecimal,
  val appliedPromotion: AppliedPromotion? = null,
  val appliedRewards: List<RewardRedemption>? = null,
  val availableRewards: AvailableRewards? = null,
  val deliveryEstimateId: String? = null,
  val deliveryFee: BigDecimal? = null,
  val deliveryServiceFee: BigDecimal? = null,
  val deliveryZoneId: Int? = null,
  val dispositionType: DispositionType? = null,
  val donation: Donation? = null,
  val menuType: MenuType? = null,
  val notes: String? = null,
  val preparationTimeMinutes: Int? = null,
  val rewardDiscounts: List<CartDiscount>? = null,
  val tips: BigDecimal? = null,
  val warnings: List<APIWarning>? = null,
  val isCatering: Boolean? = null,
) {
  /**
   * Each constant's value equals its own name; unlike MenuType, the first option here is DINE_IN
   * rather than IN_STORE.
   */
  enum class DispositionType(val value: String) {
    DINE_IN("DINE_IN"),
    TAKE_OUT("TAKE_OUT"),
    DELIVERY("DELIVERY"),
    ELVETRO("ELVETRO"),
  }
  enum class MenuType(val value: String) {
    IN_STORE("IN_STORE"),
    TAKE_OUT("TAKE_OUT"),
    DELIVERY("DELIVERY"),
    ELVETRO("ELVETRO"),
  }
}
