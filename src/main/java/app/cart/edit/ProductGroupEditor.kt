/*
 * Builds an editable product group from the menu and writes it to edit storage. It starts either
 * from the group's default selections or from a matching cart item. Both save paths load the menu
 * on the io scheduler and look the group up by id. They then build a ConfiguredProductGroup and
 * finish through storeConfiguredGroup, while observeStoredGroups reads the stored group back.
 */
package app.cart.edit

import androidx.room.EmptyResultSetException
import app.di.MenuRepository
import com.cynolix.cart.CartRepository
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.cart.ConfiguredProductBuilder
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.menu.data.ProductGroup
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ProductGroupEditor(
    private val menuRepository: MenuRepository,
    private val cartRepository: CartRepository,
    private val configuredProductMapper: ConfiguredProductBuilder,
    private val editProductGroupStorage: EditGroupStorage,
    private val ioScheduler: Scheduler = Schedulers.io()
) {

    /**
     * An unknown id makes the !! throw inside map, so the Completable errors; the quantity is
     * always 1.
     */
    fun saveDefaultGroup(productGroupId: Int): Completable =
        menuRepository.getMenu().subscribeOn(ioScheduler)
            .map { it.getProductGroupById(productGroupId)!! }
            .map { it.toConfiguredGroup() }
            .flatMapCompletable { storeConfiguredGroup(it) }

    /**
     * A null or unmatched uuid yields defaults for every field; a non-null maybeQuantity overrides
     * whatever quantity the cart holds.
     */
    fun saveEditedGroup(
        productGroupId: Int,
        uuid: String?,
        maybeQuantity: Int?
    ): Completable =
        menuRepository.getMenu().subscribeOn(ioScheduler)
            .map { it.getProductGroupById(productGroupId)!! }
            .flatMap { buildConfiguredGroupStream(it, uuid, maybeQuantity) }
            .flatMapCompletable { storeConfiguredGroup(it) }

    fun observeStoredGroups(): Single<ConfiguredProductGroup> =
        editProductGroupStorage.editGroup
            .subscribeOn(ioScheduler)

    fun storeConfiguredGroup(productGroup: ConfiguredProductGroup?): Completable =
        editProductGroupStorage.saveEditGroup(productGroup).subscribeOn(ioScheduler)

    private fun ProductGroup.toConfiguredGroup(): ConfiguredProductGroup =
        ConfiguredProductGroup(
            this,
            1,
            buildDefaultSelections(this)
        )

    private fun buildConfiguredGroupStream(
        productGroup: ProductGroup,
        uuid: String?,
        maybeQuantity: Int?
    ): Single<ConfiguredProductGroup> {
        // Cached so the field streams below share one cart lookup; empty when the cart has no such item
        val cartItem = cartRepository.observeCart()
            .filter { uuid != null && it.hasItem(uuid) }
            .onErrorComplete { it is EmptyResultSetException }
            .map { it.findGroupItem(uuid!!)!! }
            .cache()
        // With no cart item and a null maybeQuantity the result is 1; a cart quantity of 3 with
        // maybeQuantity 2 gives 2.
        val quantity = cartItem.map { it.quantity }
            .switchIfEmpty(Single.just(1))
            .map { maybeQuantity ?: it }
        val defaultSlotSelections = cartItem.map { it.slotSelections }
            .switchIfEmpty(Single.just(buildDefaultSelections(productGroup)))
        // Without a cart item, forName and notes both fall back to empty strings.
        val forName = cartItem.map { it.forName }
            .switchIfEmpty(Single.just(""))
        val notes = cartItem.map { it.notes }
            .switchIfEmpty(Single.just(""))

        // All four sources read the same cached Maybe, so the fields come either all from the cart
        // item or all from defaults.
        return Single.zip(defaultSlotSelections, quantity, forName, notes) { selections, selectedQuantity, selectedForName, selectedNotes ->
            ConfiguredProductGroup(productGroup, selectedQuantity, selections, selectedForName, selectedNotes)
        }
    }

    private fun buildDefaultSelections(pg: ProductGroup): List<ConfiguredProduct?> =
        pg.defaultSlotSelections.mapIndexed { index, product ->
            product?.let {
                // Null default slots stay null, so the list keeps one entry per default slot, with
                // each product using the quantity of the slot at the same index.
                configuredProductMapper.createConfiguredProduct(
                        it, it.defaultSize!!.id,
                        pg.slots[index].quantity,
                        it.defaultSize.defaultIngredientIds
                )
            }
        }
}
