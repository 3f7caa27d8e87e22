/*
 * Walks the organiser from the menu to sharing a new group. After sign-in and an order start,
 * MainActivity opens and the test taps the menu footer's create-group button, which must start
 * GroupOrderCreateDetailsActivity for a result. The group is then made on the backend and that
 * request's result is handed back. The test waits for the completion dialog and the loaded group
 * details, then taps the dialog's view. The chooser it starts must wrap a share intent whose text
 * holds the group's name and the id the backend returned.
 */
package com.cynolix.groupOrder

import android.content.Intent
import android.view.View
import app.res.ResourceIds
import app.groupOrder.GroupOrderCompleteDialog
import com.cynolix.main.MainActivity
import com.cynolix.menu.MenuFragment
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.privateField
import com.cynolix.testing.signIn
import com.cynolix.testing.startOrder
import com.cynolix.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Back from creating a group, the organiser shares the group's link from the dialog that opens. */
@RunWith(RobolectricTestRunner::class)
class GroupOrderShareTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun organiserSharesTheNewGroupsLink() {
        signIn(server.backend)
        startOrder(101)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var menu: MenuFragment? = null
        // The condition also stores the first resumed MenuFragment in menu, so the later steps act
        // on the fragment on screen.
        idleUntil { main.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().firstOrNull { it.isResumed }?.also { menu = it } != null }
        // a signed-in customer's pickup menu at a group-ordering store offers the button
        idleUntil { menu!!.binding.footer.createGroupButton.visibility == View.VISIBLE }
        menu!!.binding.footer.createGroupButton.tap()
        val create = shadowOf(main).nextStartedActivityForResult
        assertEquals(GroupOrderCreateDetailsActivity::class.java.name, create.intent.component!!.className)

        // the create screens made the group and finished with their "created" result
        val groupId = server.backend.createGroup("pat@example.com", 101, "Office lunch", 10)
        // The result is sent for the create request's own intent, with code 101 and no data. The
        // group is created just before this so that it is already on the backend when MainActivity
        // reacts.
        shadowOf(main).receiveResult(create.intent, 101, null)
        var dialog: GroupOrderCompleteDialog? = null
        idleUntil { main.supportFragmentManager.fragments.filterIsInstance<GroupOrderCompleteDialog>().firstOrNull { it.isResumed }?.also { dialog = it } != null }
        // the organiser's new group is loaded for sharing
        idleUntil { main.privateField<Any?>("groupOrderDetails") != null }
        dialog!!.requireView().requireViewById<View>(ResourceIds.orderTitleId).performClick()

        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated from API 33; the chooser keeps the share intent
        // under EXTRA_INTENT.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Join my group order Office lunch: https://link.shop.example/order/group/$groupId", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
