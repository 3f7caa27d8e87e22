/*
 * Koin definitions that wire the cart feature: a singleton CartRepository built over a Retrofit
 * CartApi, plus the view models, formatters, pickup-time helpers and checkout loader that pull
 * from it. Every CartRepository mapper receives the same OrderSessionStore created inside its
 * single block, while the factory at the end hands out a separate OrderSessionStore on each
 * request. Koin resolves dependencies lazily at first lookup, so declaring CartApi after
 * CartRepository still works.
 */
package com.cynolix.cart

import app.analytics.AnalyticsManager
import app.cart.CartGroupMapper
import app.cart.CartItemMapper
import app.cart.CartMapper
import app.cart.CartStorage
import app.cart.CartViewModel
import app.cart.CheckoutCartLoader
import app.cart.OrderSessionStore
import app.cart.PickupTimeMapper
import app.cart.PickupTimeStorage
import app.cart.PickupTimeViewModel
import app.cart.PromotionRedemptionFactory
import app.cart.RewardRedemptionFactory
import app.checkout.DefaultTipStorage
import app.checkout.PickupTimeFormatter
import app.mibenor.MibeNorRepository
import android.content.Context
import android.content.res.Resources
import app.account.UserRepository
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.giftcards.GiftCardRepository
import app.di.MenuRepository
import app.cart.edit.MikesWayFormatter
import app.cart.edit.NonMikesWayFormatter
import app.cart.edit.ProductDescriptionFormatter
import app.ordersession.OrderSessionRepository
import rewards.RewardsRepository
import app.delivery.StoreRepository
import upsell.UpsellRepository
import app.customer.CustomerRepository
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val cartModule = module {

  // Built once per Koin container, so every view model, loader and other consumer that asks for
  // CartRepository gets this same instance.
  single {
    val context = get<Context>()
    val analytics = get<AnalyticsManager>()
    // All cart mappers share a single local store instance
    val cartLocalStore = OrderSessionStore(context, analytics)
    val cartItemMapper = CartItemMapper(cartLocalStore)
    val cartGroupMapper = CartGroupMapper(cartLocalStore)
    val cartRewardMapper = RewardRedemptionFactory(cartLocalStore)
    val cartPromotionMapper = PromotionRedemptionFactory(cartLocalStore)
    // Arguments are positional, so their order must match the CartRepository constructor; the last
    // argument is RxJava's io scheduler.
    CartRepository(
        get<CartApi>(),
        CartMapper(cartLocalStore),
        cartItemMapper,
        cartGroupMapper,
        cartRewardMapper,
        cartPromotionMapper,
        CartStorage(get()),
        get<MenuRepository>(),
        get<RewardsRepository>(),
        get<UpsellRepository>(),
        get<GiftCardRepository>(),
        get<MibeNorRepository>(),
        get<DefaultTipStorage>(),
        Schedulers.io()
    )
  }

  single {
    val retrofit = get<Retrofit>()
    // Retrofit generates the CartApi implementation from the interface, and resolution fails
    // unless a Retrofit is registered in the container.
    retrofit.create(CartApi::class.java)
  }

  viewModel {
    CartViewModel(
        get<CartRepository>(),
        get<CustomerRepository>(),
        get<UserRepository>(),
        get<CheckoutCartLoader>(),
        get<AnalyticsManager>(),
        get<DeliveryRepository>())
  }

  viewModel {
    CartOnlyViewModel(get<CartRepository>())
  }

  factory {
    MikesWayFormatter()
  }

  factory {
    NonMikesWayFormatter()
  }

  // Both formatters are factories, so each ProductDescriptionFormatter gets its own fresh
  // instances rather than shared ones.
  factory {
    ProductDescriptionFormatter(
        get<MikesWayFormatter>(),
        get<NonMikesWayFormatter>()
    )
  }

  factory {
    CheckoutCartLoader(
        get<StoreRepository>(),
        get<CartRepository>(),
        get<OrderSessionRepository>(),
        get<DeliveryRepository>())
  }

  factory {
    PickupTimeMapper(get<Resources>(), get<PickupTimeFormatter>())
  }

  factory {
    PickupTimeStorage(get<Context>())
  }

  viewModel { PickupTimeViewModel(get<StoreRepository>(), get<CartRepository>(), get<PickupTimeMapper>()) }

  // Each lookup builds a new instance, distinct from the one the CartRepository mappers hold.
  factory { OrderSessionStore(get<Context>(), get<AnalyticsManager>()) }
}
