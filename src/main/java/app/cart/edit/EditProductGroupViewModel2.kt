/*
 * Saves or resets a product group through ProductGroupEditor and reports each outcome as an
 * EditProductGroupResult in one LiveData. saveGroup and deleteGroup subscribe on their own and
 * post success or failure. deleteGroupRequest and clearAndDeleteGroup instead return the
 * Completable for the caller to subscribe to. Posting null, through clearState or
 * clearAndDeleteGroup, empties the observed state.
 */
package app.cart.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy

class EditProductGroupViewModel2(
    private val editProductGroupRepository: ProductGroupEditor
) : BaseViewModel() {

    /**
     * Written only through postValue, so results arriving on Rx threads reach observers on the
     * main thread; state is the read-only view handed out by getState.
     */
    private val mutableState = MutableLiveData<EditProductGroupResult?>()
    private val state: LiveData<EditProductGroupResult?> = mutableState

    /**
     * editingOne becomes maybeQuantity = 1 and otherwise null. cartUpsellCombo is only passed through to
     * the success result.
     */
    fun saveGroup(
        productId: Int,
        cartItemKey: String? = null,
        editingOne: Boolean = false,
        cartUpsellCombo: Boolean = false
    ) {
        addDisposable(
            editProductGroupRepository
                .saveEditedGroup(
                    productGroupId = productId,
                    uuid = cartItemKey,
                    maybeQuantity = if (editingOne) 1 else null
                )
                .subscribeBy(
                    onError = { setErrorState(productId, it) },
                    onComplete = {
                        setSuccessState(productId, cartItemKey, editingOne, cartUpsellCombo)
                    }
                )
        )
    }

    /**
     * The null is posted when this is called, before the returned Completable is subscribed;
     * storing a null group is left to the repository.
     */
    fun clearAndDeleteGroup(): Completable {
        mutableState.postValue(null)
        return editProductGroupRepository.storeConfiguredGroup(null)
    }

    private fun setErrorState(productId: Int, throwable: Throwable) {
        mutableState.postValue(EditProductGroupResult(success = false, productId = productId))
    }

    private fun setSuccessState(
        productId: Int,
        cartItemKey: String? = null,
        editingOne: Boolean,
        cartUpsellCombo: Boolean
    ) {
        mutableState.postValue(
            EditProductGroupResult(
                success = true,
                productId = productId,
                cartItemKey = cartItemKey,
                isEditingOne = editingOne,
                isCartUpsellCombo = cartUpsellCombo
            )
        )
    }

    fun getState(): LiveData<EditProductGroupResult?> {
        return state
    }

    /**
     * Makes the same repository call as deleteGroup, but posts no result for it.
     */
    fun deleteGroupRequest(groupId: Int): Completable {
        return editProductGroupRepository.saveDefaultGroup(
            productGroupId = groupId
        )
    }
    fun clearState() {
        mutableState.postValue(null)
    }

    fun deleteGroup(groupId: Int) {
        addDisposable(
            editProductGroupRepository.saveDefaultGroup(productGroupId = groupId)
                .subscribeBy(
                    onError = { setDeleteErrorState(groupId, it) },
                    onComplete = { setDeleteSuccessState(groupId) }
                )
        )
    }

    private fun setDeleteErrorState(productId: Int, throwable: Throwable) {
        mutableState.postValue(EditProductGroupResult(success = false, productId = productId))
    }

    /**
     * Save and delete successes share one type; a delete is marked by a null cartItemKey and
     * isEditingOne false, and isCartUpsellCombo is not set here.
     */
    private fun setDeleteSuccessState(productId: Int) {
        mutableState.postValue(
            EditProductGroupResult(
                success = true,
                productId = productId,
                cartItemKey = null,
                isEditingOne = false
            )
        )
    }
}
