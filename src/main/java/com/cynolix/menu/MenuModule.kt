/*
 * Registers the menu feature's dependencies in a Koin module. Repositories and the Retrofit-built
 * MenuApi are singletons, created once and shared. Mappers, CartSession and the product-editing
 * helpers are factories, so every resolution builds a new instance. As a result, each view model
 * that asks for a CartSession or an edit repository gets its own, except where it receives one
 * through a singleton. Several view models take runtime parameters, which callers must supply in
 * the declared order.
 */
package com.cynolix.menu

import analytics.Analytics
import com.cynolix.cart.CartSession
import com.cynolix.menu.product.EditProductGroupRepository
import com.cynolix.menu.product.EditProductGroupViewModel
import com.cynolix.menu.product.EditProductRepository
import com.cynolix.menu.product.EditProductViewModel
import com.cynolix.menu.product.IngredientRepository
import com.cynolix.menu.product.ProductCatalog
import com.cynolix.menu.product.ProductDetailsViewModel
import com.cynolix.menu.product.ProductGroupDetailsViewModel
import com.cynolix.menu.product.ProductOptions
import com.cynolix.menu.product.ProductSlotLogic
import com.cynolix.menu.product.ProductSlotViewModel
import com.cynolix.menu.product.ProductSource
import com.cynolix.menu.product.ingredients.IngredientSelectorViewModel
import com.cynolix.mibeNor.MibeNorDataStorage
import com.cynolix.mibeNor.MibeNorMapper
import com.cynolix.mibeNor.MibeNorRepository
import com.cynolix.mibeNor.MibeNorViewModel
import mappers.MenuMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import storage.StorageHelper
import tracking.CompositeTracker

internal val menuModule = module {
    // Data
    single {
        // MenuMapper and MenuDataStorage are built inline rather than resolved, so only this
        // repository instance holds them. StorageHelper and CompositeTracker must be bound in some
        // loaded module, or resolution fails.
        MenuRepository(
            menuApi = get(),
            menuMapper = MenuMapper(),
            menuDataStorage = MenuDataStorage(storageHelper = get<StorageHelper>()),
            crashReporting = get<CompositeTracker>()
        )
    }
    single {
        // Although MibeNorMapper is a factory, this singleton resolves it only once, so it
        // keeps one mapper, and that mapper's CartSession, for as long as the repository lives.
        MibeNorRepository(
            storeApi = get(),
            mapper = get(),
            dataStorage = MibeNorDataStorage(storageHelper = get())
        )
    }
    // The Retrofit proxy is created once and reused, which needs a Retrofit binding from another
    // module.
    single<MenuApi> {
        get<Retrofit>().create(MenuApi::class.java)
    }
    // Mapper
    factory { MibeNorMapper(menuRepository = get(), cartSession = get()) }
    // State
    factory { CartSession() }
    // Product editing
    factory { ProductOptions(get()) }
    // These positional get() calls are resolved by each constructor parameter's type, not by
    // position. Each of those types needs its own binding.
    factory { EditProductRepository(get(), get(), get(), get()) }
    factory { ProductCatalog(get()) }
    factory { EditProductGroupRepository(get(), get(), get(), get()) }
    // The explicit type argument pins the lookup to the Analytics binding.
    factory { IngredientRepository(get<Analytics>()) }
    factory { ProductSlotLogic(get<Analytics>()) }
    // ViewModel
    viewModel { MenuViewModel(menuRepository = get(), editProductRepository = get(), editProductGroupRepository = get()) }
    viewModel { MibeNorViewModel(mibeNorRepository = get()) }
    viewModel { EditProductViewModel(editProductRepository = get()) }
    viewModel { EditProductGroupViewModel(editProductGroupRepository = get()) }
    // The values are destructured from the caller's parametersOf in order, so callers must pass
    // the id string first and the flag second. A wrong order or type fails when the view model is
    // resolved.
    viewModel { (id: String, isModifyingOrder: Boolean) ->
        ProductDetailsViewModel(
            id,
            isModifyingOrder,
            editProductRepository = get(),
            cartRepository = get(),
            cartSession = get(),
            analytics = get()
        )
    }
    viewModel { (id: String, isModifyingOrder: Boolean) ->
        ProductGroupDetailsViewModel(
            id,
            isModifyingOrder,
            editProductGroupRepository = get(),
            cartRepository = get(),
            cartSession = get(),
            analytics = get()
        )
    }
    // The index comes first and the page size second, matching the caller's parametersOf order.
    viewModel { (productIndex: Int, productsPerPage: Int) ->
        ProductSlotViewModel(
            productIndex,
            productsPerPage,
            menuRepository = get()
        )
    }
    // The ProductSource must be passed as the only parameter when this view model is requested.
    viewModel { (source: ProductSource) ->
        IngredientSelectorViewModel(source, editProductRepository = get(), ingredientRepository = get())
    }
}
