/*
 * Loads the menu items available in one slot of one product group and exposes them as LiveData.
 * The group id and slot index are fixed at construction, and the lookup runs once from init.
 */
package app.cart.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.di.MenuRepository
import app.menu.model.MenuData
import app.menu.model.MenuProduct
import com.cynolix.menu.data.ProductGroup
import com.cynolix.menu.data.ProductGroupSlot
import io.reactivex.rxkotlin.subscribeBy

class ProductGroupSlotViewModel(
    private val groupIndex: Int,
    private val slotIndex: Int,
    menuRepository: MenuRepository
) : BaseViewModel() {
    /**
     * Stays null until the menu Single succeeds; if the group is missing or the slot index is out
     * of range, the chain fails before setItems and nothing is posted.
     */
    private val mutableItems = MutableLiveData<List<MenuProduct>?>()
    private val items: LiveData<List<MenuProduct>?> = mutableItems

    init {
        val itemsSingle = menuRepository.getMenu()
            .map { findProductGroup(it) }
            .map { findSlot(it) }
            .map { getSlotItems(it) }
        addDisposable(
            itemsSingle.subscribeBy(
                onSuccess = { setItems(it) }
            )
        )
    }

    private fun findProductGroup(menu: MenuData): ProductGroup {
        return menu.getProductGroupById(groupIndex)!!
    }

    private fun findSlot(productGroup: ProductGroup): ProductGroupSlot {
        return productGroup.slots[slotIndex]
    }

    /**
     * Null entries in the slot's item list are dropped.
     */
    private fun getSlotItems(slot: ProductGroupSlot): List<MenuProduct> {
        return slot.availableItems.filterNotNull()
    }

    private fun setItems(items: List<MenuProduct>) {
        mutableItems.postValue(items)
    }

    fun getItems(): LiveData<List<MenuProduct>?> {
        return items
    }
}
