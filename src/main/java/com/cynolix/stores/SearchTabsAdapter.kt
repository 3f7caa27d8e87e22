/*
 * Supplies the pages for the search screen's view pager: a pickup page first and, only when
 * delivery is on, a delivery page second. Each page pairs a title with a factory lambda, and
 * getItem calls that factory to build a new fragment whenever the pager asks for one. Only the
 * current page is resumed, and the other pages stay at most started.
 */
package com.cynolix.stores

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cynolix.main.MainNavigationType
import app.res.TextIds

class SearchTabsAdapter(
    fm: FragmentManager,
    destination: MainNavigationType,
    hasDelivery: Boolean,
    isDeepLink: Boolean,
    categoryId: Int,
    isFromReorder: Boolean,
    context: Context?
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private class TabEntry(
        val title: String,
        val fragmentInit: () -> Fragment
    )

    /**
     * The list is fixed at construction, so changing delivery availability needs a new adapter.
     */
    private val entries: List<TabEntry> = if (hasDelivery) {
        listOf(
            TabEntry(
                title = context?.getString(TextIds.pickup_delivery_pickup) ?: "",
                fragmentInit = { createSearchFragment(destination, isDeepLink, categoryId) }
            ),
            TabEntry(
                title = context?.getString(TextIds.pickup_delivery_delivery) ?: "",
                fragmentInit = { createStoreSearchFragment(destination, isDeepLink, categoryId, isFromReorder) }
            )
        )
    } else {
        listOf(
            TabEntry(
                title = context?.getString(TextIds.pickup_delivery_pickup) ?: "",
                fragmentInit = { createPickUpSearchFragment(destination, isDeepLink, categoryId) }
            )
        )
    }

    private fun createSearchFragment(
        type: MainNavigationType,
        isDeepLink: Boolean,
        categoryId: Int
    ) = PickUpSearchFragment.newInstance(type, isDeepLink, categoryId)

    private fun createStoreSearchFragment(
        type: MainNavigationType,
        isDeepLink: Boolean,
        categoryId: Int,
        isFromReorder: Boolean
    ) = DeliverySearchFragment.newInstance(type, isDeepLink, categoryId, isFromReorder)

    /**
     * Builds the same pickup fragment as createSearchFragment and is used for the single-page
     * case.
     */
    private fun createPickUpSearchFragment(type: MainNavigationType, isDeepLink: Boolean, categoryId: Int) =
        PickUpSearchFragment.newInstance(type, isDeepLink, categoryId)

    override fun getItem(position: Int) = entries[position].fragmentInit.invoke()

    override fun getPageTitle(position: Int): CharSequence? = entries[position].title

    override fun getCount(): Int = entries.size

    /**
     * POSITION_NONE tells the pager that every page is stale on notifyDataSetChanged, so it
     * rebuilds the pages instead of keeping the old ones.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE
}
