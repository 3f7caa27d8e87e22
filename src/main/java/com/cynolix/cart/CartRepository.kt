/*
 * Holds the cart on the device and keeps it in step with the server through RxJava streams run on
 * ioScheduler. Most changes go through postCart: read the stored cart (or use a supplied one),
 * send it with the change to cartApi, unwrap the response, save the returned cart, and turn the
 * outcome into a SimpleApiResponse. Reads pass the stored Cart through mapCart, which joins it
 * with menu, rewards, upsells, gift cards and product upsells into a CartSnapshot. Notes, the
 * upsell flag and group-order start change only the stored cart. Edits that need two requests feed
 * the cart returned by the first into the second and merge their errors and messages.
 */
package com.cynolix.cart

import app.api.DataApiResponse
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import app.cart.CartGroupMapper
import app.cart.CartItemMapper
import app.cart.CartMapper
import app.cart.CartSnapshot
import app.cart.CartStorage
import app.cart.PromotionRedemptionFactory
import app.cart.RewardRedemptionFactory
import app.cart.acknowledgeUpsell
import app.cart.withTip
import app.checkout.DefaultTipStorage
import app.di.MenuRepository
import app.favorites.FavoriteOrder
import app.mibenor.MibeNorRepository
import com.cynolix.api.APIDocument
import com.cynolix.api.models.AdditionDonation
import com.cynolix.api.models.Cart
import com.cynolix.api.models.CartAdditionDonation
import com.cynolix.api.models.CartBatchOperation
import com.cynolix.api.models.CartFavoriteOrderAddition
import com.cynolix.api.models.CartGroupAddition
import com.cynolix.api.models.CartGroupUpdate
import com.cynolix.api.models.CartItemAddition
import com.cynolix.api.models.CartItemUpdate
import com.cynolix.api.models.CartOperation
import com.cynolix.api.models.CartOrderHistoryAddition
import com.cynolix.api.models.CartPromotionAddition
import com.cynolix.api.models.CartRemoval
import com.cynolix.api.models.CartRewardAddition
import com.cynolix.api.models.Donation
import com.cynolix.api.models.TimeSlotData
import com.cynolix.checkout.TipButton
import app.giftcards.GiftCard2
import com.cynolix.giftcards.GiftCardRepository
import com.cynolix.ordersession.OrderType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import retrofit2.Response
import rewards.Reward
import rewards.RewardsRepository
import upsell.UpsellRepository
import java.math.BigDecimal

/**
 * The name most callers import; both names are the one repository.
 */
typealias CartRepository2 = CartRepository

/**
 * Keeps the cart on the device. Each operation posts the whole stored cart with the change, and the
 * cart the server returns replaces the stored one.
 */
class CartRepository(
    private val cartApi: CartApi,
    private val cartMapper: CartMapper,
    private val cartItemMapper: CartItemMapper,
    private val cartGroupMapper: CartGroupMapper,
    private val rewardRedemptionFactory: RewardRedemptionFactory,
    private val promotionRedemptionFactory: PromotionRedemptionFactory,
    private val cartStorage: CartStorage,
    private val menuRepository: MenuRepository,
    private val rewardsRepository: RewardsRepository,
    private val upsellRepository: UpsellRepository,
    private val giftCardRepository: GiftCardRepository,
    private val mibeNorRepository: MibeNorRepository,
    private val defaultTipStorage: DefaultTipStorage,
    private val ioScheduler: Scheduler
) {

    fun getCart(): Single<Cart> = cartStorage.observeCart().subscribeOn(ioScheduler)

    fun setCart(cart: Cart): Completable = cartStorage.saveCart(cart).subscribeOn(ioScheduler)

    /**
     * The stored cart, mapped once with the menu, rewards, upsells and gift cards.
     */
    fun observeCart(): Single<CartSnapshot> = getCart().flatMap { mapCart(it) }

    /**
     * Emits the mapped cart again each time the stored cart or the stored gift cards change.
     */
    fun observeCartState(): Observable<CartSnapshot> =
        Observables.combineLatest(cartStorage.cartStream(), giftCardRepository.observeCards().startWithArray(emptyList<GiftCard2>())) { cart, _ -> cart }
            .switchMapSingle { cart -> mapCart(cart!!) }
            .subscribeOn(ioScheduler)

    /**
     * Asks the server for the pickup time slots of each cart that is stored.
     */
    fun observeTimeSlots(): Observable<TimeSlotData> =
        cartStorage.cartStream()
            .switchMapSingle { cart -> cartApi.getTimeSlots(cart!!).mapResponse().map { it.data } }
            .subscribeOn(ioScheduler)

    /**
     * The stored cart is kept when it is for this store and order type, with the tip and delivery ids
     * given (or on refresh) applied to it; otherwise a new cart is started. The server validates the
     * result.
     */
    fun loadCart(
        storeId: Int,
        orderType: OrderType,
        tip: BigDecimal? = null,
        deliveryZoneId: Int? = null,
        deliveryEstimateId: String? = null,
        refresh: Boolean = false
    ): Single<SimpleApiResponse> {
        // The order type is converted once, both to build a new cart and to compare against the
        // stored one.
        val dispositionType = cartMapper.toDispositionType(orderType)
        // fromCallable defers building the new cart; it serves both the mismatch branch and the
        // error fallback.
        val newCart = Single.fromCallable {
            cartMapper.createCart(storeId, dispositionType).withDetails(tip, deliveryZoneId, deliveryEstimateId)
        }
        // Any error while reading the stored cart falls back to the new cart.
        val cart = getCart()
            .flatMap { stored ->
                when {
                    // A different store or order type discards the stored cart and its items, e.g.
                    // stored store 12, requested 15 → new cart.
                    stored.storeId != storeId || stored.dispositionType != dispositionType -> newCart
                    // withDetails always overwrites both delivery ids, so a refresh with no ids
                    // clears them; the tip is only changed when one is given.
                    refresh || tip != null || deliveryZoneId != null || deliveryEstimateId != null ->
                        Single.just(stored.withDetails(tip, deliveryZoneId, deliveryEstimateId))
                    else -> Single.just(stored)
                }
            }
            .onErrorResumeNext(newCart)
        // The server validates whichever cart was chosen, and its returned copy is what gets
        // stored.
        return postCart(cart) { cartApi.validate(it) }
    }

    private fun Cart.withDetails(tip: BigDecimal?, deliveryZoneId: Int?, deliveryEstimateId: String?): Cart =
        (tip?.let { withTip(it) } ?: this).copy(deliveryZoneId = deliveryZoneId, deliveryEstimateId = deliveryEstimateId)

    /**
     * The response value is dropped; callers see only completion or the stream's error.
     */
    fun validateCart(calculateTax: Boolean = false): Completable =
        postCart { cartApi.validate(it, calculateTax) }.ignoreElement()

    /**
     * Empties the order: a new cart for the same store and order type, validated by the server.
     */
    fun reloadCart(): Single<SimpleApiResponse> =
        postCart(getCart().map { cartMapper.createCart(it.storeId, it.dispositionType ?: Cart.DispositionType.TAKE_OUT) }) {
            // A stored cart without a disposition type restarts as TAKE_OUT.
            cartApi.validate(it)
        }

    /**
     * Drops the stored cart, and with it the tip chosen for this order.
     */
    fun clearCart(): Completable =
        cartStorage.removeCart()
            .andThen(Completable.fromAction { defaultTipStorage.setSelectedTip(TipButton.UNSET) })
            .subscribeOn(ioScheduler)

    fun addItem(product: ConfiguredProduct): Single<SimpleApiResponse> =
        postCart { cartApi.addItem(CartItemAddition(it, cartItemMapper.toAdditionItem(product))) }

    /**
     * Adds every product, then the group if there is one, in one batch.
     */
    fun addItems(products: List<ConfiguredProduct>, group: ConfiguredProductGroup? = null): Single<SimpleApiResponse> =
        postCart { cart ->
            val operations = products.map { CartOperation(CartOperation.Type.ADD_ITEM, cartItemMapper.toAdditionItem(it)) } +
                listOfNotNull(group?.let { CartOperation(CartOperation.Type.ADD_GROUP, cartGroupMapper.toAdditionGroup(it)) })
            // One request carries every ADD_ITEM in product order, then at most one ADD_GROUP; an
            // empty product list with no group still posts an empty batch.
            cartApi.batchOperation(CartBatchOperation(cart, operations))
        }

    fun addGroup(group: ConfiguredProductGroup): Single<SimpleApiResponse> =
        postCart { cartApi.addGroup(CartGroupAddition(it, cartGroupMapper.toAdditionGroup(group))) }

    fun updateItem(cartItemKey: String, product: ConfiguredProduct): Single<SimpleApiResponse> =
        postCart { cartApi.updateItem(CartItemUpdate(it, cartItemMapper.toItemUpdate(cartItemKey, product))) }

    fun updateGroup(cartItemKey: String, group: ConfiguredProductGroup): Single<SimpleApiResponse> =
        postCart { cartApi.updateGroup(CartGroupUpdate(it, cartGroupMapper.toGroupUpdate(cartItemKey, group))) }

    /**
     * The cart is replaced through the private addItem chain: add the new configuration, then send
     * an update built from the existing item.
     */
    fun editOneItem(cartItemKey: String, product: ConfiguredProduct): Single<SimpleApiResponse> =
        postCart { addItem(it, cartItemKey, product) }

    /**
     * The existing group is updated first, then the new configuration is added to the cart that
     * update returned.
     */
    fun editOneGroup(cartItemKey: String, group: ConfiguredProductGroup): Single<SimpleApiResponse> =
        postCart { updateGroup(it, cartItemKey, group) }

    /**
     * calculateTax is passed through to the removal request.
     */
    fun removeItem(cartItemKey: String, calculateTax: Boolean = false): Single<SimpleApiResponse> =
        postCart { cartApi.remove(CartRemoval(it, cartItemKey), calculateTax) }

    /**
     * Only the local cart changes; an empty string is stored as null notes.
     */
    fun setSpecialInstructions(instructions: String): Completable =
        getCart().flatMapCompletable { setCart(it.copy(notes = instructions.ifEmpty { null })) }

    fun setUpsellsShown(): Completable =
        getCart().flatMapCompletable { setCart(it.acknowledgeUpsell()) }

    /**
     * With replace, a promotion already in the cart is removed before the new code is added.
     */
    fun addPromotion(promoCode: String, replace: Boolean = false): Single<SimpleApiResponse> =
        postCart { cart ->
            val applied = cart.appliedPromotion
            // The redemption is built once, before the branch, so both paths add the same
            // promotion.
            val promotion = promotionRedemptionFactory.redeemPromotion(promoCode)
            if (replace && applied != null) {
                // The promotion is added to the cart the removal returned, so the add is sent only
                // after the removal response is unwrapped.
                cartApi.remove(CartRemoval(cart, applied.key), false)
                    .mapResponse()
                    .flatMap { cartApi.addPromotion(CartPromotionAddition(it.data, promotion), false) }
            } else {
                cartApi.addPromotion(CartPromotionAddition(cart, promotion), false)
            }
        }

    fun addReward(reward: Reward): Single<SimpleApiResponse> =
        postCart { cartApi.addReward(CartRewardAddition(it, rewardRedemptionFactory.createRewardRedemption(reward)), false) }

    fun applyDonation(donation: Donation): Single<SimpleApiResponse> =
        postCart { cartApi.addDonation(CartAdditionDonation(it, AdditionDonation(donation.amount, donation.type)), false) }

    fun removeDonation(): Single<SimpleApiResponse> =
        postCart { cartApi.removeDonation(it, false) }

    fun addFavoriteOrder(favoriteOrder: FavoriteOrder): Single<SimpleApiResponse> =
        postCart { cartApi.addFavoriteOrder(CartFavoriteOrderAddition(it, favoriteOrder.id)) }

    /**
     * Starts a new cart for the store with the past order's items; notes become its special
     * instructions.
     */
    fun addPastOrder(
        storeId: Int,
        dispositionType: Cart.DispositionType,
        ticketNumber: String,
        notes: String?,
        timeSlotId: Int?
    ): Single<SimpleApiResponse> =
        postCart(Single.fromCallable { cartMapper.createCart(storeId, dispositionType, specialInstructions = notes) }) {
            // The supplied new cart is used instead of the stored one, so the stored cart is
            // replaced by the server's result.
            cartApi.addOrderFromHistory(CartOrderHistoryAddition(it, ticketNumber))
        }

    /**
     * A new take-out cart for the store, marked as a group order.
     */
    fun startGroupOrder(storeId: Int): Completable =
        Single.fromCallable { cartMapper.createCart(storeId, Cart.DispositionType.TAKE_OUT, isGroupOrder = true) }
            .flatMapCompletable { setCart(it) }

    /**
     * zip waits for all five sources; if any one fails, the snapshot fails.
     */
    private fun mapCart(cart: Cart): Single<CartSnapshot> =
        Singles.zip(
            menuRepository.getMenu(),
            rewardsRepository.getCachedRewards(),
            upsellRepository.getCachedUpsells(),
            giftCardRepository.fetchCards(),
            mibeNorRepository.getMappedProductUpsells()
        ) { menu, rewards, upsells, giftCards, productUpsells ->
            cartMapper.mapCart(cart, menu, rewards, upsells, giftCards, productUpsells)
        }

    /**
     * Posts the cart with the operation and stores the cart the server returns.
     */
    private fun postCart(
        cart: Single<Cart> = getCart(),
        request: (Cart) -> Single<Response<APIDocument<Cart>>>
    ): Single<SimpleApiResponse> =
        cart.flatMap { request(it).mapResponse() }
            .flatMapResponse { setCart(it.data) }
            .mapToResult()
            .subscribeOn(ioScheduler)

    /**
     * first throws NoSuchElementException when no item has the key; inside postCart's flatMap that
     * becomes the stream's error.
     */
    private fun addItem(cart: Cart, cartItemKey: String, configuredProduct: ConfiguredProduct) =
        cart.items.first { it.key == cartItemKey }.let { item ->
            cartApi.addItem(CartItemAddition(cart, cartItemMapper.toAdditionItem(configuredProduct)))
                .mapResponse()
                .flatMap { addResponse ->
                    val updatedCart = addResponse.data
                    // The update goes to the cart the add returned, and its response is merged
                    // with the add's so both sets of messages reach the caller.
                    cartApi.updateItem(CartItemUpdate(updatedCart, cartItemMapper.toItemUpdateFromCartItem(item)))
                        .map { updateResponse -> addResponse.mergeUpdateResponse(updateResponse) }
                }
        }

    /**
     * The update's body supplies the cart; the add's errors and messages come first, followed by
     * the update's.
     */
    private fun DataApiResponse<*>.mergeUpdateResponse(updateResponse: Response<APIDocument<Cart>>): Response<APIDocument<Cart>> {
        // A response without a body throws here.
        val responseBody = updateResponse.body()!!
        val messages = this.messages + responseBody.messages
        return Response.success(responseBody.copy(errors = errors + responseBody.errors, messages = messages))
    }

    /**
     * A null group list counts as empty, so a missing key throws NoSuchElementException rather
     * than a null error.
     */
    private fun updateGroup(cart: Cart, cartGroupKey: String, configuredProductGroup: ConfiguredProductGroup) =
        (cart.groups ?: emptyList()).first { it.key == cartGroupKey }.let { group ->
            cartApi.updateGroup(CartGroupUpdate(cart, cartGroupMapper.cartGroupToUpdate(group)))
                .mapResponse()
                .flatMap { updateResponse ->
                    cartApi.addGroup(CartGroupAddition(updateResponse.data, cartGroupMapper.toAdditionGroup(configuredProductGroup)))
                        .map { additionResponse -> updateResponse.mergeAddResponse(additionResponse) }
                }
        }

    /**
     * Same merge with the roles swapped: the update's errors and messages come first, and the
     * add's body supplies the cart that is stored.
     */
    private fun DataApiResponse<*>.mergeAddResponse(addResponse: Response<APIDocument<Cart>>): Response<APIDocument<Cart>> {
        val responseBody = addResponse.body()!!
        val messages = this.messages + responseBody.messages
        return Response.success(responseBody.copy(errors = errors + responseBody.errors, messages = messages))
    }
}
