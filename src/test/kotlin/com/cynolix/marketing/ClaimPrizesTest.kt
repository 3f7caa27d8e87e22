/*
 * Checks prize claiming on ClaimPrizesActivity against the backend's first customer, whose stored
 * JSON the tests both read and edit. One test waits for the screen to show 50 and taps the status
 * icon. It expects the points balance to reach 300, with one prize recorded. The other test
 * empties the customer's prizes before sign-in and expects the secondary action shown and the
 * status icon gone.
 */
package com.cynolix.marketing

import android.view.View
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signIn
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A signed-in customer claims a customer-appreciation prize and gets its points. */
@RunWith(RobolectricTestRunner::class)
class ClaimPrizesTest {
    @get:Rule val server = LocalBackendRule()

    /**
     * Re-reads the customer on each call, so every poll sees the backend's latest data.
     */
    private fun pat(): JsonObject = server.backend.data().getAsJsonArray("customers")[0].asJsonObject

    private fun open() = Robolectric.buildActivity(ClaimPrizesActivity::class.java,
        ClaimPrizesActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()

    @Test
    fun claimingAPrizeAddsItsPoints() {
        signIn(server.backend)
        val claim = open()
        idleUntil { claim.binding.infoText.text.toString() == "50" }
        claim.binding.statusIcon.performClick()
        idleUntil { pat().get("pointsBalance").asInt == 300 }
        assertEquals(1, pat().getAsJsonArray("_prizes").size())
    }

    @Test
    fun noPrizeLeftShowsAllClaimed() {
        pat().add("_prizes", JsonArray())
        signIn(server.backend)
        val claim = open()
        idleUntil { claim.binding.secondaryActionButton.visibility == View.VISIBLE }
        assertEquals(View.GONE, claim.binding.statusIcon.visibility)
    }
}
