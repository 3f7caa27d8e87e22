package com.cynolix.catering

import android.view.View
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.startOrder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 31: with an order started, the CATERING tab shows the store menu's catering items. */
@RunWith(RobolectricTestRunner::class)
class CateringFragmentTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun cateringTabShowsTheCateringMenu() {
        startOrder(101)
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), MainNavigationType.CATERING)).setup().get()
        var catering: CateringFragment? = null
        idleUntil {
            catering = main.supportFragmentManager.fragments.filterIsInstance<CateringFragment>().firstOrNull { it.isResumed }
            catering?.binding?.recyclerView?.adapter?.itemCount?.let { it > 0 } == true
        }
        assertEquals(View.VISIBLE, catering!!.binding.linearContainer.visibility)
    }
}
