/*
 * Describes a placed order as an immutable data class: totals, taxes and tips as BigDecimal, plus
 * the store, customer and ticket number, must always be given, while every field from charity
 * onward defaults to null.
 */
package com.cynolix.api

import org.threeten.bp.ZonedDateTime
import java.math.BigDecimal

data class OrderDetail(
        val additionalTaxes: BigDecimal,
        val customer: Customer,
        val displayOrder: List<String>,
        val nonTaxable: BigDecimal,
        val orderPlacedDate: ZonedDateTime,
        val rewardTotal: BigDecimal,
        val standardTaxes: BigDecimal,
        val storeLocation: StoreLocation,
        val subTotal: BigDecimal,
        val taxable: BigDecimal,
        val ticketNumber: String,
        val tips: BigDecimal,
        val total: BigDecimal,
    // nullable
        val charity: Charity? = null,
        val deliveryFee: BigDecimal? = null,
        val deliveryServiceFee: BigDecimal? = null,
        val dispositionType: DispositionType? = null,
        val donationAmount: BigDecimal? = null,
        val groups: List<OrderDetailGroup>? = null,
        val items: List<OrderDetailItem>? = null,
        val payments: List<PaymentDetail>? = null,
        val promotion: PromotionDetail? = null,
        val specialInstructions: String? = null,
        val spentPoints: Int? = null
) {
  /**
   * Each constant carries a value string identical to its own name, so value and name give the
   * same text for every disposition.
   */
  enum class DispositionType(val value: String) {
    DINE_IN("DINE_IN"), TAKE_OUT("TAKE_OUT"), DELIVERY("DELIVERY"), ELVETRO("ELVETRO")
  }
}
