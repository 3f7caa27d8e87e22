/*
 * Fetches the menu from menuRepository, takes the slot at slotIndex of product group groupIndex,
 * and publishes its non-null available items to slotItems.
 */
package com.cynolix.menu.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.s_2
import com.cynolix.app.BaseViewModel
import com.cynolix.menu.MenuRepository
import io.reactivex.rxkotlin.subscribeBy
import menu.ProductListItem

class ProductSlotViewModel(
    private val groupIndex: Int,
    private val slotIndex: Int,
    menuRepository: MenuRepository
) : BaseViewModel() {

  private val mutableSlotItems: s_2<List<ProductListItem>> = s_2()
  val slotItems: LiveData<List<ProductListItem>>
    get() = mutableSlotItems

  init {
    val show = menuRepository.getMenu()
        .u { menu -> menu.getProductGroup(groupIndex) }
        .u { productGroup -> productGroup.slots[slotIndex] }
        .u { slot -> slot.availableItems.filterNotNull() }
        .subscribeBy { mutableSlotItems.l(it) }

    // Registering the subscription with BaseViewModel ties its lifetime to the view model.
    addDisposable(show)
  }
}
