/*
 * Supplies the tabs of the store search pager: a pickup tab always at position 0 and, only when
 * hasDelivery is true, a delivery tab at position 1. Each tab pairs a title from resources, or an
 * empty string when context is null, with a lambda that builds a search fragment from the shared
 * destination, deep-link flag and category id. Only the visible tab's fragment is resumed.
 */
package com.cynolix.stores

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cynolix.main.MainNavigationType
import com.seattleapplab.cynolix.R

class StoreSearchPagerAdapter(
        fm: FragmentManager,
        destination: MainNavigationType,
        hasDelivery: Boolean,
        isDeepLink: Boolean,
        categoryId: Int,
        context: Context?
):
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private inner class TabItem(val title: String, val fragmentInit: () -> Fragment)
    private val tabs = if (hasDelivery){
        listOf(
                TabItem("${context?.getString(R.string.pickup) ?: ""}") {
                    PickUpSearchFragment.newInstance(destination, isDeepLink, categoryId) },
                TabItem("${context?.getString(R.string.delivery) ?: ""}") {
                    DeliverySearchFragment.newInstance(destination, isDeepLink, categoryId) }
                )
    } else {
        listOf(TabItem("${context?.getString(R.string.pickup) ?: ""}")
            { PickUpSearchFragment.newInstance(destination, isDeepLink, categoryId) })
    }

    override fun getCount(): Int {
        return tabs.size
    }

    // Always treat items as changed so fragments are recreated
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE;
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].title
    }

    override fun getItem(position: Int): Fragment {
        // A new fragment is built on each call. FragmentPagerAdapter asks for one only when it
        // holds none for the position, and POSITION_NONE makes it rebuild them after
        // notifyDataSetChanged.
        return tabs[position].fragmentInit()
    }

}
