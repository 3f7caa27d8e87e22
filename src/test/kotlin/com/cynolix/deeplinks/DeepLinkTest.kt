package com.cynolix.deeplinks

import android.app.TaskStackBuilder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.menu.holderAt
import com.cynolix.menu.product.SizeSelectionDialog
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.startedBy
import com.cynolix.testing.tap
import com.cynolix.welcome.ForcedUpgradeActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/** A link on the app's link domain is routed, after the launch check, to the screen its path names. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule val server = LocalBackendRule()

    /** Opens [url] as the system would and starts the router with the intent the link screen hands on. */
    private fun route(url: String): DeepLinkRoutingActivity {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val app = RuntimeEnvironment.getApplication()
        assertEquals(DeepLinkActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java, view).setup().get()
        val routing = shadowOf(link).nextStartedActivity
        assertEquals(DeepLinkRoutingActivity::class.java.name, routing.component!!.className)
        return Robolectric.buildActivity(DeepLinkRoutingActivity::class.java, routing).setup().get()
    }

    /** The tab of the main screen that [router] opens. */
    private fun tabOpenedBy(router: DeepLinkRoutingActivity): MainNavigationType {
        val next = startedBy(router)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        @Suppress("DEPRECATION")
        return next.getSerializableExtra("NAVIGATION_DESTINATION_KEY") as MainNavigationType
    }

    /** Follows [url] through the router and returns the tab it opens. */
    private fun follow(url: String): MainNavigationType = tabOpenedBy(route(url))

    @Test
    fun pointsLinkOpensThePointsTab() {
        assertEquals(MainNavigationType.POINTS, follow("https://link.shop.example/points"))
    }

    @Test
    fun unknownPathOpensTheMenu() {
        assertEquals(MainNavigationType.MENU, follow("https://link-alt.shop.example/no/such/page"))
    }

    /** A link opened while an upgrade is recommended: closing the upgrade screen goes on to the link's screen. */
    @Test
    fun linkGoesOnWhenTheOfferedUpgradeIsClosed() {
        server.backend.setMinimumBuilds(2200, 2253)
        val router = route("https://link.shop.example/points")
        val offer = startedBy(router)
        val upgrade = Robolectric.buildActivity(ForcedUpgradeActivity::class.java, offer).setup().get()
        upgrade.binding.confirmButton.performClick()
        shadowOf(router).receiveResult(offer, shadowOf(upgrade).resultCode, shadowOf(upgrade).resultIntent)
        assertEquals(MainNavigationType.POINTS, tabOpenedBy(router))
    }

    /** Robolectric starts nothing for a task stack: the intents of the stacks the router builds are kept here. */
    @Implements(TaskStackBuilder::class)
    class RecordedTaskStack {
        @field:RealObject lateinit var builder: TaskStackBuilder

        @Implementation
        fun startActivities(options: Bundle?) {
            started = builder.intents.toList()
        }

        companion object {
            var started: List<Intent> = emptyList()
        }
    }

    /** Follows [url] through the router and returns the intents of the task stack it starts. */
    private fun stackFor(url: String): List<Intent> {
        RecordedTaskStack.started = emptyList()
        route(url)
        idleUntil { RecordedTaskStack.started.isNotEmpty() }
        return RecordedTaskStack.started
    }

    /** A menu link to the catering category, with no order started, opens the catering menu above the catering tab. */
    @Test
    @Config(shadows = [RecordedTaskStack::class])
    fun cateringLinkOpensTheCateringMenu() {
        val (tab, screen) = stackFor("https://link.shop.example/menu/catering")
        @Suppress("DEPRECATION")
        assertEquals(MainNavigationType.CATERING, tab.getSerializableExtra("NAVIGATION_DESTINATION_KEY"))
        assertEquals(DeepLinkCateringActivity::class.java.name, screen.component!!.className)

        val catering = Robolectric.buildActivity(DeepLinkCateringActivity::class.java, screen).setup().get()
        idleUntil { catering.binding.recyclerView.adapter!!.itemCount > 0 }
        assertEquals(View.VISIBLE, catering.binding.cateringMenu.visibility)
        // a product opens the product screen, which goes on in the catering category
        catering.binding.recyclerView.holderAt(0).itemView.tap()
        assertEquals(screen.getIntExtra("CATEGORY_ID_KEY", 0), startedBy(catering).getIntExtra("SELECTED_CATEGORY_KEY", -1))
    }

    /** A product link, with no order started, shows the product with its sizes and the add button. */
    @Test
    @Config(shadows = [RecordedTaskStack::class])
    fun productLinkShowsTheProduct() {
        val screen = stackFor("https://link.shop.example/menu/subs/italian-sub").last()
        assertEquals(DeepLinkProductActivity::class.java.name, screen.component!!.className)
        val product = Robolectric.buildActivity(DeepLinkProductActivity::class.java, screen).setup().get()
        idleUntil { product.binding.productName.text.toString() == "Italian Sub" }
        assertEquals(View.VISIBLE, product.binding.addButton.visibility)
        product.binding.sizeDropdown.tap()
        val sizes = product.supportFragmentManager.findFragmentByTag("SizeSelectionDialog") as SizeSelectionDialog
        assertEquals(2, sizes.getBinding.contentLayout.childCount)
    }

    @Test
    fun productGroupLinkScreenStarts() {
        val intent = DeepLinkProductGroupActivity.createIntent(RuntimeEnvironment.getApplication(), 1, false, MainNavigationType.MENU_GROUP_PRODUCT)
        Robolectric.buildActivity(DeepLinkProductGroupActivity::class.java, intent).setup()
    }
}
