/*
 * Keeps at most one ConfiguredProductGroup in a JsonStore under a single fixed key and reads it
 * back as a Single.
 */
package app.cart.edit

import app.storage.JsonStore
import com.cynolix.cart.ConfiguredProductGroup
import io.reactivex.Completable
import io.reactivex.Single

class EditGroupStorage(private val storageRepository: JsonStore) {
    companion object {
        const val KEY_EDIT_PRODUCT_GROUP = "EDIT_PRODUCT_GROUP"
    }

    /**
     * A new Single is built on each property access.
     */
    val editGroup: Single<ConfiguredProductGroup>
        get() = storageRepository.getSingle(
            KEY_EDIT_PRODUCT_GROUP, ConfiguredProductGroup::class.java
        )

    /**
     * Passing null deletes the key instead of writing a value.
     */
    fun saveEditGroup(group: ConfiguredProductGroup?): Completable {
        return if (group != null) {
            storageRepository.setValue(KEY_EDIT_PRODUCT_GROUP, group, ConfiguredProductGroup::class.java)
        } else {
            storageRepository.remove(KEY_EDIT_PRODUCT_GROUP)
        }
    }
}
