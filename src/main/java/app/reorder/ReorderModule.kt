/*
 * Registers the reorder feature's Koin bindings. SavedOrderStorage and SavedOrderMapper are built
 * anew on each lookup. One shared SavedOrderRepository is built from them plus the cart, session,
 * menu and delivery repositories, and ReorderViewModel gets that repository.
 */
package app.reorder

import app.cart.CheckoutCartLoader
import app.di.MenuRepository
import app.ordersession.OrderSessionRepository
import app.storage.JsonStore
import com.cynolix.cart.CartRepository
import com.cynolix.delivery.DeliveryRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Module for the reorder feature.
 */
val reorderModule = module {
    factory {
        SavedOrderStorage(
            storageRepository = get<JsonStore>()
        )
    }

    factory {
        SavedOrderMapper()
    }

    // Declared with single, so every consumer gets the same repository instance and shares any
    // state it holds.
    single {
        SavedOrderRepository(
            savedOrderDataStorage = get<SavedOrderStorage>(),
            cartRepository = get<CartRepository>(),
            orderSessionRepository = get<OrderSessionRepository>(),
            savedOrderMapper = get<SavedOrderMapper>(),
            menuRepository = get<MenuRepository>(),
            deliveryRepository = get<DeliveryRepository>()
        )
    }

    viewModel {
        ReorderViewModel(
            savedOrderRepository = get<SavedOrderRepository>(),
            cartRefresher = get<CheckoutCartLoader>(),
            cartRepository = get<CartRepository>()
        )
    }
}
