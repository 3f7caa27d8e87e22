/*
 * Exposes the menu and API outcomes to the UI as LiveData. Construction subscribes once to the
 * repository's menu. loadMenu repeats that read with loading shown. loadCorporateMenu fetches
 * store 0 and then reads the menu again, so the menu LiveData picks up the refreshed cache. The
 * lookup methods search the latest menu value and return null until one has been delivered. Every
 * subscription is registered through addDisposable.
 */
package com.cynolix.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import models.MenuCategory
import models.MenuData
import com.cynolix.app.BaseViewModel
import com.cynolix.menu.product.EditProductGroupRepository
import com.cynolix.menu.product.EditProductRepository
import com.cynolix.utils.SimpleApiException
import app.api.ApiResult
import app.api.ApiSuccess
import common.flatMapSuccess
import logging.Logger
import io.reactivex.rxkotlin.subscribeBy

class MenuViewModel(
        private val menuRepository: MenuRepository,
        private val editProductRepository: EditProductRepository,
        private val editProductGroupRepository: EditProductGroupRepository
) : BaseViewModel() {
    private val _menu = MutableLiveData<MenuData>()
    val menu = _menu as LiveData<MenuData>

    private val errorData = MutableLiveData<ApiResult>()
    val errors = errorData as LiveData<ApiResult>

    /**
     * The first menu comes from storage unless a repository fetch has already replaced the cached
     * source.
     */
    init {
        addDisposable(menuRepository.getMenu().subscribeBy(
                onSuccess = { _menu.postValue(it) }
        ))
    }

    private fun onCorporateMenuLoaded(success: ApiSuccess) = Logger.info("Successfully loaded corporate store menu")

    private fun onCorporateMenuError(t: Throwable) = Logger.error(t, "Failed to load corporate store menu")

    /**
     * Reads the value synchronously, and postValue delivers on the main thread later, so a menu
     * posted moments ago may not be visible yet.
     */
    fun findProductById(id: Int) = _menu.value?.findProductById(id)

    fun findProductBySlug(productSlugName: String) = _menu.value?.findProductBySlug(productSlugName)

    fun findCategoryBySlug(categorySlugLabel: String): MenuCategory? = _menu.value?.findCategoryBySlug(categorySlugLabel)

    /**
     * Store id 0 is the store this method logs as the corporate store menu.
     */
    fun loadCorporateMenu() {
        addDisposable(menuRepository.loadMenu(storeId = 0)
                .withLoading()
                .doOnSuccess(::onCorporateMenuLoaded)
                .doOnError(::onCorporateMenuError)
                .flatMapSuccess { _ -> menuRepository.getMenu().doOnSuccess { _menu.postValue(it) } }
                .subscribeBy(
                        onError = { errorData.postValue(SimpleApiException(it)) },
                        onSuccess = { errorData.postValue(it) }
                ))
    }

    fun loadMenu() {
        addDisposable(menuRepository.getMenu().withLoading()
                .subscribeBy { _menu.postValue(it) })
    }

    /**
     * The result is only logged, and the menu LiveData is not posted again.
     */
    fun refreshProductForDeepLink(id: Int) {
        addDisposable(editProductRepository.refreshProduct(id).subscribeBy(
                onError = { Logger.info("Failed to reload configured product") },
                onComplete = { Logger.info("Successfully reloaded configured product") }
        ))
    }

    fun refreshGroupProductForDeepLink(id: Int) {
        addDisposable(editProductGroupRepository.refreshProductGroup(id).subscribeBy(
                onError = { Logger.info("Failed to reload configured product group") },
                onComplete = { Logger.info("Successfully reloaded configured product group") }
        ))
    }
}
