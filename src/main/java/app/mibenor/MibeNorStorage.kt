/*
 * Persists the upsell payload and the three derived lists in JsonStore under fixed keys. Lists are
 * written as typed arrays and read back as Singles of lists. Each list is written and read with
 * the same array class, which the store is given to rebuild element types. The raw payload is only
 * saved here and has no getter.
 */
package app.mibenor

import app.menu.model.MenuCategory
import app.storage.JsonStore
import com.cynolix.api.models.ProductUpsells
import com.cynolix.menu.data.ProductGroup
import com.cynolix.mibeNor.UpsellProductCategory
import io.reactivex.Single

class MibeNorStorage(
    private val storage: JsonStore,
) {
    /**
     * The list is converted to an array to match the Array<MenuCategory> class passed alongside
     * it. getEnabledItemCategories reads it back with the same key and class.
     */
    fun saveItemCategories(
        itemCategories: List<MenuCategory>,
    ) = storage.setArray(
        KEY_ENABLED_ITEM_CATEGORIES,
        itemCategories.toTypedArray(),
        Array<MenuCategory>::class.java,
    )

    fun getEnabledItemCategories(): Single<List<MenuCategory>> =
        storage.getListSingle(KEY_ENABLED_ITEM_CATEGORIES, Array<MenuCategory>::class.java)

    /**
     * The key and class here must match getMappedProductUpsells, or a read would find nothing or
     * fail to decode.
     */
    fun saveMappedProductUpsells(
        productUpsells: List<UpsellProductCategory>,
    ) = storage.setArray(
        KEY_MAPPED_PRODUCT_UPSELL,
        productUpsells.toTypedArray(),
        Array<UpsellProductCategory>::class.java,
    )

    fun getMappedProductUpsells(): Single<List<UpsellProductCategory>> =
        storage.getListSingle(KEY_MAPPED_PRODUCT_UPSELL, Array<UpsellProductCategory>::class.java)

    /**
     * Stores the whole payload as one value rather than an array.
     */
    fun saveProductUpsells(productUpsells: ProductUpsells) =
        storage.setValue(KEY_PRODUCT_UPSELL, productUpsells, ProductUpsells::class.java)

    /**
     * The key and class here pair with getMappedMibeNorGroups.
     */
    fun saveMappedMibeNorGroups(
        upsellProductGroups: List<ProductGroup>,
    ) = storage.setArray(
        KEY_MAPPED_PRODUCT_UPSELL_GROUPS,
        upsellProductGroups.toTypedArray(),
        Array<ProductGroup>::class.java,
    )

    fun getMappedMibeNorGroups(): Single<List<ProductGroup>> =
        storage.getListSingle(KEY_MAPPED_PRODUCT_UPSELL_GROUPS, Array<ProductGroup>::class.java)

    /**
     * Saved data is found only under these exact keys, so renaming one orphans what is already
     * stored. The four keys are distinct, so entries never overwrite each other.
     */
    companion object {
        private const val KEY_MAPPED_PRODUCT_UPSELL = "MAPPED_PRODUCT_UPSELL"
        private const val KEY_ENABLED_ITEM_CATEGORIES = "ENABLED_ITEM_CATEGORIES"
        private const val KEY_PRODUCT_UPSELL = "PRODUCT_UPSELL"
        private const val KEY_MAPPED_PRODUCT_UPSELL_GROUPS = "MAPPED_PRODUCT_UPSELL_GROUPS"
    }
}
