/*
 * Loads the menu, finds a product and an optional size, builds a ConfiguredProduct from it and
 * saves the result in one of two edit storages. The UI reads those storages back through
 * getEditProduct and getEditComboProduct. editProduct uses menu defaults only, while the two combo
 * variants go through buildConfiguredProduct to merge in the cart item and any explicit overrides.
 * editProduct and editComboProduct write to the single-product storage, and
 * editComboProductFromMenu writes to the combo storage. Every public stream subscribes on
 * ioScheduler, and reads are delivered on the Android main thread.
 */
package app.cart.edit

import androidx.room.EmptyResultSetException
import app.di.MenuRepository
import app.menu.model.MenuData
import com.cynolix.cart.CartRepository2
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.cart.ConfiguredProductBuilder
import com.cynolix.menu.data.Product
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * ioScheduler defaults to the RxJava io scheduler but can be injected, for example as a test
 * scheduler, since all seven public methods subscribe on it.
 */
class CartEditor(
    private val menuRepository: MenuRepository,
    private val cartRepository: CartRepository2,
    private val configuredProductMapper: ConfiguredProductBuilder,

    private val editProductStorage: EditProductStorage,
    private val editComboProductStorage: EditComboStorage,
    private val ioScheduler: Scheduler = Schedulers.io()
) {

    /**
     * Ignores the cart and starts from menu defaults: the default size id (or 0 if there is none),
     * quantity 1, the default ingredients and an empty name and notes.
     */
    fun editProduct(productId: Int, sizeId: Int? = null): Completable {
        return menuRepository.getMenu()
            .subscribeOn(ioScheduler)
            .map { menu -> findMenuProduct(productId, menu) }
            .map { menuProduct -> applyOptionalSize(sizeId, menuProduct) }
            .map { selectedProduct -> toDefaultConfiguredProduct(selectedProduct) }
            .flatMapCompletable { configured -> saveEditProductFor(configured) }
    }

    fun editComboProduct(
        productId: Int,
        cartItemKey: String? = null,
        sizeId: Int? = null,
        ingredientIds: List<Int>? = null,
        quantity: Int? = null
    ): Completable {
        return menuRepository.getMenu()
            .subscribeOn(ioScheduler)
            .map { menu -> findMenuProductById(productId, menu) }
            .map { menuProduct -> applySingleSize(sizeId, menuProduct) }
            .flatMap { selectedProduct ->
                buildProductForEdit(
                    cartItemKey = cartItemKey,
                    ingredientIds = ingredientIds,
                    quantity = quantity,
                    product = selectedProduct
                )
            }
            .flatMapCompletable { configured -> saveComboProduct(configured) }
    }

    fun getEditProduct(): Observable<ConfiguredProduct> =
        editProductStorage.observeEditProduct().subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread())

    /**
     * A null product is handed to the storage unchanged, so how null is treated depends on
     * EditProductStorage.
     */
    fun saveEditProduct(product: ConfiguredProduct?): Completable =
        editProductStorage.saveEditProduct(product).subscribeOn(ioScheduler)

    fun getEditComboProduct(): Observable<ConfiguredProduct> =
        editComboProductStorage.getEditComboProduct().subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread())

    fun saveEditComboProduct(product: ConfiguredProduct): Completable =
        editComboProductStorage.saveEditComboProduct(product).subscribeOn(ioScheduler)

    /**
     * Uses the same merge as editComboProduct, but the result is read back through
     * getEditComboProduct rather than getEditProduct.
     */
    fun editComboProductFromMenu(
        menuProductId: Int,
        cartItemKey: String? = null,
        preferredSizeId: Int? = null,
        selectedOptions: List<Int>? = null,
        quantity: Int? = null,
    ): Completable =
        menuRepository.getMenu()
            .subscribeOn(ioScheduler)
            .map { menu -> findMenuProductByIndex(menuProductId, menu) }
            .map { menuProduct -> applyChosenSize(preferredSizeId, menuProduct) }
            .flatMap { product ->
                buildProductForCombo(
                    cartItemKey = cartItemKey,
                    ingredientIds = selectedOptions,
                    quantity = quantity,
                    product = product
                )
            }
            .flatMapCompletable { configured -> saveComboItem(configured) }

    /**
     * An id missing from the menu makes the !! throw inside map, so the Completable fails with a
     * NullPointerException instead of crashing the caller.
     */
    private fun findMenuProduct(productId: Int, menu: MenuData): Product =
        menu.getProductById(productId)!!

    /**
     * A null size id leaves the menu product as it is, and a non-null one narrows it through
     * toSingleSizeProduct.
     */
    private fun applyOptionalSize(sizeId: Int?, product: Product): Product =
        if (sizeId != null) product.toSingleSizeProduct(sizeId) else product

    private fun toDefaultConfiguredProduct(product: Product): ConfiguredProduct =
        buildDefaultConfiguredProduct(product)

    private fun saveEditProductFor(product: ConfiguredProduct): Completable =
        saveEditProduct(product)

    private fun findMenuProductById(productId: Int, menu: MenuData): Product =
        menu.getProductById(productId)!!

    private fun applySingleSize(sizeIdNullable: Int?, product: Product): Product =
        if (sizeIdNullable != null) product.toSingleSizeProduct(sizeIdNullable) else product

    private fun buildProductForEdit(
        cartItemKey: String?,
        ingredientIds: List<Int>?,
        quantity: Int?,
        product: Product
    ): Single<ConfiguredProduct> =
        buildConfiguredProduct(
            product = product,
            cartItemKey = cartItemKey,
            ingredientIds = ingredientIds,
            quantity = quantity
        )

    private fun saveComboProduct(product: ConfiguredProduct): Completable =
        saveEditProduct(product)

    private fun findMenuProductByIndex(menuProductId: Int, menu: MenuData): Product =
        menu.getProductById(menuProductId)!!

    private fun applyChosenSize(preferredSizeId: Int?, product: Product): Product =
        if (preferredSizeId != null) product.toSingleSizeProduct(preferredSizeId) else product

    private fun buildProductForCombo(
        cartItemKey: String?,
        ingredientIds: List<Int>?,
        quantity: Int?,
        product: Product
    ): Single<ConfiguredProduct> =
        buildConfiguredProduct(
            product = product,
            cartItemKey = cartItemKey,
            ingredientIds = ingredientIds,
            quantity = quantity
        )

    private fun saveComboItem(product: ConfiguredProduct): Completable =
        saveEditComboProduct(product)

    /**
     * A null from the builder hits the !!, which fails the editProduct stream.
     */
    private fun buildDefaultConfiguredProduct(product: Product): ConfiguredProduct =
        configuredProductMapper.createConfiguredProduct(
            product,
            product.defaultSize?.id ?: 0,
            1,
            product.defaultSize?.defaultIngredientIds ?: emptyList(),
            forName = "",
            notes = ""
        )!!

    // Each value comes from the cart item under cartItemKey, else from the product's defaults;
    // a given quantity or ingredient list takes precedence over both.
    private fun buildConfiguredProduct(
        product: Product,
        cartItemKey: String?,
        ingredientIds: List<Int>?,
        quantity: Int?
    ): Single<ConfiguredProduct> {
        // cartItem emits the cart entry only when a key is given and the cart holds it; otherwise
        // it completes empty and each field below uses its fallback. An EmptyResultSetException
        // also counts as empty, while other errors propagate. cache() shares one cart read across
        // the five derived streams.
        val cartSnapshot = cartRepository.observeCart()
        val cartItem = cartSnapshot
            .filter { cart -> cartItemKey != null && cart.hasItem(cartItemKey) }
            .onErrorComplete { it is EmptyResultSetException }
            .map { cart -> cart.findProductItem(cartItemKey!!)!! }
            .cache()

        val sizeId = cartItem.map { it.configuredProduct.size }
            .switchIfEmpty(Single.just(product.defaultSize))
            .map { it.id }

        // For example, with cart quantity 3, a null quantity gives 3 and quantity 2 gives 2; with
        // no cart item and a null quantity, the result is 1.
        val selectedQuantity = cartItem.map { it.quantity }
            .switchIfEmpty(Single.just(1))
            .map { quantity ?: it }

        // Inside this lambda, product names the cart item and shadows the parameter. An explicit
        // emptyList() is non-null, so it clears the ingredients rather than falling back to the
        // stored or default ones.
        val ingredientIdsForEdit = cartItem.map { product -> product.allSelectedSupportedIngredientIds }
            .switchIfEmpty(
                Single.just(product.defaultSize?.defaultIngredientIds ?: emptyList())
            )
            .map { ids -> ingredientIds ?: ids }

        // Name and notes have no override parameter, so they are copied from the cart item or left
        // empty.
        val forName = cartItem.map { product -> product.forName }
            .switchIfEmpty(Single.just(""))

        val notes = cartItem.map { product -> product.notes }
            .switchIfEmpty(Single.just(""))

        // zip needs all five values, so an error in any one of them, or a null from
        // createConfiguredProduct, fails the returned Single.
        return Single.zip(
            sizeId,
            selectedQuantity,
            ingredientIdsForEdit,
            forName,
            notes
        ) { sizeId: Int, quantity: Int, options: List<Int>, forName: String, notes: String ->
            configuredProductMapper.createConfiguredProduct(
                product,
                sizeId,
                quantity,
                options,
                forName = forName,
                notes = notes
            )!!
        }
    }
}
