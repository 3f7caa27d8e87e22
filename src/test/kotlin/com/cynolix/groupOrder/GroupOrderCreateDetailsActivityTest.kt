package com.cynolix.groupOrder

import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signIn
import com.cynolix.testing.startOrder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The organiser fills in the group's details, picks a pickup slot and creates the group at the store. */
@RunWith(RobolectricTestRunner::class)
class GroupOrderCreateDetailsActivityTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun organiserCreatesAGroup() {
        signIn(server.backend)
        startOrder(101)

        val details = Robolectric.buildActivity(GroupOrderCreateDetailsActivity::class.java,
            GroupOrderCreateDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), 20)).setup().get()
        // the signed-in customer's name and phone are filled in
        idleUntil { details.binding.firstNameField.text.toString() == "Pat" }
        details.binding.groupNameField.setText("Office lunch")
        details.binding.primaryButton.performClick()
        val next = shadowOf(details).nextStartedActivity
        assertEquals(GroupOrderConfirmationActivity::class.java.name, next.component!!.className)

        val confirmation = Robolectric.buildActivity(GroupOrderConfirmationActivity::class.java, next).setup().get()
        // the store's group pickup slots are loaded and the first one is chosen
        idleUntil { confirmation.binding.headerSubtitleText.text.isNotEmpty() }
        confirmation.binding.menuButton.performClick()
        idleUntil { confirmation.isFinishing }
        assertEquals(101, shadowOf(confirmation).resultCode)
        val group = server.backend.data().getAsJsonArray("groups").single().asJsonObject
        assertEquals("Office lunch", group.get("groupName").asString)
        assertEquals(10, group.get("groupSize").asInt)
        assertEquals(101, group.get("storeId").asInt)
    }
}
