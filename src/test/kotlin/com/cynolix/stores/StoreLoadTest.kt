/*
 * Calls StoreLoader from the app's Koin graph directly against the local backend, with no screens
 * involved. load fetches a store, wraps it in StoreLoadInfo for an order type and runs
 * checkAvailability. A successful pickup load must fill the menu, upsells, rewards, cart and
 * selected store. A closed store and ELVETRO at store 102 must fail with one ApiException error
 * each, and leave no store selected.
 */
package com.cynolix.stores

import android.content.Context
import app.delivery.StoreLoadInfo
import app.delivery.StoreLoader
import app.delivery.StoreRepository
import app.di.MenuRepository
import app.mibenor.MibeNorRepository
import app.res.TextIds
import com.cynolix.cart.CartRepository
import com.cynolix.ordersession.OrderType
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.utils.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import rewards.RewardsRepository
import upsell.UpsellRepository
import java.math.BigDecimal

/** Loading the chosen store (StoreLoader, as the app's Koin graph builds it) on the local backend. */
@RunWith(RobolectricTestRunner::class)
class StoreLoadTest {
    @get:Rule val server = LocalBackendRule()

    /**
     * A getter, so every access reads the current Koin context; each test's Application starts a
     * new one.
     */
    private val koin get() = GlobalContext.get()

    /**
     * Fetches the store, blocking, and passes it with a zero amount and two nulls; the tests await
     * the returned source.
     */
    private fun load(storeId: Int, orderType: OrderType) = koin.get<StoreLoader>().checkAvailability(
        StoreLoadInfo(await(koin.get<StoreRepository>().fetchStore(storeId)).data, orderType, BigDecimal.ZERO, null, null), false)

    @Test
    fun chosenStoreLoadsMenuUpsellsRewardsAndCart() {
        // The other repositories are read only after the load completes, since they hold what it
        // cached.
        await(load(101, OrderType.PICKUP))
        assertNotNull(await(koin.get<MenuRepository>().getMenu()).getProductById(1))
        assertEquals(3, await(koin.get<UpsellRepository>().getCachedUpsells()).size)
        assertTrue(await(koin.get<MibeNorRepository>().getMappedProductUpsells()).isNotEmpty())
        assertEquals(3, await(koin.get<RewardsRepository>().getCachedRewards()).size)
        assertEquals(101, await(koin.get<CartRepository>().getCart()).storeId)
        assertEquals(101, await(koin.get<StoreRepository>().selectedStore).id)
    }

    @Test
    fun closedStoreAndCurbsideAtAStoreWithoutItAreRefused() {
        val context = koin.get<Context>()
        // Marks the third store in the backend's data closed; the refusal for store 103 below
        // relies on it being that store.
        server.backend.data().getAsJsonArray("stores")[2].asJsonObject.addProperty("status", "CLOSED")
        // If a load succeeds, exceptionOrNull is null and the cast throws, failing the test;
        // single() also requires exactly one error.
        fun refusal(storeId: Int, orderType: OrderType) =
            (runCatching { await(load(storeId, orderType)) }.exceptionOrNull() as ApiException).errors.single().title
        assertEquals(context.getString(TextIds.storeClosedAlertTitle), refusal(103, OrderType.PICKUP))
        // Store 102 is open, but it refuses ELVETRO.
        assertEquals(context.getString(TextIds.noElvetroAvailableText), refusal(102, OrderType.ELVETRO))
        // nothing was loaded for either
        assertTrue(runCatching { await(koin.get<StoreRepository>().selectedStore) }.isFailure)
    }
}
