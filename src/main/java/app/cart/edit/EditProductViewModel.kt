/*
 * Runs cart product edits through CartEditor and publishes their outcomes as EditProductResult
 * values in two LiveData streams. saveProduct, updateIngredients and deleteProduct report into the
 * product state, and saveIngredientsChange alone reports into the ingredient state. Each
 * subscribing method hands its subscription to addDisposable and posts a success or failure
 * result. getProductRequest and clearAndDeleteProduct instead return a Completable that the caller
 * subscribes to. Observers reset a stream by posting null through clearState for the product state
 * or clearProductState for the ingredient state.
 */
package app.cart.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy

class EditProductViewModel(private val editProductRepository: CartEditor) : BaseViewModel() {

    /**
     * Both streams are written only with postValue, so callbacks from Rx threads are delivered on
     * the main thread; if two posts arrive before delivery, observers see only the later one.
     */
    private val mutableProductState = MutableLiveData<EditProductResult?>()
    private val productState: LiveData<EditProductResult?> = mutableProductState

    private val mutableIngredientState = MutableLiveData<EditProductResult?>()
    private val ingredientState: LiveData<EditProductResult?> = mutableIngredientState

    /**
     * editingOne becomes quantity = 1 and otherwise null. cartUpsellCombo only travels to the success
     * result.
     */
    fun saveProduct(
        productId: Int,
        cartItemKey: String? = null,
        editingOne: Boolean = false,
        cartUpsellCombo: Boolean = false
    ) {
        addDisposable(
            editProductRepository
                .editComboProduct(
                    productId = productId,
                    cartItemKey = cartItemKey,
                    quantity = if (editingOne) 1 else null
                )
                .subscribeBy(
                    onError = { saveProductFailure(productId, it) },
                    onComplete = {
                        saveProductSuccess(productId, cartItemKey, editingOne, cartUpsellCombo)
                    }
                )
        )
    }

    /**
     * Goes through editComboProduct, and its results land in the product state, not the ingredient
     * state. On success, slotIndex carries slotItemIndex.
     */
    fun updateIngredients(
        slotItemIndex: Int,
        productId: Int,
        cartItemIndex: Int,
        ingredientKeys: List<Int>
    ) {
        // The cart item index is sent as the size id, and the ingredient keys are sent as
        // ingredient ids.
        addDisposable(
            editProductRepository
                .editComboProduct(
                    productId = productId,
                    sizeId = cartItemIndex,
                    ingredientIds = ingredientKeys
                )
                .subscribeBy(
                    onError = { updateIngredientsFailure(productId, it) },
                    onComplete = { updateIngredientsSuccess(productId, slotItemIndex) }
                )
        )
    }

    /**
     * Goes through editComboProductFromMenu, and its results land in the ingredient state.
     */
    fun saveIngredientsChange(
        slotItemIndex: Int,
        productId: Int,
        cartItemIndex: Int,
        ingredientKeys: List<Int>
    ){
        // Uses the same argument mapping as updateIngredients, on the menu variant of the call:
        // cartItemIndex becomes the preferred size and ingredientKeys become the selected options.
        addDisposable(
            editProductRepository
                .editComboProductFromMenu(
                    menuProductId = productId,
                    preferredSizeId = cartItemIndex,
                    selectedOptions = ingredientKeys
                )
                .subscribeBy(
                    onError = { setIngredientFailure(productId, it) },
                    onComplete = { setIngredientSuccess(productId, slotItemIndex) }
                )
        )
    }

    /**
     * The product state is cleared at call time, before the returned Completable runs; saving the
     * null product is left to the repository.
     */
    fun clearAndDeleteProduct(): Completable {
        mutableProductState.postValue(null)
        return editProductRepository.saveEditProduct(null)
    }

    private fun setIngredientFailure(productId: Int, throwable: Throwable) {
        mutableIngredientState.postValue(
            EditProductResult(
                success = false,
                productId = productId
            )
        )
    }

    /**
     * Success echoes slotItemIndex as slotIndex; the failure result carries only productId with
     * success false.
     */
    private fun setIngredientSuccess(productId: Int, slotItemIndex: Int) {
        mutableIngredientState.postValue(
            EditProductResult(
                success = true,
                productId = productId,
                slotIndex = slotItemIndex
            )
        )
    }

    private fun saveProductFailure(productId: Int, throwable: Throwable) {
        mutableProductState.postValue(
            EditProductResult(
                success = false,
                productId = productId
            )
        )
    }

    private fun saveProductSuccess(
        productId: Int,
        cartItemKey: String? = null,
        editingOne: Boolean,
        cartUpsellCombo: Boolean
    ) {
        mutableProductState.postValue(
            EditProductResult(
                success = true,
                productId = productId,
                cartItemKey = cartItemKey,
                isEditingOne = editingOne,
                isCartUpsellCombo = cartUpsellCombo
            )
        )
    }

    /**
     * Shares the product stream and the result shape with saveProductFailure; among the
     * product-state successes, only the one from updateIngredients carries slotIndex.
     */
    private fun updateIngredientsFailure(productId: Int, throwable: Throwable) {
        mutableProductState.postValue(
            EditProductResult(
                success = false,
                productId = productId
            )
        )
    }

    private fun updateIngredientsSuccess(productId: Int, slotItemIndex: Int) {
        mutableProductState.postValue(
            EditProductResult(
                success = true,
                productId = productId,
                slotIndex = slotItemIndex
            )
        )
    }

    fun getIngredientState(): LiveData<EditProductResult?> {
        return ingredientState
    }

    fun getProductState(): LiveData<EditProductResult?> {
        return productState
    }

    /**
     * Returns the editProduct Completable unsubscribed. No state is reported; deleteProduct subscribes
     * and reports.
     */
    fun getProductRequest(productId: Int): Completable {
        return editProductRepository.editProduct(
            productId = productId
        )
    }

    fun clearState() {
        mutableProductState.postValue(null)
    }

    /**
     * Posts null to the ingredient state, not to the product state that clearState resets.
     */
    fun clearProductState() {
        mutableIngredientState.postValue(null)
    }

    /**
     * Makes the same editProduct call as getProductRequest, with only the product id. Its success
     * result has the delete shape: a null cartItemKey and isEditingOne false.
     */
    fun deleteProduct(productId: Int) {
        addDisposable(
            editProductRepository.editProduct(
                productId = productId
            ).subscribeBy(
                onError = { deleteProductFailure(productId, it) },
                onComplete = { deleteProductSuccess(productId) }
            )
        )
    }

    private fun deleteProductSuccess(productId: Int) {
        mutableProductState.postValue(
            EditProductResult(
                success = true,
                productId = productId,
                cartItemKey = null,
                isEditingOne = false
            )
        )
    }

    private fun deleteProductFailure(productId: Int, throwable: Throwable) {
        mutableProductState.postValue(EditProductResult(success = false, productId = productId))
    }
}
