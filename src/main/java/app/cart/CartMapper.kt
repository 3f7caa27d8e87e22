/*
 * Converts between the API cart model and the app's Cart. createCart builds an empty API cart and
 * then resets the session id through the injected OrderSessionStore. mapCart resolves API items
 * and groups against the menu and silently drops any the menu cannot find. It then applies gift
 * cards against the total, orders entries by the API display order, and matches reward ids against
 * the supplied reward list.
 */
package app.cart

import app.api.sumBigDecimals
import app.giftcards.GiftCard2
import app.giftcards.GiftCardDiscount
import app.menu.model.MenuData
import com.cynolix.api.models.AvailableUpsells
import com.cynolix.api.models.Cart
import com.cynolix.api.models.CartGroup
import com.cynolix.api.models.CartItem
import com.cynolix.api.models.CategoryItem
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.cart.ConfiguredProductBuilder
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.data.Product
import com.cynolix.menu.data.ProductGroup
import com.cynolix.ordersession.OrderType
import com.cynolix.mibeNor.UpsellProductCategory
import java.math.BigDecimal
import rewards.Reward

/**
 * In this class the store is used only by createCart, to reset the session id.
 */
class CartMapper(private val cartIdGenerator: OrderSessionStore) {
    fun createCart(
        cartId: Int,
        type: Cart.DispositionType,
        preparationTimeMinutes: Int? = null,
        specialInstructions: String? = null,
        isGroupOrder: Boolean? = false,
        upsells: AvailableUpsells? = null,
    ): Cart {
        val zero = BigDecimal.ZERO
        val emptyList = emptyList<CartItem>()

        // All amounts start at zero and the item, reward and warning lists start empty; cartId is
        // stored as storeId, and the session reset runs only after the Cart has been built.
        return Cart(
            total = zero,
            items = emptyList,
            subTotal = zero,
            standardTaxes = zero,
            storeId = cartId,
            nonTaxable = zero,
            taxable = zero,
            additionalTaxes = zero,
            tips = zero,
            deliveryFee = zero,
            auditTrail = null,
            availableUpsells = upsells,
            notes = specialInstructions,
            preparationTimeMinutes = preparationTimeMinutes,
            appliedRewards = emptyList(),
            dispositionType = type,
            warnings = emptyList(),
            isGroupOrder = isGroupOrder,
            deliveryServiceFee = zero
        ).also { cartIdGenerator.resetSessionId() }
    }

    fun toDispositionType(orderType: OrderType) =
        when (orderType) {
            OrderType.DELIVERY -> Cart.DispositionType.DELIVERY
            // Both elvetro and window orders map to ELVETRO. Every other order type becomes
            // TAKE_OUT.
            OrderType.ELVETRO, OrderType.WINDOW -> Cart.DispositionType.ELVETRO
            else -> Cart.DispositionType.TAKE_OUT
        }

    fun mapCart(
        cart: Cart,
        menu: MenuData,
        rewards: List<Reward>,
        upsells: List<CategoryItem>,
        giftCards: List<GiftCard2>,
        productUpsells: List<UpsellProductCategory>,
    ): app.cart.Cart {
        // Items whose pluId the menu does not know are left out.
        val items = mapCartItems(cart.items, menu)
        val groups = cart.groups?.let { mapCartGroups(it, menu) } ?: emptyList()

        // Sums the negated netTotal of each discount, so netTotal values of 2.00 and 1.50 give
        // -3.50; a missing list or a null sum gives zero.
        val rewardDiscounts =
            cart.rewardDiscounts?.let { discounts ->
                discounts.map { it.netTotal.negate() }.sumBigDecimals() ?: BigDecimal.ZERO
            } ?: BigDecimal.ZERO

        // Handle gift cards
        var total = cart.total
        val mappedGiftCards = mutableListOf<GiftCardDiscount>()

        // Cards are applied in list order, each taking the smaller of its balance and the
        // remaining total. With a total of 20 and balances of 15 and 10, the discounts are 15 and
        // then 5, leaving 0; any later card gets a zero discount. The stored discount is negated.
        for (giftcard in giftCards) {
            val balance = giftcard.amount
            val discount = if (balance > total) total else balance
            mappedGiftCards.add(GiftCardDiscount(giftcard.number, balance, discount.negate()))
            total = total.subtract(discount)
        }

        // The total here is after gift cards. Null tip and fees become zero, but a missing
        // donation stays null.
        val paymentSummary = PaymentSummary(
            subTotal = cart.subTotal,
            rewardsDiscount = rewardDiscounts,
            taxes = cart.standardTaxes.add(cart.additionalTaxes),
            total = total,
            tip = cart.tips ?: BigDecimal.ZERO,
            deliveryFee = cart.deliveryFee ?: BigDecimal.ZERO,
            serviceFee = cart.deliveryServiceFee ?: BigDecimal.ZERO,
            donation = cart.donation?.amount,
            giftCardDiscounts = mappedGiftCards,
        )

        // Items come before groups in insertion order; if a key repeats, associateBy keeps the
        // last entry.
        val orderedItems = (items + groups).associateBy { it.cartItemKey }.toMutableMap()
        val sortedItems =
            if (cart.displayOrder != null) {
                // Keys are removed as they are placed, so nothing appears twice, and keys not in
                // the map are skipped. With displayOrder [b, x] and entries a, b, c, the result is
                // [b, a, c].
                cart.displayOrder.mapNotNull { orderedItems.remove(it) } + orderedItems.values
            } else {
                orderedItems.values.toList()
            }

        // Reward ids with no matching Reward are dropped, and the API id order is kept.
        val available =
            cart.availableRewards?.availableRewardIds?.mapNotNull { rewardId ->
                rewards.find { it.id == rewardId }
            } ?: emptyList()

        // Redemptions whose rewardId matches no Reward are dropped.
        val applied =
            (cart.appliedRewards ?: emptyList()).mapNotNull { redemption ->
                val reward = rewards.find { it.id == redemption.rewardId }
                reward?.let { RewardCartItem(cartItemKey = redemption.key, reward = it) }
            }

        // There is at most one promotion; its amount is negated so it reads as a deduction.
        val promotions =
            cart.appliedPromotion?.let { promotion ->
                listOf(
                    PromotionCartItem(
                        cartItemKey = promotion.key,
                        title = promotion.title,
                        description = promotion.description ?: "",
                        code = promotion.code,
                        amount = promotion.amount?.negate(),
                        showInCheckout = promotion.showInCheckout,
                    ),
                )
            } ?: emptyList()

        // Each upsell is looked up as a product or a group by its type; ids the menu lacks are
        // dropped.
        val mappedUpsells =
            upsells.mapNotNull {
                when (it.type) {
                    CategoryItem.Type.PLU -> menu.getProductById(it.id)
                    CategoryItem.Type.GROUP -> menu.getProductGroupById(it.id)
                }
            }

        // A CartUpsells is always built here. A missing availableUpsells gives a blank message and
        // false, so hasCartUpsells then returns false.
        val cartUpsells =
            CartUpsells(
                message = cart.availableUpsells?.message ?: "",
                hasAcknowledgedPromotionalUpsell = cart.availableUpsells?.hasAcknowledgedPromotionalUpsell == true,
                combos =
                    cart.availableUpsells?.combos?.mapNotNull { comboId ->
                        menu.getProductGroupById(comboId)
                    } ?: emptyList(),
                products =
                    buildList {
                        // Only products listed in availableUpsells.products are added, each copied
                        // with quantity 1. A product listed under several categories is added once
                        // for each.
                        for (category in productUpsells) {
                            for (product in category.products) {
                                if (cart.availableUpsells?.products?.contains(product.product.id) == true) {
                                    add(product.product.copy(quantity = 1))
                                }
                            }
                        }
                    },
            )

        return app.cart.Cart(
            items = sortedItems,
            paymentSummary = paymentSummary,
            warnings = cart.warnings ?: emptyList(),
            appliedRewards = applied,
            availableRewards = available,
            appliedPromotions = promotions,
            cartUpsells = cartUpsells,
            upsells = mappedUpsells,
            prepTimeMinutes = cart.preparationTimeMinutes ?: 0,
            auditTrail = cart.auditTrail,
            specialInstructions = cart.notes,
            hasCateringItems = cart.isCatering ?: false,
            isGroupOrder = cart.isGroupOrder ?: false,
        )
    }

    /**
     * Groups whose groupId is not in the menu are left out.
     */
    private fun mapCartGroups(
        cartGroups: List<CartGroup>,
        menu: MenuData,
    ) = cartGroups.mapNotNull {
        menu.getProductGroupById(it.groupId)?.let { group ->
            mapCartGroup(it, group, menu)
        }
    }

    private fun mapCartGroup(
        cartGroup: CartGroup,
        group: ProductGroup,
        menu: MenuData,
    ): PricedProductGroup {
        // Item i uses group.slots[i] for its size and quantity, so slots needs at least as many
        // entries as cartGroup.items. The index advances even when the product lookup yields null,
        // which keeps later items on their own slots.
        var index = 0
        val configuredProducts =
            cartGroup.items.map {
                menu.getProductById(it.itemId)?.toSingleSizeProduct(group.slots[index].sizeId)?.let { product ->
                    val configurator = ConfiguredProductBuilder()
                    configurator.createConfiguredProduct(
                        product = product,
                        sizeId = product.defaultSize!!.id,
                        quantity = group.slots[index].quantity,
                        selectedIngredientIds = it.ingredients ?: emptyList(),
                    )
                }.also {
                    index++
                }
            }

        val configuredProductGroup =
            ConfiguredProductGroup(
                group,
                cartGroup.quantity,
                configuredProducts,
                cartGroup.forName ?: "",
                cartGroup.notes ?: "",
            )

        // The API key and price are carried over unchanged.
        return PricedProductGroup(cartGroup.key, cartGroup.price, configuredProductGroup)
    }

    private fun mapCartItems(
        cartItems: List<CartItem>,
        menu: MenuData,
    ) = cartItems.mapNotNull { menu.getProductById(it.pluId)?.let { p -> mapCartItem(it, p) } }

    private fun mapCartItem(
        cartItem: CartItem,
        p: Product,
    ): PricedProduct {
        // first throws if the product has no size with this id.
        val size = p.sizes.first { it.id == cartItem.sizeId }
        val multiIngredientIds = mutableListOf<Int>()
        val singleIngredientMap = mutableMapOf<String, Ingredient>()

        // Each ingredient id must parse as an Int. A multi-select match is appended once for every
        // group containing it. A single-select match overwrites by category name, so if ids 3 and
        // 7 both belong to one category, 7 wins.
        cartItem.ingredients.forEach { itemIngredientId ->
            val intId = itemIngredientId.toInt()

            size.multiSelectIngredients.forEach { group ->
                group.ingredients.forEach { ingredient ->
                    if (ingredient.id == intId) {
                        multiIngredientIds.add(intId)
                    }
                }
            }

            size.singleSelectIngredients.forEach { category ->
                category.ingredients.forEach { ingredient ->
                    if (ingredient.id == intId) {
                        singleIngredientMap[category.name] = ingredient
                    }
                }
            }
        }

        val configuredProduct =
            ConfiguredProduct(
                product = p,
                sizeId = cartItem.sizeId,
                quantity = cartItem.quantity,
                multiSelectIngredients = multiIngredientIds,
                singleSelectIngredients = singleIngredientMap,
                forName = cartItem.forName ?: "",
                notes = cartItem.notes ?: "",
                isUpsell = cartItem.isMibeNor,
            )

        // The API key and price are carried over unchanged.
        return PricedProduct(cartItem.key, cartItem.price, configuredProduct)
    }
}
