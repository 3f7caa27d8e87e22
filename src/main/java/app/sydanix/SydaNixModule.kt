/*
 * Declares Koin bindings that wire a Retrofit SavedOfferApi, SydaNixStorage over the singleton
 * JsonStore, SavedOfferMapper, SydaNixRepository, PromoCodeStore and two view models. Every
 * binding except the view models is a factory, so each get() builds a new instance. The data stays
 * shared because every storage instance uses the same JsonStore.
 */
package app.sydanix

import app.analytics.AnalyticsManager
import app.ordersession.OrderSessionRepository
import app.storage.JsonStore
import com.cynolix.cart.CartRepository2
import com.cynolix.sydaNix.SavedOfferApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val sydaNixModule = module {
    factory {
        val retrofit: Retrofit = get()
        // Builds a new Retrofit service proxy on each injection.
        retrofit.create(SavedOfferApi::class.java)
    }
    factory {
        val jsonStore: JsonStore = get<JsonStore>()
        SydaNixStorage(jsonStore)
    }
    factory {
        SavedOfferMapper()
    }
    // Built fresh per injection, so each SydaNixRepository gets its own storage and mapper
    // instances.
    factory {
        val api: SavedOfferApi = get<SavedOfferApi>()
        val storage: SydaNixStorage = get<SydaNixStorage>()
        val cache: SavedOfferMapper = get<SavedOfferMapper>()
        val orderSession: OrderSessionRepository = get<OrderSessionRepository>()
        val analytics: AnalyticsManager = get<AnalyticsManager>()
        SydaNixRepository(api, storage, cache, orderSession, analytics)
    }
    factory {
        val context: android.content.Context = get<android.content.Context>()
        PromoCodeStore(context)
    }
    // View models are kept per ViewModel owner, so the repository created here lives as long as
    // that view model.
    viewModel {
        val sydaNixRepository: SydaNixRepository = get<SydaNixRepository>()
        val analytics: AnalyticsManager = get<AnalyticsManager>()
        SydaNixViewModel(sydaNixRepository, analytics)
    }
    viewModel {
        val cartRepository: CartRepository2 = get<CartRepository2>()
        val analytics: AnalyticsManager = get<AnalyticsManager>()
        CartPromoViewModel(cartRepository, analytics)
    }
}
