/*
 * Registers the group order dependencies with Koin. Storage helpers are factories, built fresh on
 * each injection. The two view models are created through Koin's view model scope. The repository
 * and API are singletons shared by every consumer. Each get() is resolved by type from the modules
 * that are loaded.
 */
package app.groupOrder

import com.cynolix.groupOrder.GroupOrderApi
import com.cynolix.groupOrder.GroupOrderRepository
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val groupOrderModule = module {
    factory { GroupOrderShownStore(context = get()) }
    factory { PickupTimeStorage(context = get()) }
    factory { GroupOrderStorage(get(), context = get()) }
    viewModel {
        GroupOrderViewModel(
            customerRepository = get(),
            groupOrderRepository = get(),
            cartRepository = get(),
            startOrder = get(),
            storeRepository = get()
        )
    }
    viewModel {
        GroupOrderViewModel2(
            groupOrderRepository = get(),
            groupOrderPickupTimeStorage = get()
        )
    }
    single {
        GroupOrderRepository(
            groupOrderApi = get(),
            groupOrderDataStorage = get(),
            ioScheduler = Schedulers.io(),
            storeRepository = get(),
            pickupTimeMapper = get()
        )
    }
    // The API is created from the injected Retrofit instance, so it uses that instance's base URL
    // and converters.
    single<GroupOrderApi> { get<Retrofit>().create(GroupOrderApi::class.java) }
}
