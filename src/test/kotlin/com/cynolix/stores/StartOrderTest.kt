/*
 * Checks the start-order screen on the MENU tab from stored state. A user with 250 points and an
 * order session for store 102 are saved before MainActivity starts, so the screen reads them when
 * it first loads. The test waits for the reward level, delivery availability and the marketing
 * messages. It then taps the do-it-again container and waits until an active session exists for
 * store 102.
 */
package com.cynolix.stores

import android.view.View
import app.account.UserStorage
import app.delivery2.DeliveryPreferences
import app.marketing.MarketingStorage
import app.ordersession.OrderSessionRepository
import com.cynolix.authentication.User
import com.cynolix.main.MainActivity
import com.cynolix.main.StartOrderFragment
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.tap
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start-order screen on the MENU tab: the signed-in user's reward level, delivery availability,
 * the marketing messages and "do it again" for the last order session.
 */
@RunWith(RobolectricTestRunner::class)
class StartOrderTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun showsRewardLevelAndRepeatsTheLastOrder() {
        val koin = GlobalContext.get()
        // The user is saved on the io scheduler and the call blocks until the save completes.
        koin.get<UserStorage>().saveUser(User(authenticated = true, name = "Pat Tester", pointsBalance = 250)).subscribeOn(Schedulers.io()).blockingAwait()
        // The saved session names store 102 at Moorestown, which the do-it-again container shows
        // later.
        koin.get<OrderSessionRepository>().saveSession(OrderSession(false, OrderType.PICKUP, "410 Main Street", 102, "Moorestown")).blockingAwait()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.find<StartOrderFragment>()?.isResumed == true }
        val screen = main.find<StartOrderFragment>()!!.getBinding()
        // The wait ends when the reward level text is shown and the barcode frame is hidden.
        idleUntil { screen.fifthText.visibility == View.VISIBLE && screen.barcodeLayout.frameLayout.visibility == View.GONE }
        // A balance of 250 maps to the level-three reward text.
        assertEquals(main.getString(res.R.string.rewards_level_three), screen.fifthText.text.toString())
        assertEquals("250", screen.thirdText.text.toString())
        assertTrue(koin.get<DeliveryPreferences>().isDeliveryAvailable())
        // runCatching turns a failing read into null, so the loop keeps waiting until the stored
        // messages arrive, rather than failing at the first read.
        idleUntil { runCatching { koin.get<MarketingStorage>().marketingMessagesStream().subscribeOn(Schedulers.io()).blockingGet() }.getOrNull()?.marketingMessages?.isNotEmpty() == true }

        // "do it again" names the last store and starts a new session there
        idleUntil { screen.firstContainer.visibility == View.VISIBLE && screen.firstContainer.isEnabled }
        assertEquals("Moorestown", screen.sixthText.text.toString())
        screen.firstContainer.tap()
        // The tap starts a new session; the wait ends once it is active, and its store must still
        // be 102.
        idleUntil { koin.get<OrderSessionRepository>().fetchOrderSession().blockingGet().isActive }
        assertEquals(102, koin.get<OrderSessionRepository>().fetchOrderSession().blockingGet().storeId)
    }
}
