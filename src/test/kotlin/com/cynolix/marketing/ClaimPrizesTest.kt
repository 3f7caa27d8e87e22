package com.cynolix.marketing

import android.view.View
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signInCustomer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 33: the prize screen of a signed-in customer with no prize left says all are claimed. */
@RunWith(RobolectricTestRunner::class)
class ClaimPrizesTest {
    @get:Rule val server = LocalBackendRule()

    private fun pat(): JsonObject = server.backend.data().getAsJsonArray("customers")[0].asJsonObject

    private fun open() = Robolectric.buildActivity(ClaimPrizesActivity::class.java,
        ClaimPrizesActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()

    @Test
    fun noPrizeLeftShowsAllClaimed() {
        pat().add("_prizes", JsonArray())
        signInCustomer()
        val claim = open()
        idleUntil { claim.binding.secondaryActionButton.visibility == View.VISIBLE }
        assertEquals(View.GONE, claim.binding.statusIcon.visibility)
    }
}
