/*
 * Runs product edit and view requests through the repository and publishes each outcome as an
 * EditProductState on a LiveData. Every subscribing method registers its subscription with
 * addDisposable and, on error, sets a state with false and the product id. On success it sets true
 * together with whichever context that call has: the cart item key, the single-edit flag or a slot
 * index. clearState and deleteProduct reset the state to null, and getProduct leaves subscribing
 * to the caller.
 */
package com.cynolix.menu.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy

class EditProductViewModel(
    private val editProductRepository: EditProductRepository
) : BaseViewModel() {

    private val mutableState = MutableLiveData<EditProductState>()

    val state: LiveData<EditProductState>
        get() { return mutableState }

    fun editProduct(productId: Int, cartItemKey: String? = null, isEditingOne: Boolean = false) {
        // Passes edit mode 1 only when isEditingOne is true, and null otherwise.
        addDisposable(
            editProductRepository.editProduct(productId, cartItemKey, editModeId = if (isEditingOne) 1 else null)
                .subscribeBy(
                    onError = {
                        mutableState.value = EditProductState(false, productId)
                    },
                    onComplete = {
                        mutableState.value = EditProductState(true, productId, cartItemKey, isEditingOne)
                    }))
    }

    /**
     * Asks the repository to prefer the given ingredient group and to add the listed ingredient
     * ids. The slot index appears only in the success state, so an error state cannot tell which
     * slot failed.
     */
    fun editProductForSlot(index: Int, productId: Int, preferredGroup: Int, ingredientIds: List<Int>) {
        addDisposable(
            editProductRepository.editProduct(productId, preferredIngredientGroup = preferredGroup, addIngredientIds = ingredientIds)
                .subscribeBy(
                    onError = {
                        mutableState.value = EditProductState(false, productId)
                    },
                    onComplete = {
                        mutableState.value = EditProductState(true, productId, null, false, index)
                    }))
    }

    /**
     * Returns the Completable without subscribing, so the caller must subscribe to and dispose of
     * it, and no state is set.
     */
    fun getProduct(productId: Int): Completable {
        return editProductRepository.getProduct(productId)
    }

    fun clearState() {
        mutableState.value = null
    }

    /**
     * A success state here has no cart key, no single-edit flag and no slot index.
     */
    fun showProduct(productId: Int) {
        addDisposable(
            editProductRepository.getProduct(productId).subscribeBy(
                onError = {
                    mutableState.value = EditProductState(false, productId)
                },
                onComplete = {
                    mutableState.value = EditProductState(true, productId, null, false)
                }
            )
        )
    }

    fun deleteProduct(): Completable {
        // The state is cleared at once, before the returned Completable is subscribed, and the
        // repository receives null.
        mutableState.value = null
        return editProductRepository.deleteProduct(null)
    }

}
