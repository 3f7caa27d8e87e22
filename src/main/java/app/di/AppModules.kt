/*
 * Declares the Koin dependency graph for the menu, cart-editing and MibeNor features. Repositories
 * and the MenuApi are singletons shared across the app, while storages, editors, trackers and view
 * models are factories that are built fresh on each lookup. Each get() resolves a constructor
 * argument by type from the same container. That resolution is lazy and runs when a consumer first
 * asks.
 */
package app.di

import app.cart.edit.ConfiguredGroupChangeTracker
import app.cart.edit.CartEditor
import app.cart.edit.EditComboStorage
import app.cart.edit.EditGroupStorage
import app.cart.edit.EditProductGroupViewModel
import app.cart.edit.EditProductGroupViewModel2
import app.cart.edit.EditProductStorage
import app.cart.edit.EditProductViewModel
import app.cart.edit.ProductChangeTracker
import app.cart.edit.ProductEditViewModel
import app.cart.edit.ProductGroupEditor
import app.cart.edit.ProductGroupSlotViewModel
import app.menu.model.MenuMapper
import app.mibenor.MibeNorMapper
import app.mibenor.MibeNorRepository
import app.mibenor.MibeNorStorage
import app.mibenor.MibeNorViewModel
import com.cynolix.cart.CalorieCalculator
import com.cynolix.cart.ConfiguredProductBuilder
import com.cynolix.menu.MenuApi
import com.cynolix.menu.product.ProductSource
import com.cynolix.menu.product.ingredients.IngredientsViewModel
import org.koin.dsl.module
import tooltip.DeliveryFeeTooltipViewModel
import retrofit2.Retrofit

val appModule = module {
    // Built once; MenuMapper and MenuDataStorage are created inline here, so they belong to this
    // repository alone rather than being shared definitions.
    single { MenuRepository(get(), MenuMapper(), MenuDataStorage(get()), get()) }
    single { MibeNorRepository(get(), get(), MibeNorStorage(get())) }
    // Retrofit is itself looked up from the container; if no Retrofit definition exists, resolving
    // MenuApi fails at first use.
    single<MenuApi> { get<Retrofit>().create(MenuApi::class.java) }
    factory { MibeNorMapper(get(), get()) }
    factory { ConfiguredProductBuilder() }
    factory { EditProductStorage(get()) }
    factory { CartEditor(get(), get(), get(), get(), get()) }
    factory { EditGroupStorage(get()) }
    factory { ProductGroupEditor(get(), get(), get(), get()) }
    factory { EditComboStorage(get()) }
    factory { ProductChangeTracker(get()) }
    factory { ConfiguredGroupChangeTracker(get()) }
    factory { ConfiguredProductViewModel(get(), get(), get()) }
    factory { MibeNorViewModel(get()) }
    factory { EditProductViewModel(get()) }
    factory { EditProductGroupViewModel2(get()) }
    // Callers must pass parametersOf(productId, isCombo) in this order, because destructured
    // values are matched by position; productId may be null.
    factory { (productId: String?, isCombo: Boolean) -> ProductEditViewModel(productId, isCombo, get(), get(), get(), get()) }
    factory { (groupId: String?, isCustomizable: Boolean, isCombo: Boolean) ->
        EditProductGroupViewModel(
            groupId,
            isCustomizable,
            get(),
            get(),
            get(),
            get(),
            isCombo
        )
    }
    factory { (slot: Int, productId: Int) -> ProductGroupSlotViewModel(slot, productId, get()) }
    factory { (productSource: ProductSource) -> IngredientsViewModel(productSource, get(), get()) }
    factory { DeliveryFeeTooltipViewModel() }
    factory { CalorieCalculator() }
}
