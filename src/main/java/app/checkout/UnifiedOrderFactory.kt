/*
 * Assembles the UnifiedOrder to submit from the caller's OrderInformation plus the current cart
 * and customer. createOrder maps the delivery location up front, then zips the cart and customer
 * Singles. buildUnifiedOrder runs once both have emitted, and an error from either fails the
 * returned Single.
 */
package app.checkout

import app.cart.OrderSessionStore
import app.customer.CustomerRepository
import app.delivery2.DeliveryLocationMapper
import com.cynolix.api.models.Cart
import com.cynolix.api.models.ElvetroPickupDetails
import com.cynolix.api.models.Customer
import com.cynolix.api.models.DeliveryAddress
import com.cynolix.api.models.UnifiedOrder
import com.cynolix.cart.CartRepository2
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class UnifiedOrderFactory(
        private val cartRepository: CartRepository2,
        private val customerRepository: CustomerRepository,
        private val cartIdGenerator: OrderSessionStore,
        private val deliveryMapper: DeliveryLocationMapper
) {
    fun createOrder(orderInformation: OrderInformation): Single<UnifiedOrder> {
        // Mapped at call time, outside the Single, so an exception from the mapper is thrown to
        // the caller rather than delivered as an error of the Single.
        val deliveryAddress = deliveryMapper.toDeliveryAddress(orderInformation.deliveryLocation)
        val pickupInfo = orderInformation.elvetroPickupInfo
        return Single.zip(cartRepository.getCart(), customerRepository.fetchCustomer(), BiFunction { cart: Cart, customer: Customer ->
            buildUnifiedOrder(orderInformation, pickupInfo, deliveryAddress, cart, customer)
        })
    }

    private fun buildUnifiedOrder(info: OrderInformation, pickupInfo: ElvetroPickupDetails?, deliveryAddress: DeliveryAddress?, cart: Cart, customer: Customer): UnifiedOrder {
        // targetStatus is COMPLETED for every order built here.
        return UnifiedOrder(
                cart = cart.copy(
                        menuType = when (cart.dispositionType) {
                            Cart.DispositionType.ELVETRO -> Cart.MenuType.ELVETRO
                            Cart.DispositionType.DELIVERY -> Cart.MenuType.DELIVERY
                            Cart.DispositionType.DINE_IN -> Cart.MenuType.IN_STORE
                            Cart.DispositionType.TAKE_OUT -> Cart.MenuType.TAKE_OUT
                            else -> null
                        }
                ),
                customer = customer,
                orderSessionId = cartIdGenerator.getOrCreateSessionId(),
                payment = info.payment,
                targetStatus = UnifiedOrder.TargetStatus.COMPLETED,
                elvetroPickupDetails = pickupInfo,
                deliveryAddress = deliveryAddress,
                deliveryInstructions = info.driverInstructions,
                deliveryTime = info.deliveryTime,
                groupId = info.groupOrder?.groupId,
                pickupTime = info.pickupTime
        )
    }
}
