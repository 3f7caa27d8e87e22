/*
 * Keeps one combo product being edited under a single fixed key in a JSON store, exposing it as a
 * stream and saving or clearing it through that same key.
 */
package app.cart.edit

import app.storage.JsonStore
import com.cynolix.cart.ConfiguredProduct
import io.reactivex.Completable
import io.reactivex.Observable

class EditComboStorage(private val storageRepository: JsonStore) {
  companion object {
    private const val EDIT_COMBO_PRODUCT_KEY = "EDIT_COMBO_PRODUCT"
  }

  fun getEditComboProduct(): Observable<ConfiguredProduct> {
    return storageRepository.observeValue(EDIT_COMBO_PRODUCT_KEY, ConfiguredProduct::class.java)
  }

  /**
   * A null product removes the key instead of storing a value.
   */
  fun saveEditComboProduct(product: ConfiguredProduct?): Completable {
    if (product != null) {
      return storageRepository.setValue(EDIT_COMBO_PRODUCT_KEY, product, ConfiguredProduct::class.java)
    } else {
      return storageRepository.remove(EDIT_COMBO_PRODUCT_KEY)
    }
  }

}
