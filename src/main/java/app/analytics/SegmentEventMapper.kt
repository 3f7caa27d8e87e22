/*
 * Turns app tracking events into Segment track calls. track gets a display name for the event from
 * toEventName and a Properties map from toProperties, then hands both to the Analytics client.
 * toProperties starts from buildBaseProperties and adds keys for the event's type, mostly through
 * shared helpers. putCartDetails reads cart, order and disposition from AnalyticsDataStorage,
 * putTotals and putTotalsAndPromo copy a PaymentSummary, putOrderItems and putProducts build
 * Segment product lists, and putConfiguredProduct and putConfiguredGroup describe one configured
 * item. Several helpers write the same keys, so the order of calls in a branch decides which value
 * survives, and storage is read again each time an event is mapped.
 */
package app.analytics

import app.api.orZero
import app.api.sumBigDecimals
import app.cart.CartEntry
import app.cart.CartSnapshot
import app.cart.PaymentSummary
import app.cart.PricedProduct
import app.cart.PricedProductGroup
import app.cart.PromotionCartItem
import app.giftcards.GiftCardDiscount
import app.menu.model.CartItem2
import com.cynolix.cart.CalorieCalculator
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.checkout.PaymentInfo
import com.cynolix.menu.data.Product
import com.cynolix.menu.data.ProductGroup
import com.cynolix.menu.product.ProductAddedVia
import com.cynolix.menu.product.ProductSource
import com.cynolix.ordersession.OrderType
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.ValueMap

/**
 * Keeps no per-event state. The analytics client, the data storage and the calorie calculator are
 * the only fields declared here, and every call to track builds a fresh Properties object. The
 * storage is also handed to the BaseSegmentTracker constructor.
 */
class SegmentEventMapper(
    private val segmentAnalytics: Analytics,
    private val analyticsDataStorage: AnalyticsDataStorage
) : BaseSegmentTracker(analyticsDataStorage) {

    /**
     * One calculator serves every calorie figure in this class, and value1 of its result is the
     * number written as calories.
     */
    private val calorieCalculator = CalorieCalculator()

    /**
     * Builds the Segment products list from menu items. Only Product and ProductGroup entries
     * become Segment products; any other CartItem2 subtype is dropped and not counted.
     * number_of_products counts the mapped entries, not quantities, so three Products and one
     * other item give 3. This overload takes a List, which sets it apart from the Segment member
     * putProducts that takes Properties.Product varargs.
     */
    private fun Properties.putProducts(elements: List<CartItem2>) {
        val products = mutableListOf<Properties.Product>()
        for (element in elements) {
            val item = when (element) {
                is Product -> element.toProductItem()
                is ProductGroup -> element.toProductGroupItem()
                else -> null
            }
            if (item != null) {
                products += item
            }
        }

        if (products.isNotEmpty()) {
            // Called with a spread array, this resolves to the Segment Properties member rather
            // than this extension. Skipping it for an empty list leaves no products key at all
            // instead of an empty one.
            putProducts(*products.toTypedArray())
        }
        // Always written, so an event with no mappable items still reports 0.
        put("number_of_products", products.size)
    }

    /**
     * Adds the cart id, order id and disposition read from storage at call time. The raw
     * disposition string is mapped to a display name, and a string that matches no OrderType gives
     * a null disposition.
     */
    private fun Properties.putCartDetails() {
        put("cart_id", analyticsDataStorage.getCartId())
        put("order_id", analyticsDataStorage.getOrderId())
        val disposition = analyticsDataStorage.getDisposition()
        put("disposition", disposition.toDispositionName())
        // The test uses the raw stored value, not the display name, and delivery_is_third_party
        // appears only on a match, so pickup events carry no such key.
        if (OrderType.DELIVERY.toString() == disposition) {
            put("delivery_is_third_party", analyticsDataStorage.getDeliveryIsThirdParty())
        }
    }

    /**
     * Checkout totals come only from the snapshot's payment summary and applied promotions;
     * putOrderItems adds the line items separately.
     */
    private fun Properties.putCheckoutDetails(cart: CartSnapshot) {
        // order details
        putTotalsAndPromo(cart.paymentSummary, cart.appliedPromotions)
    }

    private fun Properties.putTotalsAndPromo(paymentSummary: PaymentSummary, promos: List<PromotionCartItem>) {
        putTotals(paymentSummary)

        // Only the first applied promotion is reported and any others are ignored; an empty list
        // adds no promo keys. The amount is made positive, so a promotion stored as -5.00 is sent
        // as 5.00, and a null amount sends null.
        promos.firstOrNull()?.let { promo ->
            put("promo_code", promo.code)
            put("promo_code_value", promo.amount?.abs())
        }
    }

    /**
     * Copies the payment summary into flat keys. Discounts are sent as positive magnitudes:
     * rewardsDiscount goes through abs, and the gift card discounts are summed first and then made
     * positive, so discounts of -10.00 and -5.00 give a gift_card_value of 15.00. donation appears
     * only when present.
     */
    private fun Properties.putTotals(paymentSummary: PaymentSummary) {
        put("subtotal", paymentSummary.subTotal)
        put("discount", paymentSummary.rewardsDiscount.abs())
        val giftCardsTotal = paymentSummary.giftCardDiscounts.map(GiftCardDiscount::discount).sumBigDecimals().abs()
        put("gift_card_value", giftCardsTotal)
        put("delivery_fee", paymentSummary.deliveryFee)
        put("service_fee", paymentSummary.serviceFee)
        if (paymentSummary.donation != null) {
            put("donation", paymentSummary.donation)
        }
        // A null tip writes neither tip key. For a delivery disposition the tip goes under
        // driver_tip; for any other disposition, including none, it goes under tip_value.
        // TipChangedEvent applies the same split.
        paymentSummary.tip?.let { tipAmount ->
            if (analyticsDataStorage.getDisposition() == OrderType.DELIVERY.toString()) {
                putValue("driver_tip", tipAmount)
            } else {
                putValue("tip_value", tipAmount)
            }
        }
        put("tax", paymentSummary.taxes)
        put("total", paymentSummary.total)
    }

    /**
     * Builds the Segment products list from priced cart entries. PricedProduct and
     * PricedProductGroup become products, and other CartEntry types are left out of the list but
     * still counted. Unlike putProducts, number_of_products sums quantities over every entry, so
     * entries with quantities 2 and 1 give 3 while the list holds two items.
     */
    private fun Properties.putOrderItems(cartItems: List<CartEntry>) {
        val products = mutableListOf<Properties.Product>()
        for (cartItem in cartItems) {
            val item = when (cartItem) {
                is PricedProduct -> cartItem.toConfiguredProductItem()
                is PricedProductGroup -> cartItem.toConfiguredGroupItem()
                else -> null
            }
            if (item != null) {
                products += item
            }
        }

        if (products.isNotEmpty()) {
            putProducts(*products.toTypedArray())
        }
        put("number_of_products", cartItems.sumOf { it.quantity })
    }

    /**
     * Describes a configured group on the receiving map, which is either the event properties or
     * one Segment product. Calories add up over each non-null slot selection, and an empty slot
     * counts 0, so slots of 600, none and 250 calories give 850. is_upsell and added_via are
     * written only for non-null arguments, so callers pass null to leave those keys out.
     */
    private fun ValueMap.putConfiguredGroup(
        group: ConfiguredProductGroup,
        source: ProductSource?,
        addedVia: ProductAddedVia?,
    ) {
        put("product_id", group.id.toString())
        put("name", group.name)
        // totalPrice is written here, and the cart line item builders overwrite it afterwards with
        // the entry price.
        put("price", group.totalPrice)
        var calories = 0
        for (selection in group.slotSelections) {
            calories += selection?.let { calorieCalculator.fromConfiguredProduct(it).value1 } ?: 0
        }
        put("calories", calories)
        put("quantity", group.quantity)
        put("image_url", group.imageUrl)
        // Always true here and always false in putConfiguredProduct, which lets product and group
        // events that share one event name be told apart.
        put("is_group_product", true)
        if (source != null) {
            put("is_upsell", source == ProductSource.UPSELL)
        }
        // mapNotNull drops empty slots and null values, so these lists hold only filled slots, in
        // slot order.
        put("product_item_ids", group.slotSelections.mapNotNull { it?.id })
        put("product_item_names", group.slotSelections.mapNotNull { it?.fullName })

        if (addedVia != null) {
            // Sent as the lowercased enum constant name, not its toString.
            put("added_via", addedVia.name.lowercase())
        }
    }

    /**
     * Describes one configured product with the same core keys as putConfiguredGroup, plus size,
     * an upsell flag and the chosen bread and flavor. Here calories come from a single calculator
     * call on the whole product. is_upsell comes from the source argument, while
     * added_via_product_upsell is the product's own isUpsell flag, so both can appear on one
     * event.
     */
    private fun ValueMap.putConfiguredProduct(
        product: ConfiguredProduct,
        source: ProductSource?,
        addedVia: ProductAddedVia?,
    ) {
        put("product_id", product.id.toString())
        put("name", product.fullName)
        put("calories", calorieCalculator.fromConfiguredProduct(product).value1)
        put("price", product.totalPrice)
        put("quantity", product.quantity)
        put("image_url", product.imageUrl)
        put("is_group_product", false)
        if (source != null) {
            put("is_upsell", source == ProductSource.UPSELL)
        }

        if (addedVia != null) {
            put("added_via", addedVia.name.lowercase())
        }

        // product specific values
        put("size_id", product.size?.id)
        put("size_name", product.size?.name)
        put("added_via_product_upsell", product.isUpsell)

        // set bread/flavors to one ingredient
        product.singleSelectIngredientGroups.forEach { group ->
            if (group.isBread()) {
                product.getSelectedSingleSelectIngredientForGroup(group)?.let {
                    put("bread_type_id", it.id)
                    put("bread_type_name", it.name)
                    put("bread_price", it.additionalCost)
                }
            }
            if (group.isFlavor()) {
                product.getSelectedSingleSelectIngredientForGroup(group)?.let {
                    put("flavor_id", it.id)
                    put("flavor_name", it.name)
                }
            }
        }
    }

    /**
     * Maps a raw disposition string to its display name by comparing it with each OrderType's
     * toString. A value equal to OrderType.PICKUP.toString() gives In-Store Pickup. Null or any
     * unlisted value gives null, which is then sent as a null property.
     */
    private fun String?.toDispositionName(): String? {
        return when (this) {
            OrderType.ELVETRO.toString() -> "Elvetro Pickup"
            OrderType.PICKUP.toString() -> "In-Store Pickup"
            OrderType.DELIVERY.toString() -> "Delivery"
            OrderType.WINDOW.toString() -> "Window Pickup"
            else -> null
        }
    }

    /**
     * Credit card and saved payments share one label, and GOOGLE_PAYMENT has its own. Null or any
     * other type becomes None, so the payment_method key is never null.
     */
    private fun PaymentInfo.PaymentType?.toPaymentMethodName(): String {
        return when (this) {
            PaymentInfo.PaymentType.CREDIT_CARD_PAYMENT, PaymentInfo.PaymentType.SAVED_PAYMENT -> "Credit Card"
            PaymentInfo.PaymentType.GOOGLE_PAYMENT -> "Google Pay"
            else -> "None"
        }
    }

    /**
     * Builds a Segment product whose id and sku are both the entry id. putConfiguredProduct writes
     * the configured product's totalPrice under price, and the put after it replaces that with the
     * entry's price; swapping the two lines would send totalPrice instead. The null source and
     * addedVia keep is_upsell and added_via out of cart line items.
     */
    private fun PricedProduct.toConfiguredProductItem(): Properties.Product {
        return Properties.Product(
            id.toString(),
            id.toString(),
            price.toDouble(),
        ).apply {
            putConfiguredProduct(configuredProduct, addedVia = null, source = null)
            put("price", price)
        }
    }

    /**
     * Works like the product case: the group's totalPrice written by putConfiguredGroup is
     * overwritten by the entry's own price, so the price put must stay last.
     */
    private fun PricedProductGroup.toConfiguredGroupItem(): Properties.Product {
        return Properties.Product(
            id.toString(),
            id.toString(),
            price.toDouble(),
        ).apply {
            putConfiguredGroup(configuredProductGroup, addedVia = null, source = null)
            put("price", price)
        }
    }

    /**
     * Maps a menu product that has not been configured, so only the id, name, group flag and
     * default size price are known. Without a default size the constructor gets 0.0, and the later
     * put writes the null price itself under the same key.
     */
    private fun Product.toProductItem(): Properties.Product {
        return Properties.Product(
            id.toString(),
            id.toString(),
            defaultSize?.price?.toDouble() ?: 0.0
        ).apply {
            put("product_id", id.toString())
            put("name", name)
            put("is_group_product", false)
            put("price", defaultSize?.price)
        }
    }

    /**
     * Describes a menu group by its default slot selections, dropping empty slots, rather than by
     * any choices a user made.
     */
    private fun ProductGroup.toProductGroupItem(): Properties.Product {
        return Properties.Product(
            id.toString(),
            id.toString(),
            price.toDouble()
        ).apply {
            put("product_id", id.toString())
            put("name", name)
            put("is_group_product", true)
            put("price", price)
            put("product_item_ids", defaultSlotSelections.mapNotNull { it?.id })
            put("product_item_names", defaultSlotSelections.mapNotNull { it?.fullName })
        }
    }

    /**
     * Picks the Segment event name from the first type check that matches. Several pairs share a
     * name: the group and product events for add, quantity change, removal and view, and the two
     * taxes and fees events. Their properties, such as is_group_product, tell them apart. Any
     * event not listed is sent as Unknown rather than failing.
     */
    private fun TrackingEvent.toEventName(): String {
        return when (this) {
            is AddNewPaymentMethodStartedEvent -> "Add New Payment Method Started"
            is AddNewPaymentMethodSuccessfulEvent -> "Add New Payment Method Successful"
            is AndroidAuthenticationFailedEvent -> "Android Authentication Failed"
            is AuthTokenRefreshErrorEvent -> "Auth Token Refresh Error"
            is BranchDeepLinkError -> "Branch Deep Link Error"
            is CartClearedEvent -> "Cart Cleared"
            is CartSetEvent -> "Cart Viewed"
            is CharitableDonationSelected -> "Charitable Donation Selected"
            is CharitableDonationRemoved -> "Charitable Donation Removed"
            is CheckoutStartedEvent -> "Checkout Started"
            is CollapseReorderItemsTappedEvent -> "Collapse Reorder Items Tapped"
            is ConfirmPhoneCancelledEvent -> "Confirm Phone Cancelled"
            is ConfirmPhoneFailedEvent -> "Confirm Phone Failed"
            is ConfirmPhoneStartedEvent -> "Confirm Phone Started"
            is ContactInfoProvided -> "Contact Info Provided"
            is ElvetroCheckInEvent -> "Elvetro Checkin"
            is ElvetroPickupSelectedEvent -> "Elvetro Pickup Selected"
            is WindowPickupSelectedEvent -> "Window Pickup Selected"
            is PrizeClaimedEvent -> "Customer Appreciation Prize Claimed"
            is DeliveryAddressSearchPerformedEvent -> "Delivery Address Search Performed"
            is DeliveryEstimateSelectedEvent -> "Delivery Estimate Selected"
            is DeliveryEstimateViewedEvent -> "Delivery Estimate Viewed"
            is DispositionSelectionChangedEvent -> "Disposition Selection Changed"
            is DispositionSelectionStartedEvent -> "Disposition Selection Started"
            is EditCarDetailsTappedEvent -> "Edit Car Details Tapped"
            is ExpandReorderItemsTappedEvent -> "Expand Reorder Items Tapped"
            is FavoriteAddedToCartEvent -> "Favorite Added To Cart"
            is FavoriteAddToCartFailed -> "Favorite Add To Cart Failed"
            is FavoriteDeletedEvent -> "Favorite Deleted"
            is FavoriteDeleteFailedEvent -> "Favorite Delete Failed"
            is FavoritesViewedEvent -> "Favorites Viewed"
            is GiftCardAddedEvent -> "Gift Card Added"
            is GiftCardDeniedEvent -> "Gift Card Denied"
            is GiftCardsEvent -> "Gift Card Link Tapped"
            is GiftCardRemovedEvent -> "Gift Card Removed"
            is GroupAddedToCartEvent -> "Product Added To Cart"
            is GroupQuantityChangedEvent -> "Product Quantity Changed"
            is ProductRemovedFromCartEvent -> "Product Removed From Cart"
            is GroupViewed -> "Product Viewed"
            is LoyaltyAnalyticsEvent -> "Home Screen Shortcut Clicked"
            is IngredientSaveChangesDialogDismissedEvent -> "Ingredient Save Changes Dialog Dismissed"
            is IngredientSaveChangesDialogNoThanksEvent -> "Ingredient Save Changes Dialog No Thanks"
            is IngredientSaveChangesDialogSavedEvent -> "Ingredient Save Changes Dialog Saved"
            is IngredientSaveChangesDialogViewedEvent -> "Ingredient Save Changes Dialog Viewed"
            is InStorePickupSelectedEvent -> "In-Store Pickup Selected"
            is LoginCancelledEvent -> "Login Cancelled"
            is LoginFailedEvent -> "Login Failed"
            is SignInEvent -> "Login Started"
            is LoginSucceededEvent -> "Login Succeeded"
            is MarketingImageViewedEvent -> "Marketing Image Viewed"
            is MarketingImageTappedEvent -> "Marketing Image Tapped"
            is MarketingEventActionTappedEvent -> "Marketing Event Action Tapped"
            is MarketingEventActionFailedEvent -> "Marketing Event Action Failed"
            is MenuCategorySelectedEvent -> "Menu Category Selected"
            is NavigationItemSelected -> "Navigation Item Selected"
            is NewOrderTappedEvent -> "New Order Tapped"
            is NewPhoneConfirmationCodeRequestedEvent -> "New Phone Confirmation Code Requested"
            is OfferAddedFailed -> "Add Offer to Profile Failed"
            is SavedOfferAddedEvent -> "Offer Added to Profile"
            is OfferHistoryClosedEvent -> "Offer History Closed"
            is OfferHistoryOpenedEvent -> "Offer History Opened"
            is OperationalMessageDismissedEvent -> "Operational Message Dismissed"
            is OperationalMessageViewedEvent -> "Operational Message Viewed"
            is OrderCancelled -> "Order Cancelled"
            is OrderCompleted -> "Order Completed"
            is OrderFailed -> "Order Failed"
            is PaymentMethodSelectedEvent -> "Payment Method Selected"
            is PhoneNumberEntrySkippedEvent -> "Phone Number Entry Skipped"
            is PhoneNumberEntryStartedEvent -> "Phone Number Entry Started"
            is PhoneNumberEntryFailedEvent -> "Phone Number Entry Failed"
            is PickupTimeChangedEvent -> "Pickup Time Changed"
            is ProductAddedToCartEvent -> "Product Added To Cart"
            is ProductAddOnAddedEvent -> "Product Add-on Added"
            is ProductAddOnRemovedEvent -> "Product Add-on Removed"
            is ProductClickedEvent -> "Product Clicked"
            is ProductListViewedEvent -> "Product List Viewed"
            is ProductQuantityChanged -> "Product Quantity Changed"
            is ProductRemovedEvent -> "Product Removed From Cart"
            is ProductSingleIngredientChanged -> "Product Single Ingredient Changed"
            is ProductSizeChangedEvent -> "Product Size Changed"
            is ProductToppingAddedEvent -> "Product Topping Added"
            is ProductToppingRemovedEvent -> "Product Topping Removed"
            is ProductViewedEvent -> "Product Viewed"
            is PromoAddFailedEvent -> "Add Promo Failed"
            is PromoAppliedEvent -> "Promo Added"
            is PromoRemovedEvent -> "Promo Removed"
            is ReorderTappedEvent -> "Reorder Tapped"
            is ReorderFromHistoryTappedEvent -> "Reorder from History Tapped"
            is RepeatDispositionTappedEvent -> "Repeat Disposition Tapped"
            is ReplacementProductInGroupSelected -> "Replacement Product In Group Selected"
            is RewardAdded -> "Reward Added"
            is RewardRemoved -> "Reward Removed"
            is RoundUpRemovedEvent -> "Round Up Removed"
            is SignedUpEvent -> "Signed Up"
            is SignoutSucceededEvent -> "Signout Succeeded"
            is SignupCancelledEvent -> "Signup Cancelled"
            is SignUpEvent -> "Signup Started"
            is SpecialInstructionsAddedEvent -> "Special Instructions Added"
            is StartOrderScreenLoyaltyButtonClickedEvent -> "Start Order Screen Loyalty Button Clicked"
            is StoreDetailsViewedEvent -> "Store Details Viewed"
            is StoreLocationSearchPerformedEvent -> "Store Location Search Performed"
            is StoreSelectedEvent -> "Store Selected"
            is TaxesAndFeesSelectedCheckoutEvent -> "Taxes And Fees Selected"
            is TaxesAndFeesSelectedPastOrderEvent -> "Taxes And Fees Selected"
            is TipChangedEvent -> "Tip Changed"
            is DeepLinkOpenedEvent -> "Deep Link Opened"
            else -> "Unknown"
        }
    }

    /**
     * Starts from buildBaseProperties and adds the keys for the event's type. Inside apply, this
     * refers to the Properties being built, so the when tests the event through the labeled
     * receiver. The smart cast lets each branch read event fields such as cart or storeId
     * unqualified, while put still targets the Properties. An event type without a branch sends
     * only the base properties.
     */
    private fun TrackingEvent.toProperties(): Properties {
        return buildBaseProperties().apply {
            when (this@toProperties) {
                is AndroidAuthenticationFailedEvent -> {
                    // Error details come from the event's error, and a throwable without a cause
                    // sends null for cause_message.
                    put("error_type", exceptionType)
                    put("error_message", error.message)
                    put("cause_message", error.cause?.message)
                    put("status_code", statusCode)
                    put("is_networking_error", isNetworkError)
                    put("code", code)
                    put("description", description)
                }
                is AuthTokenRefreshErrorEvent -> {
                    put("error_message", error.message)
                    put("cause_message", error.cause?.message)
                }
                is AddNewPaymentMethodSuccessfulEvent -> {
                    putCartDetails()
                    // The type goes through toPaymentMethodName, so an unlisted or null type is
                    // reported as None.
                    put("payment_method", type.toPaymentMethodName())
                }
                is AddNewPaymentMethodStartedEvent -> {
                    putCartDetails()
                    put("payment_method", type.toPaymentMethodName())
                }
                is BranchDeepLinkError -> {
                    put("code", code)
                    put("reason", reason)
                }
                is CartClearedEvent -> {
                    // A cleared cart and a viewed cart send the same shape: line items from the
                    // event's cart plus the stored cart details.
                    putOrderItems(cart.items)
                    putCartDetails()
                }
                is CartSetEvent -> {
                    putOrderItems(cart.items)
                    putCartDetails()
                }
                is ElvetroCheckInEvent -> {
                    // The platform value is a fixed literal and is not read from the event.
                    put("elvetro_pickup_platform", "app")
                    put("store_id", storeId)
                }
                is ElvetroPickupSelectedEvent -> {
                    put("store_id", storeId)
                }
                is WindowPickupSelectedEvent -> {
                    put("store_id", storeId)
                }
                is InStorePickupSelectedEvent -> {
                    put("store_id", storeId)
                }
                is PrizeClaimedEvent -> {
                    put("prize_id", prize.id)
                    put("points_contained", prize.pointValue)
                }
                is ExpandReorderItemsTappedEvent -> {
                    put("reorder_item_quantity", quantity)
                }
                is FavoriteAddedToCartEvent -> {
                    // All four favorite events send the favorite order's id, name and item count,
                    // and the two failure variants also add a reason.
                    put("favorite_id", favoriteOrder.id)
                    put("favorite_name", favoriteOrder.name)
                    put("number_of_items", favoriteOrder.itemCount)
                }
                is FavoriteAddToCartFailed -> {
                    put("favorite_id", favoriteOrder.id)
                    put("favorite_name", favoriteOrder.name)
                    put("number_of_items", favoriteOrder.itemCount)
                    // A blank or whitespace-only reason leaves the key out, and every reason check
                    // below follows the same rule.
                    if (!reason.isBlank()) {
                        put("reason", reason)
                    }
                }
                is FavoriteDeletedEvent -> {
                    put("favorite_id", favoriteOrder.id)
                    put("favorite_name", favoriteOrder.name)
                    put("number_of_items", favoriteOrder.itemCount)
                }
                is FavoriteDeleteFailedEvent -> {
                    put("favorite_id", favoriteOrder.id)
                    put("favorite_name", favoriteOrder.name)
                    put("number_of_items", favoriteOrder.itemCount)
                    if (!reason.isBlank()) {
                        put("reason", reason)
                    }
                }
                is FavoritesViewedEvent -> {
                    put("number_of_favorites", count)
                }
                is LoyaltyAnalyticsEvent -> {
                    put("shortcut_name", shortcutName)
                }
                is MenuCategorySelectedEvent -> {
                    put("category", category)
                }
                is NavigationItemSelected -> {
                    put("navigation_item", mainNavigationType.toString())
                }
                is ProductAddOnAddedEvent -> {
                    // Added and removed add-ons use identical keys, and only the event name
                    // differs. added_via is never sent for add-on or topping changes.
                    put("addon_id", ingredient.id)
                    put("addon_name", ingredient.name)
                    put("addon_type", ingredient.categoryName)
                    put("addon_price", ingredient.additionalCost)
                    putConfiguredProduct(configuredProduct, productSource, null)
                    putCartDetails()
                }
                is ProductAddOnRemovedEvent -> {
                    put("addon_id", ingredient.id)
                    put("addon_name", ingredient.name)
                    put("addon_type", ingredient.categoryName)
                    put("addon_price", ingredient.additionalCost)
                    putConfiguredProduct(configuredProduct, productSource, null)
                    putCartDetails()
                }
                is ProductToppingAddedEvent -> {
                    put("topping_id", ingredient.id)
                    put("topping_name", ingredient.name)
                    put("topping_type", ingredient.categoryName)
                    put("topping_price", ingredient.additionalCost)
                    putConfiguredProduct(configuredProduct, productSource, null)
                    putCartDetails()
                }
                is ProductToppingRemovedEvent -> {
                    put("topping_id", ingredient.id)
                    put("topping_name", ingredient.name)
                    put("topping_type", ingredient.categoryName)
                    put("topping_price", ingredient.additionalCost)
                    putConfiguredProduct(configuredProduct, productSource, null)
                    putCartDetails()
                }
                is ProductClickedEvent -> {
                    // product_id uses the menu id here, while the configured helpers use the
                    // configured item's id.
                    put("product_id", product.menuId.toString())
                    put("category", category)
                    put("name", product.productName)
                    // Only Product and ProductGroup products have a price; any other product
                    // type sends null.
                    val price = (product as? Product)?.defaultSize?.price
                        ?: (product as? ProductGroup)?.price
                    put("price", price)
                    // A click always reports quantity 1, along with the list position supplied by
                    // the event.
                    put("quantity", 1)
                    put("position", position)
                    put("image_url", product.menuImage)
                    put("is_group_product", product is ProductGroup)
                    putCartDetails()
                }
                is ProductViewedEvent -> {
                    putConfiguredProduct(configuredProduct, productSource, null)
                    putCartDetails()
                }
                is ProductQuantityChanged -> {
                    // The quantities before and after the change go alongside the product; the
                    // product's own quantity key comes from the configured product.
                    put("previous_product_quantity", oldQuantity)
                    put("new_product_quantity", newQuantity)
                    putConfiguredProduct(configuredProduct, productSource, null)
                    putCartDetails()
                }
                is ProductSingleIngredientChanged -> {
                    // Either ingredient may be null, and its keys are then sent as null. The
                    // category comes from the old ingredient only.
                    put("product_ingredient_category", oldIngredient?.categoryName)

                    put("previous_product_ingredient_id", oldIngredient?.id)
                    put("previous_product_ingredient_name", oldIngredient?.name)
                    put("previous_product_ingredient_price", oldIngredient?.additionalCost)

                    put("new_product_ingredient_id", newIngredient?.id)
                    put("new_product_ingredient_name", newIngredient?.name)
                    put("new_product_ingredient_price", newIngredient?.additionalCost)

                    putConfiguredProduct(configuredProduct, productSource, null)
                    putCartDetails()
                }
                is ProductSizeChangedEvent -> {
                    // Size, calories and price are taken from each side of the change. The
                    // configured product keys then describe the new product, so price matches
                    // new_product_size_price.
                    put("previous_product_size", previousProduct.size?.name)
                    put("previous_product_size_calories", calorieCalculator.fromConfiguredProduct(previousProduct).value1)
                    put("previous_product_size_price", previousProduct.totalPrice)

                    put("new_product_size", newProduct.size?.name)
                    put("new_product_size_calories", calorieCalculator.fromConfiguredProduct(newProduct).value1)
                    put("new_product_size_price", newProduct.totalPrice)

                    putConfiguredProduct(newProduct, productSource, null)
                    putCartDetails()
                }
                is ProductListViewedEvent -> {
                    // list_id and category carry the id and name of the category being listed.
                    put("list_id", categoryId)
                    put("category", categoryName)
                    // Resolves to the List<CartItem2> helper above, so menu items are mapped and
                    // counted by mapped entries.
                    putProducts(menuProducts)
                    putCartDetails()
                }
                is PromoAddFailedEvent -> {
                    put("promo_code", promoCode)
                    put("reason", reason)
                    putCartDetails()
                }
                is PromoAppliedEvent -> {
                    put("promo_code", promoCode)
                    putCartDetails()
                }
                is PromoRemovedEvent -> {
                    put("promo_code", promoCode)
                    putCartDetails()
                }
                is ReorderTappedEvent -> {
                    // The enum is turned into a string so it can go through the same
                    // toDispositionName mapping as the stored dispositions.
                    put("repeated_disposition", repeatedDisposition.toString().toDispositionName())
                }
                is ReorderFromHistoryTappedEvent -> {
                    // With no screen name the key is left out, not sent as null.
                    screenName?.let { put("screen_name", it) }
                }
                is RepeatDispositionTappedEvent -> {
                    put("repeated_disposition", disposition.toString().toDispositionName())
                }
                is ReplacementProductInGroupSelected -> {
                    // The group keys come from the group after the replacement. The slot keys then
                    // add the old and new selection, with null ids, names and calories for an
                    // empty side.
                    putConfiguredGroup(configuredProductGroup, null, null)
                    put("slot_index", slotIndex)
                    put("previous_slot_id", previousSlot?.id)
                    put("previous_slot_name", previousSlot?.fullName)
                    put("previous_slot_calories", previousSlot?.let { calorieCalculator.fromConfiguredProduct(it).value1 })
                    put("new_slot_id", newSlot?.id)
                    put("new_slot_name", newSlot?.fullName)
                    put("new_slot_calories", newSlot?.let { calorieCalculator.fromConfiguredProduct(it).value1 })
                }
                is ContactInfoProvided -> {
                    putCartDetails()
                }
                is CheckoutStartedEvent -> {
                    // The checkout, cancellation and failure events all send totals, promo and
                    // line item keys from the event's cart snapshot. These helpers and
                    // putCartDetails write disjoint keys, so their order here does not change the
                    // result.
                    putCheckoutDetails(cart)
                    putOrderItems(cart.items)
                    putCartDetails()
                }
                is CharitableDonationSelected -> {
                    putCartDetails()
                    put("charity_name", charityName)
                    put("donation", amount)
                    // Currency is always the literal USD, and amounts are not converted.
                    put("currency", "USD")
                }
                is CharitableDonationRemoved -> {
                    putCartDetails()
                    put("charity_name", charityName)
                    put("donation", amount)
                    put("currency", "USD")
                }
                is GiftCardAddedEvent -> {
                    putCartDetails()
                    put("gift_card_id", cardNumber)
                    put("gift_card_balance", balance)
                    put("currency", "USD")
                }
                is GiftCardDeniedEvent -> {
                    putCartDetails()
                    put("gift_card_id", cardNumber)
                    if (!reason.isBlank()) {
                        put("reason", reason)
                    }
                }
                is GiftCardRemovedEvent -> {
                    putCartDetails()
                    put("gift_card_id", giftCardDiscount.number)
                    // The removed card's discount is sent as a positive value, matching
                    // gift_card_value in putTotals.
                    put("gift_card_value", giftCardDiscount.discount.abs())
                    put("currency", "USD")
                }
                is GroupAddedToCartEvent -> putConfiguredGroup(configuredProductGroup, productSource, addedVia)
                is GroupQuantityChangedEvent -> {
                    put("previous_product_quantity", oldQuantity)
                    put("new_product_quantity", newQuantity)
                    putConfiguredGroup(configuredProductGroup, productSource, null)
                }
                is ProductRemovedFromCartEvent -> putConfiguredGroup(configuredProductGroup, null, null)
                is GroupViewed -> putConfiguredGroup(configuredProductGroup, productSource, null)
                is OfferAddedFailed -> {
                    put("code", code)
                    put("reason", reason)
                }
                is SavedOfferAddedEvent -> {
                    put("code", code)
                }
                is OrderCancelled -> {
                    putCartDetails()
                    putCheckoutDetails(cart)
                    putOrderItems(cart.items)
                    // The payment type goes through toPaymentMethodName, so a null type is sent as
                    // None, not left out.
                    put("payment_method", paymentType.toPaymentMethodName())
                }
                is OrderCompleted -> {
                    putCartDetails()

                    // overwrite the order id set by putCartDetails
                    put("order_id", orderSessionId)
                    // True only when the stored disposition is exactly the text ELVETRO. Any
                    // other value, including null, gives false.
                    put("elvetro_order", analyticsDataStorage.getDisposition() == "ELVETRO")

                    putCheckoutDetails(cart)
                    putOrderItems(cart.items)
                    put("payment_method", paymentType.toPaymentMethodName())

                    // formId is a fixed value, and checkout_id comes from the order response, not
                    // from storage.
                    put("formId", 106)
                    put("checkout_id", orderResponse.fulfillmentTicketNumber)
                    put("endpointVersion", endpointVersion)

                    // revenue is the total without taxes, tip, donation and fees
                    val paymentSummary = cart.paymentSummary
                    // tip and donation are nullable and pass through orZero. With total 20.00,
                    // taxes 1.50, tip 2.00, no donation, service fee 0.50 and delivery fee 3.00,
                    // revenue is 20.00 - 7.00 = 13.00. Discounts are not added back.
                    val revenue = paymentSummary.total - (paymentSummary.taxes + paymentSummary.tip.orZero +
                        paymentSummary.donation.orZero + paymentSummary.serviceFee + paymentSummary.deliveryFee)
                    put("revenue", revenue)
                }
                is OrderFailed -> {
                    putCartDetails()
                    putCheckoutDetails(cart)
                    putOrderItems(cart.items)
                    put("payment_method", paymentType.toPaymentMethodName())
                    put("endpointVersion", endpointVersion)
                }
                is PaymentMethodSelectedEvent -> {
                    putCartDetails()
                    put("payment_method", paymentType.toPaymentMethodName())
                }
                is PickupTimeChangedEvent -> {
                    put("pickup_time", pickupTime)
                    putCartDetails()
                }
                is ProductAddedToCartEvent -> putConfiguredProduct(configuredProduct, productSource, addedVia)
                is ProductRemovedEvent -> putConfiguredProduct(configuredProduct, null, null)
                is RewardAdded -> {
                    put("reward_id", rewardId)
                    put("reward_name", name)
                    putCartDetails()
                }
                is RewardRemoved -> {
                    put("reward_id", rewardId)
                    put("reward_name", name)
                    putCartDetails()
                }
                is RoundUpRemovedEvent -> {
                    putCartDetails()
                    put("charity_name", charityName)
                }
                is SpecialInstructionsAddedEvent -> {
                    putCartDetails()
                    put("special_instruction_text", specialInstructions)
                }
                is TaxesAndFeesSelectedCheckoutEvent -> {
                    putCartDetails()
                    // The tip key follows the disposition held in storage at call time.
                    putTotalsAndPromo(paymentSummary, appliedPromotions)
                }
                is TaxesAndFeesSelectedPastOrderEvent -> {
                    putCartDetails()
                    // Writes the same keys putTotalsAndPromo would, from the past order's summary
                    // and promotions. The currently stored disposition, not the past order's,
                    // still picks the tip key.
                    putTotals(paymentSummary)

                    appliedPromotions.firstOrNull()?.let { promo ->
                        put("promo_code", promo.code)
                        put("promo_code_value", promo.amount?.abs())
                    }
                }
                is TipChangedEvent -> {
                    putCartDetails()
                    // Uses the same split as putTotals: driver_tip for delivery, tip_value
                    // otherwise.
                    if (analyticsDataStorage.getDisposition() == OrderType.DELIVERY.toString()) {
                        putValue("driver_tip", amount)
                    } else {
                        putValue("tip_value", amount)
                    }
                    put("currency", "USD")
                }
                is PhoneNumberEntryFailedEvent -> {
                    if (!reason.isBlank()) {
                        put("reason", reason)
                    }
                }
                is LoginFailedEvent -> {
                    if (!reason.isBlank()) {
                        put("reason", reason)
                    }
                }
                is ConfirmPhoneFailedEvent -> {
                    if (!reason.isBlank()) {
                        put("reason", reason)
                    }
                }
                is DispositionSelectionStartedEvent -> {
                    // selectedDisposition is turned into a string and mapped to a display name,
                    // and an unmatched value sends null.
                    put("selected_disposition", selectedDisposition.toString().toDispositionName())
                }
                is DispositionSelectionChangedEvent -> {
                    put("selected_disposition", selectedDisposition.toString().toDispositionName())
                }
                is StoreLocationSearchPerformedEvent -> {
                    put("query", query)
                }
                is StoreDetailsViewedEvent -> {
                    // store_id carries the store number.
                    put("store_id", store.storeNumber)
                    put("store_address", store.address)
                    put("store_city", store.city)
                    put("store_selected_from_source", source)
                }
                is StoreSelectedEvent -> {
                    put("store_id", store.storeNumber)
                    put("store_address", store.address)
                    put("store_city", store.city)
                    put("elvetro_available", store.allowsElvetroPickup)
                }
                is DeliveryAddressSearchPerformedEvent -> {
                    put("query", query)
                }
                is DeliveryEstimateViewedEvent -> {
                    // Viewed and selected estimates send identical keys, and only the event name
                    // tells them apart.
                    put("address", deliveryAddress.address1)
                    put("city", deliveryAddress.city)
                    put("state", deliveryAddress.state)
                    put("zip", deliveryAddress.postalCode)
                    put("store_id", storeNumber)
                    put("estimate", estimate)
                }
                is DeliveryEstimateSelectedEvent -> {
                    put("address", deliveryAddress.address1)
                    put("city", deliveryAddress.city)
                    put("state", deliveryAddress.state)
                    put("zip", deliveryAddress.postalCode)
                    put("store_id", storeNumber)
                    put("estimate", estimate)
                }
                is MarketingImageViewedEvent -> {
                    // A missing image or name falls back to Default Image here, while the tapped
                    // event below sends null instead.
                    put("name", contentfulImage?.name ?: "Default Image")
                }
                is MarketingImageTappedEvent -> {
                    put("name", contentfulImage?.name)
                    put("url", contentfulImage?.linkUrl)
                }
                is MarketingEventActionTappedEvent -> {
                    put("title", title)
                    put("type", type)
                    put("url", url)
                }
                is MarketingEventActionFailedEvent -> {
                    put("title", title)
                    put("type", type)
                    put("url", url)
                    if (!reason.isBlank()) {
                        put("reason", reason)
                    }
                }
                is OperationalMessageDismissedEvent -> {
                    // Dismissed and viewed messages send the same id, title and message keys.
                    put("id", operationalMessage.id)
                    put("title", operationalMessage.title)
                    put("message", operationalMessage.message)
                }
                is OperationalMessageViewedEvent -> {
                    put("id", operationalMessage.id)
                    put("title", operationalMessage.title)
                    put("message", operationalMessage.message)
                }
                is DeepLinkOpenedEvent -> {
                    put("url", url)
                    // The source is sent as its lowercased string form.
                    put("source", source.toString().lowercase())
                }
            }
        }
    }

    /**
     * Public entry point. The name and the properties come from two separate when expressions over
     * the same event, so a new event type needs an entry in both to get a real name and its own
     * keys.
     */
    fun track(trackingEvent: TrackingEvent) {
        segmentAnalytics.track(trackingEvent.toEventName(), trackingEvent.toProperties())
    }
}
