/*
 * Sends the app's analytics calls to Firebase Analytics: a user id, screen views, informational
 * events and a large set of tracking events. For a tracking event, trackEvent picks a fixed event
 * name by type. It then builds a Bundle that starts from user properties read from
 * AnalyticsDataStorage and adds the fields for that event type. Shared Bundle extensions add cart,
 * order, price and product fields. They read the stored disposition, cart id and order id when
 * each event is built, so storage must be current before an event is tracked. Screen views and
 * informational events use their own smaller bundles without the stored user properties.
 */
package app.analytics

import android.app.Activity
import android.os.Bundle
import app.api.orZero
import app.api.sumBigDecimals
import app.cart.CartEntry
import app.cart.CartSnapshot
import app.cart.PaymentSummary
import app.cart.PricedProduct
import app.cart.PricedProductGroup
import app.cart.PromotionCartItem
import app.menu.model.CartItem2
import com.google.firebase.analytics.FirebaseAnalytics
import com.cynolix.authentication.User
import com.cynolix.cart.CalorieCalculator
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.checkout.PaymentInfo
import com.cynolix.menu.data.Product
import com.cynolix.menu.data.ProductGroup
import com.cynolix.menu.product.ProductAddedVia
import com.cynolix.menu.product.ProductSource
import com.cynolix.ordersession.OrderType

/**
 * Implements AnalyticsTracker by writing to the injected FirebaseAnalytics instance. Besides the
 * calorie calculator it holds no state of its own; per-user and per-order values come from
 * analyticsDataStorage on each call.
 */
class FirebaseAnalyticsTracker(
        private val firebaseAnalytics: FirebaseAnalytics,
        private val analyticsDataStorage: AnalyticsDataStorage
) : AnalyticsTracker {
    /**
     * One calculator serves every calorie field below; wherever calories are written, the value1
     * of its fromConfiguredProduct result is the number used.
     */
    private val calorieCalculator = CalorieCalculator()

    override fun trackUser(user: User) {
        // Only user.id is sent to Firebase here; no other user field is passed.
        firebaseAnalytics.setUserId(user.id)
    }

    override fun trackInformationalEvent(informationalEvent: InformationalEvent) {
        // Every informational event is logged under the single name "InformationalEvent", so only
        // the bundle tells the kinds apart; for types that informationalEventBundle does not
        // handle, that bundle is null.
        val bundle = informationalEventBundle(informationalEvent)
        firebaseAnalytics.logEvent("InformationalEvent", bundle)
    }

    override fun trackScreenView(activity: Activity?, screen: Screen?) {
        // Both arguments must be non-null or nothing is logged; apart from this check the activity
        // is not used, so the screen alone decides the name and parameters.
        if (activity != null && screen != null) {
            val bundle = screenViewBundle(screen)
            // Logged under Firebase's standard screen view event, with the bundle from
            // screenViewBundle and without the stored user properties that tracking events carry.
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }

    override fun trackEvent(trackingEvent: TrackingEvent) {
        // Name and bundle are built independently from the same event, so a new type needs a
        // branch in both trackingEventName and trackingEventBundle; a type with only a name branch
        // is still logged, carrying just the user properties.
        val name = trackingEventName(trackingEvent)
        val bundle = trackingEventBundle(trackingEvent)
        firebaseAnalytics.logEvent(name, bundle)
    }

    private fun trackingEventName(trackingEvent: TrackingEvent): String {
        // Kotlin checks the is branches from top to bottom and takes the first match, so a class
        // that is a subtype of two listed types gets the earlier name. Several types share a name:
        // the group and single-product add, quantity, removal and view events all log under the
        // Product names, and both taxes-and-fees events log as TaxesAndFeesSelected. Some names
        // differ from the type, such as CartSetEvent logging as CartViewed. An unlisted type logs
        // as "Unknown".
        return when (trackingEvent) {
            is AddNewPaymentMethodStartedEvent -> "AddNewPaymentMethodStarted"
            is AddNewPaymentMethodSuccessfulEvent -> "AddNewPaymentMethodSuccessful"
            is AndroidAuthenticationFailedEvent -> "AndroidAuthenticationFailed"
            is AuthTokenRefreshErrorEvent -> "AuthTokenRefreshError"
            is BranchDeepLinkError -> "BranchDeepLinkError"
            is CartClearedEvent -> "CartCleared"
            is CartSetEvent -> "CartViewed"
            is CharitableDonationSelected -> "CharitableDonationSelected"
            is CharitableDonationRemoved -> "CharitableDonationRemoved"
            is CheckoutStartedEvent -> "CheckoutStarted"
            is CollapseReorderItemsTappedEvent -> "CollapseReorderItemsTapped"
            is ConfirmPhoneCancelledEvent -> "ConfirmPhoneCancelled"
            is ConfirmPhoneFailedEvent -> "ConfirmPhoneFailed"
            is ConfirmPhoneStartedEvent -> "ConfirmPhoneStarted"
            is ContactInfoProvided -> "ContactInfoProvided"
            is ElvetroCheckInEvent -> "ElvetroCheckin"
            is ElvetroPickupSelectedEvent -> "ElvetroPickupSelected"
            is WindowPickupSelectedEvent -> "WindowPickupSelected"
            is PrizeClaimedEvent -> "CustomerAppreciationPrizeClaimed"
            is DeliveryAddressSearchPerformedEvent -> "DeliveryAddressSearchPerformed"
            is DeliveryEstimateSelectedEvent -> "DeliveryEstimateSelected"
            is DeliveryEstimateViewedEvent -> "DeliveryEstimateViewed"
            is DispositionSelectionChangedEvent -> "DispositionSelectionChanged"
            is DispositionSelectionStartedEvent -> "DispositionSelectionStarted"
            is EditCarDetailsTappedEvent -> "EditCarDetailsTapped"
            is ExpandReorderItemsTappedEvent -> "ExpandReorderItemsTapped"
            is FavoriteAddedToCartEvent -> "FavoriteAddedToCart"
            is FavoriteAddToCartFailed -> "FavoriteAddToCartFailed"
            is FavoriteDeletedEvent -> "FavoriteDeleted"
            is FavoriteDeleteFailedEvent -> "FavoriteDeleteFailed"
            is FavoritesViewedEvent -> "FavoritesViewed"
            is GiftCardAddedEvent -> "GiftCardAdded"
            is GiftCardDeniedEvent -> "GiftCardDenied"
            is GiftCardsEvent -> "GiftCardLinkTapped"
            is GiftCardRemovedEvent -> "GiftCardRemoved"
            is GroupAddedToCartEvent -> "ProductAddedToCart"
            is GroupQuantityChangedEvent -> "ProductQuantityChanged"
            is ProductRemovedFromCartEvent -> "ProductRemovedFromCart"
            is GroupViewed -> "ProductViewed"
            is LoyaltyAnalyticsEvent -> "HomeScreenShortcutClicked"
            is IngredientSaveChangesDialogDismissedEvent -> "IngredientSaveChangesDialogDismissed"
            is IngredientSaveChangesDialogNoThanksEvent -> "IngredientSaveChangesDialogNoThanks"
            is IngredientSaveChangesDialogSavedEvent -> "IngredientSaveChangesDialogSaved"
            is IngredientSaveChangesDialogViewedEvent -> "IngredientSaveChangesDialogViewed"
            is InStorePickupSelectedEvent -> "InStorePickupSelected"
            is LoginCancelledEvent -> "LoginCancelled"
            is LoginFailedEvent -> "LoginFailed"
            is SignInEvent -> "LoginStarted"
            is LoginSucceededEvent -> "LoginSucceeded"
            is MarketingEventActionTappedEvent -> "MarketingEventActionTapped"
            is MarketingEventActionFailedEvent -> "MarketingEventActionFailed"
            is MarketingImageViewedEvent -> "MarketingImageViewed"
            is MarketingImageTappedEvent -> "MarketingImageTapped"
            is MenuCategorySelectedEvent -> "MenuCategorySelected"
            is NavigationItemSelected -> "NavigationItemSelected"
            is NewOrderTappedEvent -> "NewOrderTapped"
            is NewPhoneConfirmationCodeRequestedEvent -> "NewPhoneConfirmationCodeRequested"
            is OfferAddedFailed -> "AddOfferToProfileFailed"
            is SavedOfferAddedEvent -> "OfferAddedToProfile"
            is OfferHistoryClosedEvent -> "OfferHistoryClosed"
            is OfferHistoryOpenedEvent -> "OfferHistoryOpened"
            is OperationalMessageDismissedEvent -> "OperationalMessageDismissed"
            is OperationalMessageViewedEvent -> "OperationalMessageViewed"
            is OrderCancelled -> "OrderCancelled"
            is OrderCompleted -> "OrderCompleted"
            is OrderFailed -> "OrderFailed"
            is PaymentMethodSelectedEvent -> "PaymentMethodSelected"
            is PhoneNumberEntrySkippedEvent -> "PhoneNumberEntrySkipped"
            is PhoneNumberEntryStartedEvent -> "PhoneNumberEntryStarted"
            is PhoneNumberEntryFailedEvent -> "PhoneNumberEntryFailed"
            is PickupTimeChangedEvent -> "PickupTimeChanged"
            is ProductAddedToCartEvent -> "ProductAddedToCart"
            is ProductAddOnAddedEvent -> "ProductAddOnAdded"
            is ProductAddOnRemovedEvent -> "ProductAddOnRemoved"
            is ProductClickedEvent -> "ProductClicked"
            is ProductListViewedEvent -> "ProductListViewed"
            is ProductQuantityChanged -> "ProductQuantityChanged"
            is ProductRemovedEvent -> "ProductRemovedFromCart"
            is ProductSingleIngredientChanged -> "ProductSingleIngredientChanged"
            is ProductSizeChangedEvent -> "ProductSizeChanged"
            is ProductToppingAddedEvent -> "ProductToppingAdded"
            is ProductToppingRemovedEvent -> "ProductToppingRemoved"
            is ProductViewedEvent -> "ProductViewed"
            is PromoAddFailedEvent -> "AddPromoFailed"
            is PromoAppliedEvent -> "PromoAdded"
            is PromoRemovedEvent -> "PromoRemoved"
            is ReorderTappedEvent -> "ReorderTapped"
            is ReorderFromHistoryTappedEvent -> "ReorderFromHistoryTapped"
            is RepeatDispositionTappedEvent -> "RepeatDispositionTapped"
            is ReplacementProductInGroupSelected -> "ReplacementProductInGroupSelected"
            is RewardAdded -> "RewardAdded"
            is RewardRemoved -> "RewardRemoved"
            is RoundUpRemovedEvent -> "RoundUpRemoved"
            is SignedUpEvent -> "SignedUp"
            is SignoutSucceededEvent -> "SignoutSucceeded"
            is SignupCancelledEvent -> "SignupCancelled"
            is SignUpEvent -> "SignupStarted"
            is SpecialInstructionsAddedEvent -> "SpecialInstructionsAdded"
            is StartOrderScreenLoyaltyButtonClickedEvent -> "StartOrderScreenLoyaltyButtonClicked"
            is StoreDetailsViewedEvent -> "StoreDetailsViewed"
            is StoreLocationSearchPerformedEvent -> "StoreLocationSearchPerformed"
            is StoreSelectedEvent -> "StoreSelected"
            is TaxesAndFeesSelectedCheckoutEvent -> "TaxesAndFeesSelected"
            is TaxesAndFeesSelectedPastOrderEvent -> "TaxesAndFeesSelected"
            is TipChangedEvent -> "TipChanged"
            is DeepLinkOpenedEvent -> "DeepLinkOpened"
            else -> "Unknown"
        }
    }

    /**
     * The bundle starts with the user properties from createUserProperties, and a Bundle keeps one
     * value per key. So whenever an event branch below writes "store_id", "screen_name" or
     * "order_id", it replaces the stored value. For example, ElvetroCheckInEvent writes an Int
     * store id over the stored store number String. Keep createUserProperties first, or those
     * overrides stop taking effect.
     */
    private fun trackingEventBundle(trackingEvent: TrackingEvent): Bundle {
        // A fresh Bundle is built on each call, so nothing written for one event carries into the
        // next.
        val bundle = createUserProperties()
        when (trackingEvent) {
            is AndroidAuthenticationFailedEvent -> {
                // error_type comes from the event's exceptionType field, while the two message
                // fields read the wrapped error and its cause; when there is no cause,
                // cause_message receives null.
                bundle.putOptionalString("error_type", trackingEvent.exceptionType)
                bundle.putOptionalString("error_message", trackingEvent.error.message)
                bundle.putOptionalString("cause_message", trackingEvent.error.cause?.message)
                bundle.putOptionalInt("status_code", trackingEvent.statusCode)
                bundle.putFlag("is_networking_error", trackingEvent.isNetworkError)
                bundle.putOptionalString("code", trackingEvent.code)
                bundle.putOptionalString("description", trackingEvent.description)
            }
            is AuthTokenRefreshErrorEvent -> {
                bundle.putOptionalString("error_message", trackingEvent.error.message)
                bundle.putOptionalString("cause_message", trackingEvent.error.cause?.message)
            }
            is AddNewPaymentMethodSuccessfulEvent -> {
                // Both payment-method events write the same fields, and paymentMethodName folds
                // the event's type into one of three labels, so the exact type is not kept.
                bundle.putOrderInfo()
                bundle.putOptionalString("payment_method", paymentMethodName(trackingEvent.type))
            }
            is AddNewPaymentMethodStartedEvent -> {
                bundle.putOrderInfo()
                bundle.putOptionalString("payment_method", paymentMethodName(trackingEvent.type))
            }
            is BranchDeepLinkError -> {
                bundle.putNullableInt("code", trackingEvent.code)
                bundle.putNullableString("reason", trackingEvent.reason)
            }
            is CartClearedEvent -> {
                // The cart's entries are expanded into per-product bundles, and entries that are
                // neither PricedProduct nor PricedProductGroup still count toward
                // number_of_products.
                bundle.putLineItems(trackingEvent.cart.items)
                bundle.putOrderInfo()
            }
            is CartSetEvent -> {
                // CartSetEvent sends the same fields as CartClearedEvent; only its event name,
                // CartViewed, tells the two apart.
                bundle.putLineItems(trackingEvent.cart.items)
                bundle.putOrderInfo()
            }
            is CharitableDonationSelected -> {
                 bundle.putOrderInfo()
                 bundle.putOptionalString("charity_name", trackingEvent.charityName)
                 // The currency is the fixed literal "USD", not a value read from the cart or the
                 // event.
                 bundle.putOptionalDouble("donation", trackingEvent.amount)
                 bundle.putOptionalString("currency", "USD")
            }
            is CharitableDonationRemoved -> {
                 // Removal logs the same charity, amount and currency fields as selection, so only
                 // the event name separates the two.
                 bundle.putOrderInfo()
                 bundle.putOptionalString("charity_name", trackingEvent.charityName)
                 bundle.putOptionalDouble("donation", trackingEvent.amount)
                 bundle.putOptionalString("currency", "USD")
            }
            is CheckoutStartedEvent -> {
                // Checkout writes the price breakdown and first promotion from the cart snapshot,
                // then the line items, then the stored order context.
                bundle.putOrderSummary(trackingEvent.cart)
                bundle.putLineItems(trackingEvent.cart.items)
                bundle.putOrderInfo()
            }
            is ElvetroCheckInEvent -> {
                // The pickup platform is always the literal "app" for check-ins logged here.
                bundle.putNullableString("elvetro_pickup_platform", "app")
                bundle.putNullableInt("store_id", trackingEvent.storeId)
            }
            is ElvetroPickupSelectedEvent -> {
                // The pickup-type events carry only the store id; which kind of pickup was chosen
                // is told by the event name alone.
                bundle.putNullableInt("store_id", trackingEvent.storeId)
            }
            is WindowPickupSelectedEvent -> {
                bundle.putNullableInt("store_id", trackingEvent.storeId)
            }
            is InStorePickupSelectedEvent -> {
                bundle.putNullableInt("store_id", trackingEvent.storeId)
            }
            is PrizeClaimedEvent -> {
                bundle.putOptionalLong("prize_id", trackingEvent.prize.id)
                bundle.putNullableInt("points_contained", trackingEvent.prize.pointValue)
            }
            is ExpandReorderItemsTappedEvent -> {
                // Only the quantity on the event is sent; the collapse event has a name but no
                // branch here, so it carries only user properties.
                bundle.putOptionalInt("reorder_item_quantity", trackingEvent.quantity)
            }
            is FavoriteAddedToCartEvent -> {
                // The four favorite events write the same id, name and item-count fields; the two
                // failure events also add a reason.
                bundle.putOptionalInt("favorite_id", trackingEvent.favoriteOrder.id)
                bundle.putOptionalString("favorite_name", trackingEvent.favoriteOrder.name)
                bundle.putOptionalInt("number_of_items", trackingEvent.favoriteOrder.itemCount)
            }
            is FavoriteAddToCartFailed -> {
                bundle.putOptionalInt("favorite_id", trackingEvent.favoriteOrder.id)
                bundle.putOptionalString("favorite_name", trackingEvent.favoriteOrder.name)
                bundle.putOptionalInt("number_of_items", trackingEvent.favoriteOrder.itemCount)
                // isBlank is true for an empty string or whitespace only, so a reason such as "  "
                // leaves the reason key out.
                if (!trackingEvent.reason.isBlank()) {
                    bundle.putOptionalString("reason", trackingEvent.reason)
                }
            }
            is FavoriteDeletedEvent -> {
                bundle.putOptionalInt("favorite_id", trackingEvent.favoriteOrder.id)
                bundle.putOptionalString("favorite_name", trackingEvent.favoriteOrder.name)
                bundle.putOptionalInt("number_of_items", trackingEvent.favoriteOrder.itemCount)
            }
            is FavoriteDeleteFailedEvent -> {
                bundle.putOptionalInt("favorite_id", trackingEvent.favoriteOrder.id)
                bundle.putOptionalString("favorite_name", trackingEvent.favoriteOrder.name)
                bundle.putOptionalInt("number_of_items", trackingEvent.favoriteOrder.itemCount)
                if (!trackingEvent.reason.isBlank()) {
                    bundle.putOptionalString("reason", trackingEvent.reason)
                }
            }
            is FavoritesViewedEvent -> {
                // number_of_favorites is the count carried on the event, not a count read from
                // storage.
                bundle.putOptionalInt("number_of_favorites", trackingEvent.count)
            }
            is LoyaltyAnalyticsEvent -> {
                // This event logs as HomeScreenShortcutClicked, and the shortcut name is its only
                // field.
                bundle.putNullableString("shortcut_name", trackingEvent.shortcutName)
            }
            is MenuCategorySelectedEvent -> {
                bundle.putOptionalString("category", trackingEvent.category)
            }
            is NavigationItemSelected -> {
                // The navigation type is sent through toString, so changing how that type prints
                // changes the logged value.
                bundle.putOptionalString("navigation_item", trackingEvent.mainNavigationType.toString())
            }
            is ProductAddOnAddedEvent -> {
                // Add-on and topping events write the same ingredient data under different
                // prefixes: id, name, category name as the type and additional cost as the price.
                // The full configured product and the order context follow.
                bundle.putOptionalInt("addon_id", trackingEvent.ingredient.id)
                bundle.putOptionalString("addon_name", trackingEvent.ingredient.name)
                bundle.putOptionalString("addon_type", trackingEvent.ingredient.categoryName)
                bundle.putOptionalDouble("addon_price", trackingEvent.ingredient.additionalCost)
                // Passing productSource lets putConfiguredProduct write is_upsell; no addedVia is
                // passed, so added_via is left out for ingredient changes.
                bundle.putConfiguredProduct(trackingEvent.configuredProduct, trackingEvent.productSource)
                bundle.putOrderInfo()
            }
            is ProductAddOnRemovedEvent -> {
                bundle.putOptionalInt("addon_id", trackingEvent.ingredient.id)
                bundle.putOptionalString("addon_name", trackingEvent.ingredient.name)
                bundle.putOptionalString("addon_type", trackingEvent.ingredient.categoryName)
                bundle.putOptionalDouble("addon_price", trackingEvent.ingredient.additionalCost)
                bundle.putConfiguredProduct(trackingEvent.configuredProduct, trackingEvent.productSource)
                bundle.putOrderInfo()
            }
            is ProductToppingAddedEvent -> {
                // Same four ingredient fields as the add-on branches, written under topping_ keys.
                bundle.putOptionalInt("topping_id", trackingEvent.ingredient.id)
                bundle.putOptionalString("topping_name", trackingEvent.ingredient.name)
                bundle.putOptionalString("topping_type", trackingEvent.ingredient.categoryName)
                bundle.putOptionalDouble("topping_price", trackingEvent.ingredient.additionalCost)
                bundle.putConfiguredProduct(trackingEvent.configuredProduct, trackingEvent.productSource)
                bundle.putOrderInfo()
            }
            is ProductToppingRemovedEvent -> {
                bundle.putOptionalInt("topping_id", trackingEvent.ingredient.id)
                bundle.putOptionalString("topping_name", trackingEvent.ingredient.name)
                bundle.putOptionalString("topping_type", trackingEvent.ingredient.categoryName)
                bundle.putOptionalDouble("topping_price", trackingEvent.ingredient.additionalCost)
                bundle.putConfiguredProduct(trackingEvent.configuredProduct, trackingEvent.productSource)
                bundle.putOrderInfo()
            }
            is ProductClickedEvent -> {
                // The clicked item is a menu item, not a configured product, so the id comes from
                // menuId and the name from productName.
                bundle.putOptionalInt("product_id", trackingEvent.product.menuId)
                bundle.putOptionalString("category", trackingEvent.category)
                bundle.putOptionalString("name", trackingEvent.product.productName)
                // A Product gives its default size's price. Otherwise the elvis tries the item as
                // a ProductGroup: a ProductGroup yields its group price, and a Product with no
                // default size yields null because the cast fails.
                val price = (trackingEvent.product as? Product)?.defaultSize?.price ?: (trackingEvent.product as? ProductGroup)?.price
                bundle.putOptionalDouble("price", price)
                // A click always reports a quantity of 1, whatever the item.
                bundle.putOptionalInt("quantity", 1)
                bundle.putOptionalInt("position", trackingEvent.position)
                bundle.putOptionalString("image_url", trackingEvent.product.menuImage)
                // is_group_product follows the runtime type of the clicked item, matching the true
                // and false that productGroupBundle and productBundle write for list views.
                bundle.putFlag("is_group_product", trackingEvent.product is ProductGroup)
                bundle.putOrderInfo()
            }
            is ProductViewedEvent -> {
                // No addedVia is passed, so only is_upsell, written when a source is known, marks
                // where the viewed product came from.
                bundle.putConfiguredProduct(trackingEvent.configuredProduct, trackingEvent.productSource)
                bundle.putOrderInfo()
            }
            is ProductQuantityChanged -> {
                // Both quantities come from the event; putConfiguredProduct below also writes a
                // plain quantity key read from the configured product itself.
                bundle.putOptionalInt("previous_product_quantity", trackingEvent.oldQuantity)
                bundle.putOptionalInt("new_product_quantity", trackingEvent.newQuantity)
                bundle.putConfiguredProduct(trackingEvent.configuredProduct, trackingEvent.productSource)
                bundle.putOrderInfo()
            }
            is ProductSizeChangedEvent -> {
                bundle.putOptionalString("previous_product_size", trackingEvent.previousProduct.size?.name)
                // Calories for each size are computed on the spot from the configured product with
                // the shared calculator; nothing stored on the event supplies them.
                bundle.putOptionalInt("previous_product_size_calories", calorieCalculator.fromConfiguredProduct(trackingEvent.previousProduct).value1)
                bundle.putOptionalDouble("previous_product_size_price", trackingEvent.previousProduct.totalPrice)

                bundle.putOptionalString("new_product_size", trackingEvent.newProduct.size?.name)
                bundle.putOptionalInt("new_product_size_calories", calorieCalculator.fromConfiguredProduct(trackingEvent.newProduct).value1)
                bundle.putOptionalDouble("new_product_size_price", trackingEvent.newProduct.totalPrice)

                // The generic product keys are written from the new product, so name, price,
                // calories and size_id describe the product after the size change.
                bundle.putConfiguredProduct(trackingEvent.newProduct, trackingEvent.productSource)
                bundle.putOrderInfo()
            }
            is ProductSingleIngredientChanged -> {
                // Either ingredient may be null, and each safe call then passes null for that
                // field; the category key is read from the old ingredient only, so it is null
                // whenever oldIngredient is.
                bundle.putOptionalString("product_ingredient_category", trackingEvent.oldIngredient?.categoryName)
                bundle.putOptionalInt("previous_product_ingredient_id", trackingEvent.oldIngredient?.id)
                bundle.putOptionalString("previous_product_ingredient_name", trackingEvent.oldIngredient?.name)
                bundle.putOptionalDouble("previous_product_ingredient_price", trackingEvent.oldIngredient?.additionalCost)

                bundle.putOptionalInt("new_product_ingredient_id", trackingEvent.newIngredient?.id)
                bundle.putOptionalString("new_product_ingredient_name", trackingEvent.newIngredient?.name)
                bundle.putOptionalDouble("new_product_ingredient_price", trackingEvent.newIngredient?.additionalCost)

                bundle.putConfiguredProduct(trackingEvent.configuredProduct, trackingEvent.productSource)
                bundle.putOrderInfo()
            }
            is ProductListViewedEvent -> {
                // The list id is the category id; putMenuProducts then adds one bundle for each
                // menu item it recognizes.
                bundle.putOptionalInt("list_id", trackingEvent.categoryId)
                bundle.putOptionalString("category", trackingEvent.categoryName)
                bundle.putMenuProducts(trackingEvent.menuProducts)
                bundle.putOrderInfo()
            }
            is PromoAddFailedEvent -> {
                // The promo events pass code and reason through the nullable helpers and then add
                // the stored order context.
                bundle.putNullableString("promo_code", trackingEvent.promoCode)
                bundle.putNullableString("reason", trackingEvent.reason)
                bundle.putOrderInfo()
            }
            is PromoAppliedEvent -> {
                bundle.putNullableString("promo_code", trackingEvent.promoCode)
                bundle.putOrderInfo()
            }
            is PromoRemovedEvent -> {
                bundle.putNullableString("promo_code", trackingEvent.promoCode)
                bundle.putOrderInfo()
            }
            is ReorderTappedEvent -> {
                // The disposition is turned into a string and mapped by dispositionName, so a
                // value that matches none of its four cases is sent as null.
                bundle.putOptionalString("repeated_disposition", dispositionName(trackingEvent.repeatedDisposition.toString()))
            }
            is ReorderFromHistoryTappedEvent -> {
                // The stored screen name from createUserProperties stays in place unless the event
                // carries its own, which then replaces it.
                trackingEvent.screenName?.let {
                    bundle.putOptionalString("screen_name", it)
                }
            }
            is RepeatDispositionTappedEvent -> {
                bundle.putOptionalString("repeated_disposition", dispositionName(trackingEvent.disposition.toString()))
            }
            is ReplacementProductInGroupSelected -> {
                // No product source is passed, so replacements carry no is_upsell key.
                bundle.putConfiguredGroup(trackingEvent.configuredProductGroup, null)
                // slot_index comes from the event; the slot fields after it describe the product
                // in that slot before and after the swap.
                bundle.putOptionalInt("slot_index", trackingEvent.slotIndex)
                bundle.putOptionalInt("previous_slot_id", trackingEvent.previousSlot?.id)
                bundle.putOptionalString("previous_slot_name", trackingEvent.previousSlot?.fullName)
                // A missing previous or new slot makes its calorie value null here, whereas
                // putConfiguredGroup counts an empty slot as 0.
                bundle.putOptionalInt("previous_slot_calories", trackingEvent.previousSlot?.let { calorieCalculator.fromConfiguredProduct(it).value1 })
                bundle.putOptionalInt("new_slot_id", trackingEvent.newSlot?.id)
                bundle.putOptionalString("new_slot_name", trackingEvent.newSlot?.fullName)
                bundle.putOptionalInt("new_slot_calories", trackingEvent.newSlot?.let { calorieCalculator.fromConfiguredProduct(it).value1 })
            }
            is ContactInfoProvided -> {
                bundle.putOrderInfo()
            }
            is GiftCardAddedEvent -> {
                bundle.putOrderInfo()
                // The card number is sent as gift_card_id, and the balance comes straight from the
                // event.
                bundle.putOptionalString("gift_card_id", trackingEvent.cardNumber)
                bundle.putOptionalDouble("gift_card_balance", trackingEvent.balance)
                bundle.putOptionalString("currency", "USD")
            }
            is GiftCardDeniedEvent -> {
                bundle.putOrderInfo()
                bundle.putOptionalString("gift_card_id", trackingEvent.cardNumber)
                // A denial reason is added only when it has at least one non-whitespace character.
                if (!trackingEvent.reason.isBlank()) {
                    bundle.putOptionalString("reason", trackingEvent.reason)
                }
            }
            is GiftCardRemovedEvent -> {
                bundle.putOrderInfo()
                bundle.putOptionalString("gift_card_id", trackingEvent.giftCardDiscount.number)
                // The discount goes through abs, so a removed card with a discount of -5.00 logs a
                // gift_card_value of 5.00, and a positive discount logs unchanged.
                bundle.putOptionalDouble("gift_card_value", trackingEvent.giftCardDiscount.discount.abs())
                bundle.putOptionalString("currency", "USD")
            }
            is GroupAddedToCartEvent -> bundle.putConfiguredGroup(trackingEvent.configuredProductGroup, trackingEvent.productSource, trackingEvent.addedVia)
            is GroupQuantityChangedEvent -> {
                bundle.putOptionalInt("previous_product_quantity", trackingEvent.oldQuantity)
                bundle.putOptionalInt("new_product_quantity", trackingEvent.newQuantity)
                bundle.putConfiguredGroup(trackingEvent.configuredProductGroup, trackingEvent.productSource)
            }
            is ProductRemovedFromCartEvent -> bundle.putConfiguredGroup(trackingEvent.configuredProductGroup, null)
            is GroupViewed -> bundle.putConfiguredGroup(trackingEvent.configuredProductGroup, trackingEvent.productSource)
            is OfferAddedFailed -> {
                bundle.putNullableString("code", trackingEvent.code)
                bundle.putNullableString("reason", trackingEvent.reason)
            }
            is SavedOfferAddedEvent -> bundle.putNullableString("code", trackingEvent.code)
            is OrderCancelled -> {
                // Cancellation sends the stored order context, the full price breakdown, the line
                // items and the mapped payment method. It writes no revenue and does not replace
                // the order id.
                bundle.putOrderInfo()
                bundle.putOrderSummary(trackingEvent.cart)
                bundle.putLineItems(trackingEvent.cart.items)
                bundle.putNullableString("payment_method", paymentMethodName(trackingEvent.paymentType))
            }
            is OrderCompleted -> {
                bundle.putOrderInfo()

                // putOrderInfo ran first and wrote the stored order id; this write replaces it
                // with the order session id. If this line moved above putOrderInfo, the stored id
                // would win.
                bundle.putNullableString("order_id", trackingEvent.orderSessionId)
                // This is true only when the stored disposition string is exactly "ELVETRO".
                bundle.putOptionalBoolean("elvetro_order", analyticsDataStorage.getDisposition() == "ELVETRO")
                bundle.putOrderSummary(trackingEvent.cart)
                bundle.putLineItems(trackingEvent.cart.items)
                bundle.putNullableString("payment_method", paymentMethodName(trackingEvent.paymentType))
                // formId is a fixed literal written on every completed order.
                bundle.putOptionalInt("formId", 106)
                // checkout_id is the fulfillment ticket number from the order response, separate
                // from the stored cart id written by putOrderInfo.
                bundle.putOptionalString("checkout_id", trackingEvent.orderResponse.fulfillmentTicketNumber)
                bundle.putOptionalString("endpointVersion", trackingEvent.endpointVersion)

                // Revenue is the total without taxes, tip, donation and fees
                val paymentSummary = trackingEvent.cart.paymentSummary
                // For example, a total of 25.00 with taxes 2.00, tip 3.00, donation 1.00, service
                // fee 0.50 and delivery fee 1.50 gives non-menu prices of 8.00 and a revenue of
                // 17.00. Tip and donation go through orZero; the two fees are added as they are.
                val nonMenuPrices = paymentSummary.taxes
                        .add(paymentSummary.tip.orZero)
                        .add(paymentSummary.donation.orZero)
                        .add(paymentSummary.serviceFee)
                        .add(paymentSummary.deliveryFee)

                // subtract keeps the sign, so if the non-menu prices exceed the total, the revenue
                // sent is negative.
                val revenue = paymentSummary.total.subtract(nonMenuPrices)
                bundle.putOptionalDouble("revenue", revenue)
            }
            is OrderFailed -> {
                // A failed order sends the same cart fields as a cancellation, plus the endpoint
                // version, and does not replace the order id.
                bundle.putOrderInfo()
                bundle.putOrderSummary(trackingEvent.cart)
                bundle.putLineItems(trackingEvent.cart.items)
                bundle.putNullableString("payment_method", paymentMethodName(trackingEvent.paymentType))
                bundle.putOptionalString("endpointVersion", trackingEvent.endpointVersion)
            }
            is PaymentMethodSelectedEvent -> {
                bundle.putOrderInfo()
                bundle.putOptionalString("payment_method", paymentMethodName(trackingEvent.paymentType))
            }
            is PickupTimeChangedEvent -> {
                // The pickup time goes in through putOptionalDate before the order context is
                // added.
                bundle.putOptionalDate("pickup_time", trackingEvent.pickupTime)
                bundle.putOrderInfo()
            }
            is ProductAddedToCartEvent -> {
                // Among the single-product events, only this add-to-cart branch passes addedVia,
                // so added_via is written for products only when they are added to the cart.
                bundle.putConfiguredProduct(trackingEvent.configuredProduct, trackingEvent.productSource, trackingEvent.addedVia)
            }
            is ProductRemovedEvent -> {
                // A null source leaves out is_upsell for removals, the same as for group removal.
                bundle.putConfiguredProduct(trackingEvent.configuredProduct, null)
            }
            is RewardAdded -> {
                // Reward id and name come from the event, followed by the stored order context;
                // the removal branch below writes the same fields.
                bundle.putNullableInt("reward_id", trackingEvent.rewardId)
                bundle.putNullableString("reward_name", trackingEvent.name)
                bundle.putOrderInfo()
            }
            is RewardRemoved -> {
                bundle.putNullableInt("reward_id", trackingEvent.rewardId)
                bundle.putNullableString("reward_name", trackingEvent.name)
                bundle.putOrderInfo()
            }
            is RoundUpRemovedEvent -> {
                bundle.putOrderInfo()
                // Round-up removal logs only the charity name, with no amount.
                bundle.putOptionalString("charity_name", trackingEvent.charityName)
            }
            is SpecialInstructionsAddedEvent -> {
                bundle.putOrderInfo()
                // The instruction text is sent exactly as it is carried on the event.
                bundle.putOptionalString("special_instruction_text", trackingEvent.specialInstructions)
            }
            is TaxesAndFeesSelectedCheckoutEvent -> {
                bundle.putOrderInfo()
                // The checkout variant logs the order context plus the same breakdown and first
                // promotion that putOrderSummary writes for a cart snapshot.
                bundle.putOrderTotals(trackingEvent.paymentSummary, trackingEvent.appliedPromotions)
            }
            is TaxesAndFeesSelectedPastOrderEvent -> {
                // The past-order variant writes the same breakdown but no order context, and it
                // writes the promotion through the nullable helpers. putPriceBreakdown still
                // chooses the tip key from the disposition currently in storage.
                bundle.putPriceBreakdown(trackingEvent.paymentSummary)
                // Only the first applied promotion is sent, and any others are dropped; a null
                // amount gives a null promo value.
                val promo = trackingEvent.appliedPromotions.firstOrNull()
                if (promo != null) {
                    bundle.putNullableString("promo_code", promo.code)
                    bundle.putNullableDouble("promo_code_value", promo.amount?.abs())
                }
            }
            is TipChangedEvent -> {
                bundle.putOrderInfo()
                // When the stored disposition equals OrderType.DELIVERY.toString(), the amount
                // goes under driver_tip, otherwise under tip_value, so a tip event carries only
                // one of the two keys.
                if (analyticsDataStorage.getDisposition() == OrderType.DELIVERY.toString()) {
                    bundle.putOptionalDouble("driver_tip", trackingEvent.amount)
                } else {
                    bundle.putOptionalDouble("tip_value", trackingEvent.amount)
                }
                bundle.putOptionalString("currency", "USD")
            }
            is PhoneNumberEntryFailedEvent -> {
                if (!trackingEvent.reason.isBlank()) {
                    // Unlike the other failure reasons, this one uses the nullable helper; the
                    // blank check still keeps empty reasons out.
                    bundle.putNullableString("reason", trackingEvent.reason)
                }
            }
            is LoginFailedEvent -> {
                if (!trackingEvent.reason.isBlank()) {
                    bundle.putOptionalString("reason", trackingEvent.reason)
                }
            }
            is ConfirmPhoneFailedEvent -> {
                if (!trackingEvent.reason.isBlank()) {
                    bundle.putOptionalString("reason", trackingEvent.reason)
                }
            }
            is DispositionSelectionStartedEvent -> {
                // Both disposition selection events map the selected value through
                // dispositionName, so an unrecognized value is sent as null.
                bundle.putOptionalString("selected_disposition", dispositionName(trackingEvent.selectedDisposition.toString()))
            }
            is DispositionSelectionChangedEvent -> {
                bundle.putOptionalString("selected_disposition", dispositionName(trackingEvent.selectedDisposition.toString()))
            }
            is StoreLocationSearchPerformedEvent -> {
                bundle.putOptionalString("query", trackingEvent.query)
            }
            is StoreDetailsViewedEvent -> {
                // The store events write the store number String under store_id, replacing the
                // value taken from the user properties.
                bundle.putOptionalString("store_id", trackingEvent.store.storeNumber)
                bundle.putOptionalString("store_address", trackingEvent.store.address)
                bundle.putOptionalString("store_city", trackingEvent.store.city)
                // store_selected_from_source is the event's source and appears only when details
                // are viewed; selection writes elvetro_available instead.
                bundle.putOptionalString("store_selected_from_source", trackingEvent.source)
            }
            is StoreSelectedEvent -> {
                bundle.putOptionalString("store_id", trackingEvent.store.storeNumber)
                bundle.putOptionalString("store_address", trackingEvent.store.address)
                bundle.putOptionalString("store_city", trackingEvent.store.city)
                bundle.putOptionalBoolean("elvetro_available", trackingEvent.store.allowsElvetroPickup)
            }
            is DeliveryAddressSearchPerformedEvent -> {
                bundle.putOptionalString("query", trackingEvent.query)
            }
            is DeliveryEstimateViewedEvent -> {
                // Both delivery estimate events write the address parts, the store number and the
                // estimate as an Int; only the event name separates viewed from selected.
                bundle.putOptionalString("address", trackingEvent.deliveryAddress.address1)
                bundle.putOptionalString("city", trackingEvent.deliveryAddress.city)
                bundle.putOptionalString("state", trackingEvent.deliveryAddress.state)
                bundle.putOptionalString("zip", trackingEvent.deliveryAddress.postalCode)
                bundle.putOptionalString("store_id", trackingEvent.storeNumber)
                bundle.putOptionalInt("estimate", trackingEvent.estimate)
            }
            is DeliveryEstimateSelectedEvent -> {
                bundle.putOptionalString("address", trackingEvent.deliveryAddress.address1)
                bundle.putOptionalString("city", trackingEvent.deliveryAddress.city)
                bundle.putOptionalString("state", trackingEvent.deliveryAddress.state)
                bundle.putOptionalString("zip", trackingEvent.deliveryAddress.postalCode)
                bundle.putOptionalString("store_id", trackingEvent.storeNumber)
                bundle.putOptionalInt("estimate", trackingEvent.estimate)
            }
            is MarketingEventActionTappedEvent -> {
                bundle.putOptionalString("title", trackingEvent.title)
                bundle.putOptionalString("type", trackingEvent.type)
                bundle.putOptionalString("url", trackingEvent.url)
            }
            is MarketingEventActionFailedEvent -> {
                bundle.putOptionalString("title", trackingEvent.title)
                bundle.putOptionalString("type", trackingEvent.type)
                bundle.putOptionalString("url", trackingEvent.url)
                if (!trackingEvent.reason.isBlank()) {
                    bundle.putOptionalString("reason", trackingEvent.reason)
                }
            }
            is MarketingImageViewedEvent -> {
                // When the image or its name is null, the name falls back to the literal "Default
                // Image"; the tapped branch below has no such fallback and passes null.
                val name = trackingEvent.contentfulImage?.name ?: "Default Image"
                bundle.putOptionalString("name", name)
            }
            is MarketingImageTappedEvent -> {
                bundle.putOptionalString("name", trackingEvent.contentfulImage?.name)
                bundle.putOptionalString("url", trackingEvent.contentfulImage?.linkUrl)
            }
            is OperationalMessageDismissedEvent -> {
                // Dismissed and viewed operational messages send the same id, title and message
                // fields.
                bundle.putOptionalString("id", trackingEvent.operationalMessage.id)
                bundle.putOptionalString("title", trackingEvent.operationalMessage.title)
                bundle.putOptionalString("message", trackingEvent.operationalMessage.message)
            }
            is OperationalMessageViewedEvent -> {
                bundle.putOptionalString("id", trackingEvent.operationalMessage.id)
                bundle.putOptionalString("title", trackingEvent.operationalMessage.title)
                bundle.putOptionalString("message", trackingEvent.operationalMessage.message)
            }
            is DeepLinkOpenedEvent -> {
                bundle.putOptionalString("url", trackingEvent.url)
                // The source's string form is lowercased before it is sent.
                bundle.putOptionalString("source", trackingEvent.source.toString().lowercase())
            }

            else -> { }
        }

        // The result holds the user properties plus whatever the matching branch wrote; a type
        // with no branch returns only the user properties.
        return bundle
    }

    /**
     * Storage is read afresh on each call, so every tracking event carries the user properties as
     * they stand when it is built, not as they stood when the tracker was created.
     */
    private fun createUserProperties(): Bundle {
        val bundle = Bundle()
        bundle.putNullableString("email_hash", analyticsDataStorage.getEmailHash())
        bundle.putNullableInt("offers_available", analyticsDataStorage.getOffersCount())
        bundle.putNullableString("screen_name", analyticsDataStorage.getScreenName())
        bundle.putNullableInt("shore_points", analyticsDataStorage.getPointsBalance())
        // The store number is written as a String here; branches that write store_id replace it,
        // some with an Int.
        bundle.putNullableString("store_id", analyticsDataStorage.getStoreNumber())
        bundle.putNullableInt("total_unclaimed_ca_prizes", analyticsDataStorage.getPrizeCount())
        bundle.putNullableString("platform", analyticsDataStorage.getPlatformName())
        return bundle
    }

    private fun productBundle(product: Product): Bundle {
        val bundle = Bundle()

        // A menu product in a list view carries only its own id, name, group flag and default-size
        // price, with no calories or ingredients.
        bundle.putNullableInt("product_id", product.id)
        bundle.putNullableString("name", product.name)
        bundle.putOptionalBoolean("is_group_product", false)
        bundle.putNullableDouble("price", product.defaultSize?.price)
        return bundle
    }

    private fun productGroupBundle(productGroup: ProductGroup): Bundle {
        val bundle = Bundle()

        bundle.putNullableInt("product_id", productGroup.id)
        bundle.putNullableString("name", productGroup.name)
        bundle.putOptionalBoolean("is_group_product", true)
        bundle.putNullableDouble("price", productGroup.price)

        // Null slots and slots with a null id are both dropped. The id and name lists line up
        // position by position only when every kept slot has both values.
        val productItemIds = productGroup.defaultSlotSelections.mapNotNull { it?.id }
        bundle.putIntegerList("product_item_ids", productItemIds)

        val productItemNames = productGroup.defaultSlotSelections.mapNotNull { it?.fullName }
        bundle.putStringList("product_item_names", productItemNames)

        return bundle
    }

    private fun productLineBundle(produceLine: PricedProduct): Bundle {
        val bundle = Bundle()

        // A cart line reuses putConfiguredProduct with no source, then writes the line's own
        // price.
        bundle.putConfiguredProduct(produceLine.configuredProduct, null)
        // putConfiguredProduct already wrote price from totalPrice; this second write wins because
        // a Bundle keeps one value per key, so the logged price is the line price.
        bundle.putNullableDouble("price", produceLine.price)
        return bundle
    }

    private fun productGroupLineBundle(produceGroupLine: PricedProductGroup): Bundle {
        val bundle = Bundle()

        // Group lines follow the same pattern: the group fields come first, and the line price
        // then replaces the group's totalPrice.
        bundle.putConfiguredGroup(produceGroupLine.configuredProductGroup, null)
        bundle.putNullableDouble("price", produceGroupLine.price)
        return bundle
    }

    /**
     * Builds one bundle per recognized menu item and skips anything that is neither a Product nor
     * a ProductGroup. For example, a Product, a ProductGroup and one other item give two bundles
     * and a number_of_products of 2.
     */
    private fun Bundle.putMenuProducts(items: List<CartItem2>) {
        val productBundles = ArrayList<Bundle>()

        for (item in items) {
            val itemBundle = when (item) {
                is Product -> productBundle(item)
                is ProductGroup -> productGroupBundle(item)
                else -> null
            }

            if (itemBundle != null) {
                productBundles += itemBundle
            }
        }

        // The products list is written only when at least one item was recognized; with nothing
        // recognized, only number_of_products is added, set to 0.
        if (productBundles.isNotEmpty()) {
            putProducts(productBundles)
        }

        putOptionalInt("number_of_products", productBundles.size)
    }

    /**
     * As in putMenuProducts, unrecognized entries get no bundle, but the count written at the end
     * is worked out differently.
     */
    private fun Bundle.putLineItems(items: List<CartEntry>) {
        val productBundles = ArrayList<Bundle>()
        for (item in items) {
            val itemBundle = when (item) {
                is PricedProduct -> productLineBundle(item)
                is PricedProductGroup -> productGroupLineBundle(item)
                else -> null
            }

            if (itemBundle != null) {
                productBundles += itemBundle
            }
        }

        if (productBundles.isNotEmpty()) {
            putProducts(productBundles)
        }

        // The count sums quantities over all entries, including unrecognized ones, instead of
        // counting bundles. A PricedProduct with quantity 2, a PricedProductGroup with quantity 1
        // and another entry with quantity 1 give two bundles but a number_of_products of 4.
        putOptionalInt("number_of_products", items.sumBy { it.quantity })
    }

    /**
     * Writes the stored cart id, order id and disposition label. A branch that sets order_id
     * itself, as OrderCompleted does, must call this first.
     */
    private fun Bundle.putOrderInfo() {
        putOptionalString("cart_id", analyticsDataStorage.getCartId())
        putOptionalString("order_id", analyticsDataStorage.getOrderId())

        val disposition = analyticsDataStorage.getDisposition()
        // The raw stored disposition is mapped to a label, and an unknown or null disposition is
        // passed as null.
        putOptionalString("disposition", dispositionName(disposition))

        // The third-party flag is added only for delivery, and a null stored value is sent as
        // false.
        if (OrderType.DELIVERY.toString() == disposition) {
            putFlag("delivery_is_third_party", analyticsDataStorage.getDeliveryIsThirdParty() ?: false)
        }
    }

    private fun Bundle.putOrderSummary(cart: CartSnapshot) {
        // A cart snapshot supplies both the payment summary and the promotion list that
        // putOrderTotals needs.
        putOrderTotals(cart.paymentSummary, cart.appliedPromotions)
    }

    private fun Bundle.putOrderTotals(paymentSummary: PaymentSummary, promotions: List<PromotionCartItem>) {
        putPriceBreakdown(paymentSummary)

        // Only the first promotion is logged, with its amount made positive by abs.
        val promo = promotions.firstOrNull()
        if (promo != null) {
            putOptionalString("promo_code", promo.code)
            putOptionalDouble("promo_code_value", promo.amount?.abs())
        }
    }

    private fun Bundle.putPriceBreakdown(paymentSummary: PaymentSummary) {
        putOptionalDouble("subtotal", paymentSummary.subTotal)
        // The rewards discount and the summed gift card discounts are sent as positive amounts.
        // For example, gift card discounts of -3.00 and -2.00 sum to -5.00 and log as 5.00.
        putOptionalDouble("discount", paymentSummary.rewardsDiscount.abs())
        val giftCardValue = paymentSummary.giftCardDiscounts.map { it.discount }.sumBigDecimals().abs()
        putOptionalDouble("gift_card_value", giftCardValue)
        putOptionalDouble("delivery_fee", paymentSummary.deliveryFee)
        putOptionalDouble("service_fee", paymentSummary.serviceFee)
        // Donation is written only when present, and the tip below only when non-null, so these
        // keys are absent, not zero, when the summary has none.
        if (paymentSummary.donation != null) {
            putOptionalDouble("donation", paymentSummary.donation)
        }
        paymentSummary.tip?.let {
            // The tip key follows the stored disposition, the same rule TipChangedEvent uses, so
            // both report tips under matching keys.
            if (analyticsDataStorage.getDisposition() == OrderType.DELIVERY.toString()) {
                putOptionalDouble("driver_tip", it)
            } else {
                putOptionalDouble("tip_value", it)
            }
        }
        putOptionalDouble("tax", paymentSummary.taxes)
        putOptionalDouble("total", paymentSummary.total)
    }

    /**
     * Writes the product fields shared by view, change, add and cart-line events; productSource
     * and addedVia are optional, and their keys are written only when they are given.
     */
    private fun Bundle.putConfiguredProduct(configuredProduct: ConfiguredProduct, productSource: ProductSource?, addedVia: ProductAddedVia? = null) {
        putOptionalInt("product_id", configuredProduct.id)
        putOptionalString("name", configuredProduct.fullName)

        // Calories are recomputed with the shared calculator from the configured product each time
        // this runs.
        val calories = calorieCalculator.fromConfiguredProduct(configuredProduct).value1
        putOptionalInt("calories", calories)

        val price = configuredProduct.totalPrice
        putOptionalDouble("price", price)

        putOptionalInt("quantity", configuredProduct.quantity)
        putOptionalString("image_url", configuredProduct.imageUrl)
        // Single products always set is_group_product to false, while putConfiguredGroup sets it
        // to true.
        putFlag("is_group_product", false)

        if (productSource != null) {
            // is_upsell compares the passed source to ProductSource.UPSELL, while
            // added_via_product_upsell below comes from the configured product's own isUpsell;
            // they are separate fields from separate inputs.
            putFlag("is_upsell", productSource == ProductSource.UPSELL)
        }

        val selectedSize = configuredProduct.size
        putOptionalInt("size_id", selectedSize?.id)
        putOptionalString("size_name", selectedSize?.name)

        putFlag("added_via_product_upsell", configuredProduct.isUpsell)

        if (addedVia != null) {
            // The enum constant's name is lowercased before it is sent.
            putOptionalString("added_via", addedVia.name.lowercase())
        }

        // Each single-select group is checked for both bread and flavor. If more than one group
        // matches, the last one's selection overwrites the earlier keys, and a group with no
        // selection writes nothing.
        for (ingredient in configuredProduct.singleSelectIngredientGroups) {
            if (ingredient.isBread()) {
                configuredProduct.getSelectedSingleSelectIngredientForGroup(ingredient)?.let {
                    putOptionalInt("bread_type_id", it.id)
                    putOptionalString("bread_type_name", it.name)
                    putOptionalDouble("bread_price", it.additionalCost)
                }
            }

            if (ingredient.isFlavor()) {
                configuredProduct.getSelectedSingleSelectIngredientForGroup(ingredient)?.let {
                    putOptionalInt("flavor_id", it.id)
                    putOptionalString("flavor_name", it.name)
                }
            }
        }
    }

    /**
     * The group counterpart of putConfiguredProduct writes the group id, name and total price, the
     * summed slot calories, and the ids and names of the selected slot products.
     */
    private fun Bundle.putConfiguredGroup(configuredProductGroup: ConfiguredProductGroup, productSource: ProductSource?, addedVia: ProductAddedVia? = null) {
        putOptionalInt("product_id", configuredProductGroup.id)
        putOptionalString("name", configuredProductGroup.name)
        putOptionalDouble("price", configuredProductGroup.totalPrice)

        // Calories are summed over the slots, and an empty slot counts as 0; slots of 450, empty
        // and 200 calories give 650.
        val calories = configuredProductGroup.slotSelections.sumBy {
            if (it != null) { calorieCalculator.fromConfiguredProduct(it).value1 } else { 0 }
        }

        putOptionalInt("calories", calories)
        putOptionalInt("quantity", configuredProductGroup.quantity)
        putOptionalString("image_url", configuredProductGroup.imageUrl)
        putFlag("is_group_product", true)

        if (productSource != null) {
            putFlag("is_upsell", productSource == ProductSource.UPSELL)
        }

        // Null slots and null ids are dropped, the same as in productGroupBundle.
        val productItemIds = configuredProductGroup.slotSelections.mapNotNull { it?.id }
        putIntegerList("product_item_ids", productItemIds)

        val productItemNames = configuredProductGroup.slotSelections.mapNotNull { it?.fullName }
        putStringList("product_item_names", productItemNames)
        if (addedVia != null) {
            putOptionalString("added_via", addedVia.name.lowercase())
        }
    }

    private fun screenViewBundle(screen: Screen): Bundle {
        val bundle = Bundle()

        // The name is cut to its first 36 characters before spaces become underscores, so the
        // replacement never changes its length; "Store Details" becomes "Store_Details".
        val screenName = screen.screenName.take(36).replace(" ", "_")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)

        // The when has no else branch, so screens of any other type log only the screen name.
        when(screen) {
            is StoreDetailScreen -> bundle.putString("store_id", screen.storeNumber)
            is MenuScreen -> {
                bundle.putInt("category_id", screen.categoryId)
                bundle.putString("category_name", screen.categoryName)
            }
            is ProductDetailScreen -> bundle.putInt("product_id", screen.productId)
            is IngredientSelected -> {
                bundle.putString("ingredient_category", screen.ingredientCategory)
                bundle.putString("ingredient_name", screen.ingredientName)
            }
            is GroupDetailScreen -> bundle.putInt("product_id", screen.productId)
            is InternalWebScreen -> bundle.putString("url", screen.url)
            is StoreSearchScreen -> bundle.putString("search_type", screen.searchType)
            is Checkout -> {
                // Checkout sends the order type and service fee as strings through toString, not
                // as numbers.
                bundle.putString("disposition_type", screen.orderType.toString())
                bundle.putString("service_fee", screen.serviceFee.toString())
            }
            is CharityRoundUp -> {
                bundle.putString("active_event", screen.activeEvent)
                bundle.putString("charity_name", screen.charityName)
            }
            is TaxesAndFeesDialogScreen -> {
                // The taxes and fees dialog also sends its amounts as strings.
                bundle.putString("tax", screen.taxes.toString())
                bundle.putString("service_fee", screen.serviceFee.toString())
            }
        }
        return bundle
    }

    private fun informationalEventBundle(informationalEvent: InformationalEvent): Bundle? {
        // Only the two availability events get a bundle; any other informational event returns
        // null, and trackInformationalEvent passes that null to logEvent.
        return when (informationalEvent) {
            is DeliveryAvailableEvent -> {
                Bundle().apply {
                    putBoolean("delivery_available", informationalEvent.available)
                }
            }
            is GooglePayAvailableEvent -> {
                Bundle().apply {
                    putBoolean("google_pay_available", informationalEvent.available)
                }
            }
            else -> null
        }
    }

    private fun paymentMethodName(paymentType: PaymentInfo.PaymentType?): String {
        // Google Pay gets its own label, saved and new credit cards share "Credit Card", and null
        // or any other type gives "None".
        return when (paymentType) {
            PaymentInfo.PaymentType.GOOGLE_PAYMENT -> "Google Pay"
            PaymentInfo.PaymentType.SAVED_PAYMENT, PaymentInfo.PaymentType.CREDIT_CARD_PAYMENT -> "Credit Card"
            else -> "None"
        }
    }

    private fun dispositionName(disposition: String?): String? {
        // Each case compares against an OrderType's toString form, so the disposition must have
        // been stored in that same form to match; anything else, including null, gives null.
        return when (disposition) {
            OrderType.ELVETRO.toString() -> "Elvetro Pickup"
            OrderType.PICKUP.toString() -> "In-Store Pickup"
            OrderType.DELIVERY.toString() -> "Delivery"
            OrderType.WINDOW.toString() -> "Window Pickup"
            else -> null
        }
    }
}
