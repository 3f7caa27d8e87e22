/*
 * Registers the cart and checkout objects in a Koin module. The cart repository is built by hand
 * inside one single definition, its API comes from Retrofit, and the rest are resolved by
 * constructor type through get(). A single gives one shared instance, a factory gives a new
 * instance per lookup, and viewModel gives one managed as an Android ViewModel.
 */
package app.cart

import android.content.Context
import app.analytics.AnalyticsManager
import app.cart.edit.MikesWayFormatter
import app.cart.edit.NonMikesWayFormatter
import app.cart.edit.ProductDescriptionFormatter
import app.checkout.DefaultTipStorage
import app.di.MenuRepository
import app.mibenor.MibeNorRepository
import app.storage.JsonStore
import com.cynolix.cart.CartApi
import com.cynolix.cart.CartRepository2
import com.cynolix.giftcards.GiftCardRepository
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import rewards.RewardsRepository
import upsell.UpsellRepository

val checkoutModule = module {

  // One OrderSessionStore is created here and passed to each mapper and redemption factory below,
  // so they all share it. It is not registered in the module, so nothing else can resolve it.
  single {
    val context = get<Context>()
    val analytics = get<AnalyticsManager>()
    val store = OrderSessionStore(context, analytics)
    val cartDomainMapper = CartItemMapper(store)
    val cartGroupMapper = CartGroupMapper(store)
    val rewardRedemptionFactory = RewardRedemptionFactory(store)
    val promotionRedemptionFactory = PromotionRedemptionFactory(store)
    val cartApi = get<CartApi>()
    val cartMapper = CartMapper(store)
    val jsonStore = get<JsonStore>()
    val cartStorage = CartStorage(jsonStore)
    val menuRepository = get<MenuRepository>()
    val rewardRepository = get<RewardsRepository>()
    val upsellRepository = get<UpsellRepository>()
    val giftCardRepository = get<GiftCardRepository>()
    val mibeNorRepository = get<MibeNorRepository>()
    val defaultTipStorage = get<DefaultTipStorage>()
    val schedulerProvider = Schedulers.io()


    CartRepository2(cartApi, cartMapper, cartDomainMapper, cartGroupMapper, rewardRedemptionFactory
        , promotionRedemptionFactory, cartStorage, menuRepository, rewardRepository,
        upsellRepository, giftCardRepository, mibeNorRepository, defaultTipStorage, schedulerProvider)
  }

  // The get<CartApi>() call in the repository block resolves to this definition. Koin looks
  // definitions up when they are first requested, so declaring it after the repository works.
  single { get<Retrofit>().create(CartApi::class.java) }
  viewModel { CartViewModel(get(), get(), get(), get(), get(), get()) }
  viewModel { CartStateViewModel(get()) }

  factory { MikesWayFormatter() }
  factory { NonMikesWayFormatter() }
  factory { ProductDescriptionFormatter(get(), get()) }
  factory { CheckoutCartLoader(get(), get(), get(), get()) }
  factory { PickupTimeMapper(get(), get()) }
  factory { PickupTimeStorage(get()) }
  viewModel { PickupTimeViewModel(get(), get(), get()) }
  factory { CartTracker(get()) }
  factory { DeliveryTimeStore(get()) }
}
