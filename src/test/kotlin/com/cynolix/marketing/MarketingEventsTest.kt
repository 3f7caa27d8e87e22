/*
 * Adds three marketing events to the backend, one of each type. It runs the launch screen so the
 * events are stored, then opens MainActivity on the POINTS tab. The test checks three things in
 * order. First, the appreciation sheet shows the event's intro description. Second, the points
 * footer card opens FanHubWebActivity, which loads the fan-hub URL and sends a link to another
 * site out as an ACTION_VIEW intent. Third, the list's single generic row shows its title and
 * description and opens GenericMarketingWebActivity on its URL.
 */
package com.cynolix.marketing

import android.content.Intent
import android.os.Looper
import android.view.View
import app.marketing.CustomerAppreciationFragment
import app.marketing.MarketingAdapter
import app.ui.binding.ItemSummaryBinding
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.points.PointsFragment
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.privateField
import com.cynolix.testing.request
import com.cynolix.testing.signIn
import com.cynolix.welcome.WelcomeActivity
import com.google.gson.JsonParser
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launch's marketing events show the appreciation sheet on the main screen and open the fan hub and a generic event's page. */
@RunWith(RobolectricTestRunner::class)
class MarketingEventsTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun appreciationSheetFanHubAndGenericPage() {
        // addAll edits the backend's array in place, before sign-in and the launch screen read it.
        server.backend.data().getAsJsonObject("marketing").getAsJsonArray("marketingEvents").addAll(JsonParser.parseString("""[
            {"eventTitle": "Thank you week", "id": 2, "sendToken": false, "type": "CUSTOMER_APPRECIATION", "introTitle": "Prizes for you",
             "introDescription": "Claim a prize every day.", "introDescriptionGuest": "Sign in to claim prizes.", "url": "https://www.sub-shop.example/thanks"},
            {"eventTitle": "Fan hub", "id": 3, "sendToken": true, "type": "FAN_HUB", "introTitle": "Open the fan hub", "url": "https://www.sub-shop.example/fans"},
            {"eventTitle": "New menu", "id": 4, "sendToken": false, "type": "GENERIC", "introTitle": "See the menu", "eventDescription": "Four new subs.", "url": "https://www.sub-shop.example/new"}]""").asJsonArray)
        signIn(server.backend)
        // the launch check stores the marketing events
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The welcome screen starting its next activity marks the launch as done, and only then is
        // MainActivity built.
        idleUntil { shadowOf(welcome).nextStartedActivity != null }
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.factory.createIntent(RuntimeEnvironment.getApplication(), MainNavigationType.POINTS)).setup().get()
        lateinit var sheet: CustomerAppreciationFragment
        idleUntil { main.supportFragmentManager.fragments.filterIsInstance<CustomerAppreciationFragment>().firstOrNull()?.also { sheet = it }?.view != null }
        // Because the customer is signed in, the sheet must show introDescription rather than
        // introDescriptionGuest.
        idleUntil { sheet.privateField<ItemSummaryBinding?>("binding")?.summaryValueText?.text.toString() == "Claim a prize every day." }

        val points = main.supportFragmentManager.fragments.filterIsInstance<PointsFragment>().single()
        val generic = points.binding.recyclerView
        // Only the GENERIC event is expected in the recycler, so the count is 1. The fan hub is
        // expected in the footer card, whose action button is tapped next.
        idleUntil { points.binding.footerBinding.cardContainer.visibility == View.VISIBLE && generic.adapter!!.itemCount == 1 }
        points.binding.footerBinding.actionButton.performClick()
        val fanHub = shadowOf(main).nextStartedActivity
        assertEquals(FanHubWebActivity::class.java.name, fanHub.component!!.className)
        val hub = Robolectric.buildActivity(FanHubWebActivity::class.java, fanHub).setup().get()
        idleUntil { shadowOf(hub.privateField<app.ui.binding.WebPageBinding>("binding").webView).lastLoadedUrl == "https://www.sub-shop.example/fans" }
        // a link to another site opens outside the app
        val hubView = hub.privateField<app.ui.binding.WebPageBinding>("binding").webView
        // A true return means the web view does not load the other site itself. The next started
        // activity must then be an ACTION_VIEW intent.
        assertTrue(shadowOf(hubView).webViewClient.shouldOverrideUrlLoading(hubView, request("https://www.other.example/x")))
        assertEquals(Intent.ACTION_VIEW, shadowOf(hub).nextStartedActivity.action)

        // Lets 300 ms of main-looper time pass before the row's button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val adapter = generic.adapter as MarketingAdapter
        // The row for position 0 is created with view type 0 and bound by hand, rather than read
        // from the laid-out list.
        val row = adapter.createViewHolder(generic, 0).also { adapter.bindViewHolder(it, 0) }
        assertEquals("New menu" to "Four new subs.", row.binding.titleText.text.toString() to row.binding.descriptionText.text.toString())
        row.binding.actionButton.performClick()
        val page = Robolectric.buildActivity(GenericMarketingWebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { shadowOf(page.privateField<app.ui.binding.WebPageBinding>("binding").webView).lastLoadedUrl == "https://www.sub-shop.example/new" }
    }
}
