package com.cynolix.deeplinks

import android.app.TaskStackBuilder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.startedBy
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

/** Job 37: a link on the app's link domain is routed, after the launch check, to the screen its path names. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule val server = LocalBackendRule()

    /** Opens [url] as the system would, follows it through the router and returns the tab it opens. */
    private fun follow(url: String): MainNavigationType {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val app = RuntimeEnvironment.getApplication()
        assertEquals(DeepLinkActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java, view).setup().get()
        val routing = shadowOf(link).nextStartedActivity
        assertEquals(DeepLinkRoutingActivity::class.java.name, routing.component!!.className)
        val router = Robolectric.buildActivity(DeepLinkRoutingActivity::class.java, routing).setup().get()
        val next = startedBy(router)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        @Suppress("DEPRECATION")
        return next.getSerializableExtra("NAVIGATION_DESTINATION_KEY") as MainNavigationType
    }

    @Test
    fun pointsLinkOpensThePointsTab() {
        assertEquals(MainNavigationType.POINTS, follow("https://link.shop.example/points"))
    }

    @Test
    fun unknownPathOpensTheMenu() {
        assertEquals(MainNavigationType.MENU, follow("https://link-alt.shop.example/no/such/page"))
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

    /** Job 31: a menu link to the catering category, with no order started, opens the catering menu above the catering tab. */
    @Test
    @Config(shadows = [RecordedTaskStack::class])
    fun cateringLinkOpensTheCateringMenu() {
        RecordedTaskStack.started = emptyList()
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://link.shop.example/menu/catering"))).setup().get()
        Robolectric.buildActivity(DeepLinkRoutingActivity::class.java, shadowOf(link).nextStartedActivity).setup()
        idleUntil { RecordedTaskStack.started.isNotEmpty() }
        val (tab, screen) = RecordedTaskStack.started
        @Suppress("DEPRECATION")
        assertEquals(MainNavigationType.CATERING, tab.getSerializableExtra("NAVIGATION_DESTINATION_KEY"))
        assertEquals(DeepLinkCateringActivity::class.java.name, screen.component!!.className)

        val catering = Robolectric.buildActivity(DeepLinkCateringActivity::class.java, screen).setup().get()
        idleUntil { catering.binding.recyclerView.adapter!!.itemCount > 0 }
        assertEquals(View.VISIBLE, catering.binding.cateringMenu.visibility)
    }

    @Test
    fun productGroupLinkScreenStarts() {
        val intent = DeepLinkProductGroupActivity.createIntent(RuntimeEnvironment.getApplication(), 1, false, MainNavigationType.MENU_GROUP_PRODUCT)
        Robolectric.buildActivity(DeepLinkProductGroupActivity::class.java, intent).setup()
    }
}
