package app.cart.edit

import app.storage.JsonStore
import com.cynolix.cart.ConfiguredProduct
import io.reactivex.Completable as a_2
import io.reactivex.Observable as e_2

class EditComboStorage(private val storageRepository: JsonStore) {
  companion object {
    private const val EDIT_COMBO_PRODUCT_KEY = "EDIT_COMBO_PRODUCT"
  }

  fun getEditComboProduct(): e_2<ConfiguredProduct> {
    return storageRepository.observeValue(EDIT_COMBO_PRODUCT_KEY, ConfiguredProduct::class.java)
  }

  /**
   * A null product removes the key instead of storing a null value.
   */
  fun saveEditComboProduct(product: ConfiguredProduct?): a_2 {
    if (product != null) {
      return storageRepository.setValue(EDIT_COMBO_PRODUCT_KEY, product, ConfiguredProduct::class.java)
    } else {
      return storageRepository.remove(EDIT_COMBO_PRODUCT_KEY)
    }
  }

}
