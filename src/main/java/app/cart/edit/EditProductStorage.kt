/*
 * Keeps the product being edited under the EDIT_PRODUCT key of JsonStore and exposes it as an
 * observable stream.
 */
package app.cart.edit

import app.storage.JsonStore
import com.cynolix.cart.ConfiguredProduct
import io.reactivex.Completable

class EditProductStorage(
    private val storageRepository: JsonStore
) {
    fun observeEditProduct() =
        storageRepository.observeValue("EDIT_PRODUCT", ConfiguredProduct::class.java)

    /**
     * Null removes the key instead of storing a value.
     */
    fun saveEditProduct(product: ConfiguredProduct?): Completable {
        return if (product != null) {
            storageRepository.setValue(
                name = "EDIT_PRODUCT",
                value = product,
                type = ConfiguredProduct::class.java
            )
        } else {
            storageRepository.remove("EDIT_PRODUCT")
        }
    }

    companion object
}
