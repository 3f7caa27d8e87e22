/*
 * Exposes the main screen's state as LiveData fed by repository streams: the cart count, a
 * promotion flag, the order session, and the group and product being edited. Each stream is
 * subscribed once in init, delivered on the main thread because LiveData.value may only be set
 * there, and registered with addDisposable. Navigation type and dialog visibility are direct reads
 * and writes with no stream behind them.
 */
package com.cynolix.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cynolix.cart.CartRepository
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.cart.ConfiguredProductGroup
import app.cart.edit.CartEditor
import app.cart.edit.ProductGroupEditor
import app.navigation.NavigationRepository
import com.cynolix.ordersession.OrderSession
import app.ordersession.OrderSessionRepository
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class MainViewModel(
    private val cartRepository: CartRepository,
    orderSessionRepository: OrderSessionRepository,
    editProductGroupRepository: ProductGroupEditor,
    editProductRepository: CartEditor,
    ioScheduler: Scheduler = Schedulers.io(),
    mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val mainRepository: NavigationRepository
) : BaseViewModel() {
  private val mutableCartCount = MutableLiveData<Int>()
  val cartCount: LiveData<Int> = mutableCartCount

  private val mutableOrderSession = MutableLiveData<OrderSession>()
  val orderSession: LiveData<OrderSession> = mutableOrderSession

  private val mutableConfiguredProductGroup = MutableLiveData<ConfiguredProductGroup>()
  val configuredProductGroup: LiveData<ConfiguredProductGroup> = mutableConfiguredProductGroup

  private val mutableConfiguredProduct = MutableLiveData<ConfiguredProduct>()
  val configuredProduct: LiveData<ConfiguredProduct> = mutableConfiguredProduct

  private val mutableRefreshFlag = MutableLiveData<Boolean>()
  val refreshFlag: LiveData<Boolean> = mutableRefreshFlag

  /**
   * Holds null until showDialog or hideDialog is first called.
   */
  private val mutableDialogVisible = MutableLiveData<Boolean>()
  val dialogVisible: LiveData<Boolean> = mutableDialogVisible

  /**
   * Not cached: every read asks mainRepository, so it reflects the latest setMainNavigationType
   * call.
   */
  val mainNavigationType: MainNavigationType
    get() = mainRepository.getMainNavigationType()

  init {
    addDisposable(
        cartRepository.observeCartState().observeOn(AndroidSchedulers.mainThread()).subscribeBy { cart ->
          mutableCartCount.value = cart.totalQuantity
          // True while the cart has at least one applied promotion; an empty list gives false.
          mutableRefreshFlag.value = cart.appliedPromotions.isNotEmpty()
        })

    addDisposable(
        orderSessionRepository.observeSession().observeOn(mainScheduler).subscribeBy { mutableOrderSession.value = it })

    // Repository work runs on ioScheduler, and results arrive on mainScheduler so that setting
    // LiveData values from them is legal.
    val groupSingle =
        editProductGroupRepository
            .observeStoredGroups()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)

    addDisposable(groupSingle.subscribeBy { mutableConfiguredProductGroup.value = it })

    val productObservable =
        editProductRepository
            .getEditProduct()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
    addDisposable(productObservable.subscribeBy { mutableConfiguredProduct.value = it })
  }

  /**
   * Writes to the NavigationRepository registered as single in Koin, so other holders of that
   * instance see the new type.
   */
  fun updateMainNavigationType(mainNavigationType: MainNavigationType) {
    mainRepository.setMainNavigationType(mainNavigationType)
  }

  fun hideDialog() {
    mutableDialogVisible.value = false
  }

  /**
   * Each call adds another subscription to the cart state; this one updates only cartCount and
   * leaves refreshFlag to the init subscription.
   */
  fun resetCart() {
    addDisposable(
        cartRepository.observeCartState().observeOn(AndroidSchedulers.mainThread()).subscribeBy { cart ->
          mutableCartCount.value = cart.totalQuantity
        })
  }

  fun showDialog() {
    mutableDialogVisible.value = true
  }
}
