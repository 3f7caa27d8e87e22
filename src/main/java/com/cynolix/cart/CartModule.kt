package com.cynolix.cart

import analytics.Analytics2
import android.content.Context
import android.content.res.Resources
import com.cynolix.authentication.UserRepository
import com.cynolix.checkout.CheckoutSession
import com.cynolix.checkout.CheckoutSettings
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.giftcards.GiftCardRepository
import com.cynolix.menu.MenuRepository
import com.cynolix.menu.product.ConfiguredProductFormatter
import com.cynolix.menu.product.MikesWayIngredientFormatter
import com.cynolix.menu.product.NonMikesWayIngredientFormatter
import com.cynolix.ordersession.OrderSessionRepository
import com.cynolix.rewards.RewardsRepository
import com.cynolix.stores.StoreRepository
import com.cynolix.upsells.UpsellRepository
import customer.CustomerRepository
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val cartModule = module {

  // The local store is created here rather than registered, so only this repository and its
  // mappers can reach it; as a single, the repository is built once per Koin context.
  single {
    val context = get<Context>()
    val analytics2 = get<Analytics2>()
    // All cart mappers share a single local store instance
    val cartLocalStore = CartLocalStore(context, analytics2)
    val cartItemMapper = CartItemMapper(cartLocalStore)
    val cartGroupMapper = CartGroupMapper(cartLocalStore)
    val cartRewardMapper = CartRewardMapper(cartLocalStore)
    val cartPromotionMapper = CartPromotionMapper(cartLocalStore)
    // Arguments are positional and must follow the constructor's parameter order.
    CartRepository(
        get<CartApi>(),
        CartMapper(cartLocalStore),
        cartItemMapper,
        cartGroupMapper,
        cartRewardMapper,
        cartPromotionMapper,
        CartDataStorage(get()),
        get<MenuRepository>(),
        get<RewardsRepository>(),
        get<UpsellRepository>(),
        get<GiftCardRepository>(),
        get<CheckoutSession>(),
        Schedulers.io()
    )
  }

  // The Retrofit proxy is created once and reused by every consumer of CartApi.
  single {
    val retrofit = get<Retrofit>()
    retrofit.create(CartApi::class.java)
  }

  viewModel {
    CartViewModel(
        get<CartRepository>(),
        get<CustomerRepository>(),
        get<UserRepository>(),
        get<CartRefresher>(),
        get<Analytics2>(),
        get<DeliveryRepository>())
  }

  viewModel {
    CartOnlyViewModel(get<CartRepository>())
  }

  factory {
    MikesWayIngredientFormatter()
  }

  factory {
    NonMikesWayIngredientFormatter()
  }

  // Each request builds a new formatter, together with new ingredient formatters.
  factory {
    ConfiguredProductFormatter(
        get<MikesWayIngredientFormatter>(),
        get<NonMikesWayIngredientFormatter>()
    )
  }

  // A factory gives each caller a new refresher, yet every one wraps the same singleton
  // CartRepository.
  factory {
    CartRefresher(
        get<StoreRepository>(),
        get<CartRepository>(),
        get<OrderSessionRepository>(),
        get<DeliveryRepository>())
  }

  factory {
    CartMessageFormatter(get<Resources>(), get<CheckoutSettings>())
  }

  factory {
    CartResourceProvider(get<Context>())
  }

  viewModel { PickupTimeViewModel(get<StoreRepository>(), get<CartRepository>(), get<CartMessageFormatter>()) }

  factory { CartPreferences(get<Analytics2>()) }
}
