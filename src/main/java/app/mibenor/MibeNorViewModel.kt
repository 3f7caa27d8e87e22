/*
 * Exposes the repository's cached upsell categories, enabled item categories and upsell groups to
 * the UI as LiveData. Three independent subscriptions start in init. Each is observed on the main
 * thread so its setter can assign value directly, and each disposable is registered with the base
 * class. Only successful results are delivered, so a LiveData keeps its previous value, null at
 * first, until its Single succeeds.
 */
package app.mibenor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.menu.model.MenuCategory
import com.cynolix.menu.data.ProductGroup
import com.cynolix.mibeNor.UpsellProductCategory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class MibeNorViewModel(
    mibeNorRepository: MibeNorRepository,
) : BaseViewModel() {
    private val upsellProductsData = MutableLiveData<List<UpsellProductCategory>>()
    val upsellProducts: LiveData<List<UpsellProductCategory>> = upsellProductsData

    private val itemCategoriesData = MutableLiveData<List<MenuCategory>>()
    /**
     * Private, and read only by isItemCategoryEnabled.
     */
    private val itemCategories: LiveData<List<MenuCategory>> = itemCategoriesData

    private val upsellGroupsData = MutableLiveData<List<ProductGroup>>()
    val upsellGroups: LiveData<List<ProductGroup>> = upsellGroupsData

    init {
        // Results arrive in whatever order the three Singles finish, not in the order they are
        // started here.
        addDisposable(
            mibeNorRepository
                .getMappedProductUpsells()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = ::setUpsellProducts),
        )

        addDisposable(
            mibeNorRepository
                .getEnabledItemCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = ::setItemCategories),
        )

        addDisposable(
            mibeNorRepository
                .getMappedUpsellGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = ::setUpsellGroups),
        )
    }

    /**
     * Returns false while categories are still unloaded or the list is empty. contains relies on
     * MenuCategory equality, so the argument must equal an entry read back from storage.
     */
    fun isItemCategoryEnabled(category: MenuCategory) = itemCategories.value?.contains(category) == true

    private fun setUpsellProducts(list: List<UpsellProductCategory>) {
        // Setting value directly is allowed here because observeOn delivers on the main thread.
        upsellProductsData.value = list
    }

    private fun setItemCategories(list: List<MenuCategory>) {
        itemCategoriesData.value = list
    }

    private fun setUpsellGroups(list: List<ProductGroup>) {
        upsellGroupsData.value = list
    }
}
