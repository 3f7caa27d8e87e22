/*
 * Converts order-history API models into the app's past-order models, both the list summaries and
 * the full details of one order. Each conversion first resolves the store through the injected
 * StoreMapper using the supplied subdivisions, then copies fields across, putting empty strings,
 * empty lists or zero in place of absent values. Details also merge standalone items and product
 * groups into one list ordered by the order's displayOrder. They build a payment summary and map
 * disposition and payment enums to app types, falling back to pickup or UNKNOWN.
 */
package com.cynolix.pastorders

import com.cynolix.api.models.CharityEventProfile
import com.cynolix.api.models.OrderDetail
import com.cynolix.api.models.OrderDetailGroup
import com.cynolix.api.models.OrderDetailGroupItem
import com.cynolix.api.models.OrderDetailItem
import com.cynolix.api.models.OrderSummary
import com.cynolix.api.models.PaymentDetail
import com.cynolix.api.models.Subdivision
import com.cynolix.ordersession.OrderType
import java.math.BigDecimal
import app.delivery.StoreMapper
import pastorders.PastOrderAppliedPromoCode
import pastorders.PastOrder
import pastorders.PastOrderCharity
import pastorders.PastOrderDetailsItem
import pastorders.PastOrderDetailsProduct
import pastorders.PastOrderDetailsProductGroup
import pastorders.PastOrderDetailsProductGroupItem
import pastorders.PastOrderDetailsResult
import app.cart.PaymentSummary

class PastOrderMapper(private val storeMapper: StoreMapper) {

  fun toPastOrderSummaries(
    orderHistoryItems: List<OrderSummary>,
    subdivisions: List<Subdivision>
  ): List<PastOrder> {
    return orderHistoryItems.map { orderSummary ->
      val store = storeMapper.toStore(orderSummary.storeLocation, subdivisions)
      // Plain product names come before group names, and joinToString uses its default ", "
      // separator, so ["Latte"] + ["Combo"] becomes "Latte, Combo".
      val productNames = orderSummary.pluNames + orderSummary.pluGroupNames

      // The placed time is moved into the store's time zone before the time is dropped, so an
      // order placed at 01:00 UTC shows the previous day for a store five hours behind UTC.
      PastOrder(
          ticketNumber = orderSummary.ticketNumber,
          date = orderSummary.orderPlacedDate
              .withZoneSameInstant(store.hours.storeTimeZone)
              .toLocalDate(),
          store = store,
          total = orderSummary.total,
          itemCount = orderSummary.productCount,
          orderType = orderSummary.dispositionType
              .toSummaryOrderType(orderSummary.elvetroType),
          deliveryAddress = orderSummary.deliveryAddress,
          itemsList = productNames.joinToString()
      )
    }
  }

  fun toPastOrder(
    orderDetail: OrderDetail,
    subdivisions: List<Subdivision>
  ): PastOrderDetailsResult {
    val store = storeMapper.toStore(orderDetail.storeLocation, subdivisions)
    // The rewards total is negated so it reads as a deduction, and the two tax amounts are summed.
    // Only a missing delivery fee or service fee is replaced, with zero.
    val paymentSummary = PaymentSummary(
        subTotal = orderDetail.subTotal,
        rewardsDiscount = orderDetail.rewardTotal.negate(),
        taxes = orderDetail.additionalTaxes + orderDetail.standardTaxes,
        total = orderDetail.total,
        tip = orderDetail.tips,
        deliveryFee = orderDetail.deliveryFee ?: BigDecimal.ZERO,
        serviceFee = orderDetail.deliveryServiceFee ?: BigDecimal.ZERO,
        donation = orderDetail.donationAmount
    )
    // Null item and group lists become empty so mergeLineItems always receives lists.
    val items = orderDetail.items ?: emptyList()
    val groups = orderDetail.groups ?: emptyList()

    // Enum valueOf throws IllegalArgumentException when the charity event type string matches no
    // CharityEventProfile.Type constant.
    return PastOrderDetailsResult(
        ticketNumber = orderDetail.ticketNumber,
        customerName = orderDetail.customer.name,
        customerPhone = orderDetail.customer.phoneNumber,
        orderDateTime = orderDetail.orderPlacedDate,
        store = store,
        specialInstructions = orderDetail.specialInstructions
            ?: "",
        items = mergeLineItems(items, groups, orderDetail.displayOrder),
        paymentSummary = paymentSummary,
        payments = orderDetail.payments?.map { it.toPastOrderPayment() } ?: emptyList(),
        orderType = orderDetail.dispositionType.toDetailOrderType(orderDetail.elvetroType),
        charity = orderDetail.charity?.let { charity ->
          PastOrderCharity(
              charityName = charity.name,
              charityUrl = charity.url,
              eventName = charity.eventName,
              eventType = CharityEventProfile.Type.valueOf(charity.eventType)
          )
        },
        appliedPromoCodes = orderDetail.promotion?.let {
          // A promotion yields at most one applied code; its amount is negated like the rewards
          // discount, and a null amount stays null.
          listOf(PastOrderAppliedPromoCode(it.code, it.amount?.negate()))
        } ?: emptyList(),
        orderSource = orderDetail.orderSource ?: "",
        deliveryAddress = orderDetail.deliveryAddress
    )
  }

  private fun mapItems(items: List<OrderDetailItem>): List<PastOrderDetailsProduct> = items
      .map { it.toPastOrderDetailsProduct() }

  private fun mapGroups(groups: List<OrderDetailGroup>): List<PastOrderDetailsProductGroup> {
    return groups.map { it.toPastOrderDetailsProductGroup() }
  }

  // Entries named in displayOrder come first, in that order; the remaining ones follow.
  private fun mergeLineItems(
    items: List<OrderDetailItem>,
    groups: List<OrderDetailGroup>,
    displayOrder: List<String>
  ): List<PastOrderDetailsItem> {
    val allItems = mapItems(items)
    val allGroups = mapGroups(groups)
    // Items and groups share one key space; associateBy keeps the last entry for a repeated key,
    // so a group replaces an item that has the same key.
    val map = (allItems + allGroups).associateBy { it.key }.toMutableMap()
    // remove both returns and deletes an entry, so each line appears once. Names with no entry, or
    // repeated names, are dropped by mapNotNull. The leftovers keep insertion order, items before
    // groups. With items A and B, group G and displayOrder [G, X, A], the result is G, A, B.
    return displayOrder.mapNotNull(map::remove) + map.values
  }

  private fun OrderSummary.DispositionType?.toSummaryOrderType(elvetroType: OrderSummary.ElvetroType?): OrderType {
    return when (this) {
      OrderSummary.DispositionType.DELIVERY -> OrderType.DELIVERY
      // A elvetro order with no elvetro type, or an unrecognised one, is treated as pickup, as
      // is a null disposition.
      OrderSummary.DispositionType.ELVETRO -> when (elvetroType) {
        OrderSummary.ElvetroType.WINDOW -> OrderType.WINDOW
        OrderSummary.ElvetroType.CAR -> OrderType.ELVETRO
        else -> OrderType.PICKUP
      }
      else -> OrderType.PICKUP
    }
  }

  /**
   * Applies the same mapping as toSummaryOrderType, but to the detail model's enums, with the same
   * pickup fallback.
   */
  private fun OrderDetail.DispositionType?.toDetailOrderType(elvetroType: OrderDetail.ElvetroType?): OrderType {
    return when (this) {
      OrderDetail.DispositionType.DELIVERY -> OrderType.DELIVERY
      OrderDetail.DispositionType.ELVETRO -> when (elvetroType) {
        OrderDetail.ElvetroType.WINDOW -> OrderType.WINDOW
        OrderDetail.ElvetroType.CAR -> OrderType.ELVETRO
        else -> OrderType.PICKUP
      }
      else -> OrderType.PICKUP
    }
  }

  /**
   * A null description, forName or notes value becomes an empty string; size, price and quantity
   * are copied as given.
   */
  private fun OrderDetailItem.toPastOrderDetailsProduct(): PastOrderDetailsProduct {
    return PastOrderDetailsProduct(
        key = key,
        productName = name,
        description = description ?: "",
        size = size,
        price = price,
        forName = forName ?: "",
        specialInstructions = notes ?: "",
        quantity = quantity
    )
  }

  /**
   * The type depends on both the payment type and the card brand; lastFour is exposed as
   * cardNumber.
   */
  private fun PaymentDetail.toPastOrderPayment(): PastOrderPayment {
    return PastOrderPayment(
        type = orderPaymentType.toPaymentType(paymentName),
        amount = amount,
        cardNumber = lastFour
    )
  }

  // Falls back to the card brand when the payment type itself is not recognized.
  private fun PaymentDetail.OrderPaymentType.toPaymentType(
    paymentName: PaymentDetail.PaymentName
  ): PastOrderPayment.PaymentType {
    // Any type other than the three listed yields UNKNOWN, which takeIf turns into null so the
    // elvis falls through to the brand. A GIFT_CARD type therefore wins whatever the name is,
    // while an unlisted type named MASTERCARD gives MASTERCARD. When neither is recognised, the
    // result is UNKNOWN.
    return when (this) {
      PaymentDetail.OrderPaymentType.GIFT_CARD -> PastOrderPayment.PaymentType.GIFT_CARD
      PaymentDetail.OrderPaymentType.APPLE_PAY -> PastOrderPayment.PaymentType.APPLE_PAY
      PaymentDetail.OrderPaymentType.GOOGLE_PAY -> PastOrderPayment.PaymentType.GOOGLE_PAY
      else -> PastOrderPayment.PaymentType.UNKNOWN
    }.takeIf { it != PastOrderPayment.PaymentType.UNKNOWN }
        ?: when (paymentName) {
          PaymentDetail.PaymentName.VISA -> PastOrderPayment.PaymentType.VISA
          PaymentDetail.PaymentName.MASTERCARD -> PastOrderPayment.PaymentType.MASTERCARD
          PaymentDetail.PaymentName.AMEX -> PastOrderPayment.PaymentType.AMEX
          PaymentDetail.PaymentName.DISCOVER -> PastOrderPayment.PaymentType.DISCOVER
          PaymentDetail.PaymentName.GIFT_CARD -> PastOrderPayment.PaymentType.GIFT_CARD
          else -> PastOrderPayment.PaymentType.UNKNOWN
        }
  }

  /**
   * A null list of group items becomes empty, and null forName and notes become empty strings.
   */
  private fun OrderDetailGroup.toPastOrderDetailsProductGroup(): PastOrderDetailsProductGroup {
    return PastOrderDetailsProductGroup(
        key = key,
        productName = name,
        price = price,
        forName = forName ?: "",
        specialInstructions = notes ?: "",
        quantity = quantity,
        items = mapGroupItems(items ?: emptyList())
    )
  }

  private fun mapGroupItems(items: List<OrderDetailGroupItem>): List<PastOrderDetailsProductGroupItem> {
    return items.map {
      // Group items keep only name, size and description, with a missing description becoming an
      // empty string.
      PastOrderDetailsProductGroupItem(it.name, it.size, it.description ?: "")
    }
  }
}
