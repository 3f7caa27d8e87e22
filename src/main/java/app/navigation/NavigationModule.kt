/*
 * Koin module that wires navigation storage, the navigation repository and three view models, each
 * given its dependencies by type through get.
 */
package app.navigation

import android.content.Context

import app.analytics.AnalyticsManager
import app.cart.edit.CartEditor
import app.cart.edit.ProductGroupEditor
import app.delivery.OrderStarter
import app.ordersession.OrderSessionRepository
import app.reorder.ReorderPreferences

import com.cynolix.cart.CartRepository
import com.cynolix.main.MainViewModel
import com.cynolix.delivery.DeliveryRepository

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val navigationModule = module {
    // One NavigationRepository is shared across the graph. It receives the NavigationStorage built
    // by the factory below once, when the single is first resolved.
    single { NavigationRepository(get<NavigationStorage>()) }

    // Each request builds a new NavigationStorage, but every instance opens the same preferences
    // file and so sees the same data.
    factory { NavigationStorage(get<Context>()) }

    factory { ReorderPreferences(get<Context>()) }

    viewModel {
        MainViewModel(
            get<CartRepository>(),
            get<OrderSessionRepository>(),
            get<ProductGroupEditor>(),
            get<CartEditor>(),
            mainRepository = get<NavigationRepository>()
        )
    }
    viewModel {
        DeliveryEstimateViewModel(
            get<DeliveryRepository>(),
            get<OrderStarter>(),
            get<OrderSessionRepository>()
        )
    }

    viewModel {
        DeliveryAvailabilityViewModel(get<DeliveryRepository>(), get<AnalyticsManager>())
    }
}
