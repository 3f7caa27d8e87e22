/*
 * Exposes the repository's mapped upsells and enabled menu item categories to the UI. Both lists
 * are requested once at construction, and each successful list is handed to its holder; errors are
 * not handled here.
 */
package com.cynolix.mibeNor

import androidx.lifecycle.LiveData
import androidx.lifecycle.s_2
import com.cynolix.app.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy
import menu.MenuItemCategory

class MibeNorViewModel(mibeNorRepository: MibeNorRepository) : BaseViewModel() {
    private val mutableUpsells = s_2<List<MappedMibeNor>>()
    val upsells: LiveData<List<MappedMibeNor>> = mutableUpsells

    private val mutableMenuItemCategories = s_2<List<MenuItemCategory>>()
    private val menuItemCategories: LiveData<List<MenuItemCategory>> = mutableMenuItemCategories

    /**
     * Returns false until the categories have arrived, and also for a null argument, since the
     * list holds only non-null items.
     */
    fun containsMenuItemCategory(menuItemCategory: MenuItemCategory?) =
        menuItemCategories.value?.contains(menuItemCategory) ?: false


    init {
        subscribeWhenAttached(mibeNorRepository.getMappedProductUpsells().subscribeBy(onSuccess = { upsells -> mutableUpsells.l(upsells) }))
        subscribeWhenAttached(mibeNorRepository.getMenuItemCategories().subscribeBy(onSuccess = { categories -> mutableMenuItemCategories.l(categories) }))
    }
}
