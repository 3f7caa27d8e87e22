/*
 * Adds a second saved card with an expiry date in the past to the first customer's backend record.
 * It fixes the app's Clock through Koin so the expiry check does not move with real time, then
 * opens SavedPaymentsActivity. Both rows are bound by hand and their visible texts gathered, to
 * check that only one expiry label appears. Tapping the first row opens EditSavedPaymentActivity,
 * and removing the card there must leave only sp-2 in the backend.
 */
package com.cynolix.payments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signIn
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Saved cards are listed (an expired one is labelled) and a card is removed. */
@RunWith(RobolectricTestRunner::class)
class SavedPaymentsTest {
    @get:Rule val server = LocalBackendRule()

    private fun pat(): JsonObject = server.backend.data().getAsJsonArray("customers")[0].asJsonObject

    /**
     * Collects the text of visible TextViews depth-first. A hidden TextView adds nothing, but a
     * hidden ViewGroup's children are still searched.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun listsCardsAndRemovesOne() {
        pat().getAsJsonArray("_savedPayments").add(JsonParser.parseString(
            """{"externalId": "sp-2", "cardLastFour": "2222", "cardType": "VISA", "expirationDate": "202001", "nameOnCard": "Pat Tester", "zipCode": "08077"}"""))
        // Loaded before sign-in and the activity, so any Clock resolved from then on is the fixed
        // one.
        loadKoinModules(module { factory<Clock> { Clock.fixed(Instant.parse("2025-06-15T12:00:00Z"), ZoneOffset.UTC) } })
        signIn(server.backend)
        val list = Robolectric.buildActivity(SavedPaymentsActivity::class.java,
            SavedPaymentsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val adapter = list.binding.recyclerView.adapter!!
        idleUntil { adapter.itemCount == 2 }
        // the rows as the list binds them (the screen is too short to lay both out)
        val rows = (0 until 2).map { adapter.createViewHolder(list.binding.recyclerView, 0).also { h -> adapter.bindViewHolder(h, it) }.itemView }
        // only the card that ran out in January 2020 says so
        assertEquals(listOf("Expired on 01/20"), rows.flatMap(::texts).filter { it.startsWith("Expired") })

        (rows[0] as ViewGroup).getChildAt(0).performClick()
        // The first row's card is the one removed, so sp-2 must be all that remains afterwards.
        val edit = Robolectric.buildActivity(EditSavedPaymentActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        edit.binding.removeButton.performClick()
        idleUntil { edit.isFinishing }
        assertEquals("sp-2", pat().getAsJsonArray("_savedPayments").single().asJsonObject.get("externalId").asString)
    }
}
