/*
 * Holds the menu and the result of a corporate menu reload as LiveData for the UI. It reads the
 * menu through MenuRepository and sends product edits to CartEditor and ProductGroupEditor. The
 * menu is loaded once at construction and posted to product, and the find methods read that latest
 * value. reloadCorporateMenu fetches the store 0 menu, re-reads the cached menu into product, and
 * posts either the fetch response or a wrapped error to productGroup. Every subscription goes
 * through addDisposable, and every LiveData write uses postValue, so results may arrive from the
 * IO scheduler.
 */
package app.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.SimpleApiResponse
import app.api.flatMapResponseSingle
import app.base.BaseViewModel
import app.cart.edit.CartEditor
import app.cart.edit.ProductGroupEditor
import app.menu.model.MenuCategory
import app.menu.model.MenuData
import app.menu.model.MenuProduct
import com.cynolix.utils.SimpleApiException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ConfiguredProductViewModel(
    private val menuRepository: MenuRepository,
    private val editProductRepository: CartEditor,
    private val editProductGroupRepository: ProductGroupEditor
) : BaseViewModel() {
    /**
     * Latest menu. It stays null until the first getMenu result is posted, so the find methods
     * return null before then.
     */
    private val mutableProduct: MutableLiveData<MenuData> = MutableLiveData()
    val product: LiveData<MenuData> = mutableProduct

    /**
     * Typed Any because it receives either the SimpleApiResponse of a successful reload or a
     * SimpleApiException that wraps the failure.
     */
    private val mutableProductGroup = MutableLiveData<Any>()
    val productGroup: LiveData<Any> = mutableProductGroup

    init {
        addDisposable(
            menuRepository.getMenu()
                .subscribeBy(
                    onSuccess = { postProductData(it) }
                )
        )
    }

    fun findCategory(categorySlugLabel: String): MenuCategory? {
        return mutableProduct.value?.findCategoryByLabel(categorySlugLabel)
    }

    fun findProductById(productId: Int): MenuProduct? =
        mutableProduct.value?.findItemById(productId)

    fun findProductBySlug(productSlugName: String): MenuProduct? =
        mutableProduct.value?.findItemBySlug(productSlugName)

    /**
     * product is posted from inside loadMenuThenProduct, which runs before subscribeBy posts to
     * productGroup. Observers of productGroup can therefore expect product to hold the refreshed
     * menu.
     */
    fun reloadCorporateMenu() {
        addDisposable(
            menuRepository.fetchMenu(storeId = 0).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .doOnSuccess { logCorporateMenuLoaded(it) }
                .doOnError { logLoadError(it) }
                .flatMapResponseSingle(::loadMenuThenProduct)
                .subscribeBy(
                    onSuccess = ::postProductGroup,
                    onError = ::postError
                )
        )
    }

    fun reloadConfiguredProduct() {
        addDisposable(
            menuRepository.getMenu().withLoadingSingle()
                .subscribeBy(
                    onSuccess = ::postProductUpdate
                )
        )
    }

    /**
     * Only logs the outcome. Neither LiveData is updated.
     */
    fun reloadProductGroup(productId: Int) {
        addDisposable(
            editProductGroupRepository.saveDefaultGroup(productId)
                .subscribeBy(
                    onComplete = ::logProductGroupReloaded,
                    onError = ::logProductGroupReloadFailure
                )
        )
    }

    /**
     * Only logs the outcome. Neither LiveData is updated.
     */
    fun reloadProduct(productId: Int) {
        addDisposable(
            editProductRepository.editProduct(productId)
                .subscribeBy(
                    onComplete = ::logProductReloaded,
                    onError = ::logProductReloadFailure
                )
        )
    }

    /**
     * Ignores the fetch response and re-reads the repository's cached menu, which saving the
     * fetched menu has just replaced. It posts that menu to product as a side effect.
     */
    private fun loadMenuThenProduct(response: SimpleApiResponse): Single<MenuData> {
        return menuRepository.getMenu()
            .doOnSuccess(::postProductResult)
    }

    private fun postProductGroup(response: SimpleApiResponse) {
        mutableProductGroup.postValue(response)
    }

    private fun postProductUpdate(menu: MenuData) {
        mutableProduct.postValue(menu)
    }

    /**
     * Errors become a value on productGroup rather than a stream error, so observers tell success
     * from failure by the value's type.
     */
    private fun postError(error: Throwable) {
        mutableProductGroup.postValue(SimpleApiException(error))
    }

    private fun postProductData(menu: MenuData) {
        mutableProduct.postValue(menu)
    }

    private fun postProductResult(menu: MenuData) {
        mutableProduct.postValue(menu)
    }

    private fun logCorporateMenuLoaded(response: SimpleApiResponse) {
        Timber.i("Successfully loaded corporate store menu")
    }

    private fun logLoadError(error: Throwable) {
        Timber.d(error, "Failed to load corporate store menu")
    }

    private fun logProductGroupReloaded() {
        Timber.i("Successfully reloaded configured product group")
    }

    private fun logProductGroupReloadFailure(error: Throwable) {
        Timber.i("Failed to reload configured product group")
    }

    private fun logProductReloaded() {
        Timber.i("Successfully reloaded configured product")
    }

    private fun logProductReloadFailure(error: Throwable) {
        Timber.i("Failed to reload configured product")
    }
}
