/*
 * Opens MainActivity on the MORE tab through its factory intent and works through that tab's rows.
 * MoreFragment's binding is read from its private _binding field once the fragment's view exists.
 * The FAQ row must start a WebActivity. The legal row opens LegalSettingsActivity, whose
 * preference fragment leads to OssActivity, and the licence list there must hold 20 entries.
 */
package com.cynolix.profile

import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.ui.binding.NestedListBinding
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.oss.OssActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.privateField
import com.cynolix.testing.signIn
import com.cynolix.web.WebActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityOssBinding
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The More tab opens web pages and the legal screen, which lists the open-source licences. */
@RunWith(RobolectricTestRunner::class)
class MoreTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun moreTabOpensPagesLegalAndLicences() {
        signIn(server.backend)
        // The factory intent carries MORE as the destination, so MainActivity opens that tab.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.factory.createIntent(RuntimeEnvironment.getApplication(), MainNavigationType.MORE)).setup().get()
        lateinit var more: NestedListBinding
        // more is assigned only once the fragment and its view exist; the wait ends when the third
        // include's personal details row is visible.
        idleUntil {
            val fragment = main.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().firstOrNull()
            fragment?.view != null && fragment.privateField<NestedListBinding>("_binding").also { more = it }
                .thirdInclude.morePersonalDetails.visibility == View.VISIBLE
        }
        more.firstInclude.faqRow.performClick()
        // Only the started activity's class is checked here, not its page.
        assertEquals(WebActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        more.firstInclude.legalRow.performClick()
        // Built from the intent the legal row just started.
        val legal = Robolectric.buildActivity(LegalSettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // single() fails unless exactly one PreferenceFragmentCompat is attached.
        val settings = legal.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        // The preference's key equals the oss_licenses string; the !! fails the test if no such
        // preference exists.
        settings.findPreference<Preference>(legal.getString(com.cynolix.R.string.oss_licenses))!!.performClick()

        val oss = Robolectric.buildActivity(OssActivity::class.java, shadowOf(legal).nextStartedActivity).setup().get()
        val list = oss.privateField<ActivityOssBinding>("binding").recyclerView
        assertEquals(20, list.adapter!!.itemCount)
    }
}
