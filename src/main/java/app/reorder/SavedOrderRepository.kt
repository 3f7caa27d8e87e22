/*
 * Builds saved orders from the current cart and keeps them in storage as a newest-first list. Both
 * save paths fetch the cart, menu and order session, and optionally delivery availability, in
 * parallel with Single.zip. They rebuild the cart with a zero tip, map it through SavedOrderMapper
 * and hand it to saveOrder. saveOrder reads the stored list, prepends the order and writes the
 * whole list back.
 */
package app.reorder

import app.di.MenuRepository
import app.ordersession.OrderSessionRepository
import com.cynolix.api.models.Cart
import com.cynolix.cart.CartRepository2
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.reorder.SavedOrder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

/**
 * ioScheduler defaults to Schedulers.io() and can be replaced with a test scheduler.
 */
class SavedOrderRepository(
    private val savedOrderDataStorage: SavedOrderStorage,
    private val cartRepository: CartRepository2,
    private val orderSessionRepository: OrderSessionRepository,
    private val savedOrderMapper: SavedOrderMapper,
    private val menuRepository: MenuRepository,
    private val deliveryRepository: DeliveryRepository,
    private val ioScheduler: Scheduler = Schedulers.io()
) {

    /**
     * Single.zip waits for all four sources, and if any one fails the Completable fails and
     * nothing is saved.
     */
    fun saveCurrentCart(): Completable = Single.zip(
        cartRepository.getCart(),
        menuRepository.getMenu(),
        orderSessionRepository.fetchOrderSession(),
        deliveryRepository.fetchStoredAvailability()
    ) { apiCart, menu, orderSession, deliveryEstimateInformation ->
        // Rebuild the cart from the fields worth keeping in a saved order
        val cart = Cart(
            additionalTaxes = apiCart.additionalTaxes,
            displayOrder = apiCart.displayOrder,
            groups = apiCart.groups,
            items = apiCart.items,
            nonTaxable = apiCart.nonTaxable,
            standardTaxes = apiCart.standardTaxes,
            storeId = apiCart.storeId,
            subTotal = apiCart.subTotal,
            taxable = apiCart.taxable,
            total = apiCart.total,
            dispositionType = apiCart.dispositionType,
            deliveryZoneId = apiCart.deliveryZoneId,
            notes = apiCart.notes,
            tips = BigDecimal.ZERO,
            isGroupOrder = apiCart.isGroupOrder
        )
        // The tip is zeroed and the fields not copied above are left out before saving; reorder
        // later takes the tip from the live cart.
        savedOrderMapper.toSavedOrder(cart, menu, orderSession, deliveryEstimateInformation)
    }.flatMapCompletable(::saveOrder)

    /**
     * Delivery availability is not fetched, so the saved order carries no delivery location or
     * driver instructions.
     */
    fun saveCurrentCartWithoutDelivery(): Completable = Single.zip(
        cartRepository.getCart(),
        menuRepository.getMenu(),
        orderSessionRepository.fetchOrderSession()
    ) { apiCart, menu, orderSession ->
        val cart = Cart(
            additionalTaxes = apiCart.additionalTaxes,
            displayOrder = apiCart.displayOrder,
            groups = apiCart.groups,
            items = apiCart.items,
            nonTaxable = apiCart.nonTaxable,
            standardTaxes = apiCart.standardTaxes,
            storeId = apiCart.storeId,
            subTotal = apiCart.subTotal,
            taxable = apiCart.taxable,
            total = apiCart.total,
            dispositionType = apiCart.dispositionType,
            deliveryZoneId = apiCart.deliveryZoneId,
            notes = apiCart.notes,
            tips = BigDecimal.ZERO,
            isGroupOrder = apiCart.isGroupOrder
        )
        // Passing null makes the mapper store null delivery fields even for delivery sessions.
        savedOrderMapper.toSavedOrder(cart, menu, orderSession, null)
    }.flatMapCompletable(::saveOrder)

    // Puts the order first and keeps at most five saved orders
    fun saveOrder(savedOrder: SavedOrder): Completable = loadSavedOrders()
        .flatMapCompletable { orders ->
            val newOrders = orders.toMutableList()
            // Index 0 is the newest, which is the order ReorderViewModel.reorder() picks with
            // first().
            newOrders.add(0, savedOrder)

            // Only one entry is dropped, so the cap holds as long as storage already has at most
            // five. Example: five stored plus one new gives six, and the oldest is removed to
            // leave five.
            if (newOrders.size > 5) {
                newOrders.removeAt(newOrders.lastIndex)
            }

            // The full list replaces what was stored.
            savedOrderDataStorage.saveSavedOrders(newOrders)
        }

    /**
     * A failed read becomes an empty list, so saveOrder then writes a list holding only the new
     * order.
     */
    fun loadSavedOrders() = savedOrderDataStorage.observeSavedOrders()
        .onErrorReturnItem(emptyList())
        .subscribeOn(ioScheduler)

    /**
     * Unlike loadSavedOrders, errors are not replaced here and reach the subscriber.
     */
    fun streamSavedOrders(): Observable<List<SavedOrder>> = savedOrderDataStorage.loadSavedOrders()
        .subscribeOn(ioScheduler)
}
