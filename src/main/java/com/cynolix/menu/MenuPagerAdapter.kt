/*
 * Supplies a ViewPager with a leading favorites tab followed by one tab per menu category. Each
 * tab holds a title and a lambda that builds its fragment only when the pager asks for it. Callers
 * set the categories and the favorites flag in either order, but tabs are built only once
 * categories exist. Each rebuild replaces every MenuTab object and notifies the pager. Because
 * getItemPosition reports each page as gone and item ids come from the new MenuTab objects, a
 * rebuild makes the pager create fresh fragments instead of reusing cached ones.
 */
package com.cynolix.menu

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.favorites.FavoritesFragment
import app.menu.model.MenuCategory
import app.res.TextIds
import com.cynolix.favorites.FavoriteOrdersFragment

class MenuPagerAdapter(fm: FragmentManager, private val context: Context?, private val showAllItems: Boolean = false) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    inner class MenuTab(
            val title: String,
            val fragmentInit: () -> Fragment
    )

    /**
     * Stays null until setMenuCategories is called, and while it is null rebuildTabs does nothing.
     */
    private var menuCategories: List<MenuCategory>? = null
    /**
     * rebuildTabs treats null the same as false, so both give the fallback favorites fragment.
     */
    private var favoritesFirst: Boolean? = null
    private val tabs = ArrayList<MenuTab>()

    private fun rebuildTabs() {
        menuCategories?.let {
            tabs.clear()

            // With no context, the favorites tab gets an empty title.
            val favoritesTitle = context?.getString(TextIds.favoritesTabTitle).orEmpty()
            if (favoritesFirst == true)
                tabs.add(MenuTab(favoritesTitle, { createFavoritesFragment() }))
            else {
                tabs.add(MenuTab(favoritesTitle, { createFallbackFragment() }))
            }

            tabs.addAll(it.map { MenuTab(it.label, { createProductListFragment(it, this) }) })
            notifyDataSetChanged()
        }
    }

    private fun createFavoritesFragment(): Fragment {
        return FavoriteOrdersFragment.newInstance()
    }

    private fun createFallbackFragment(): Fragment = FavoritesFragment.newInstance()

    private fun createProductListFragment(category: MenuCategory, adapter: MenuPagerAdapter): Fragment {
        return ProductListFragment.newInstance(category, adapter.showAllItems)
    }

    fun setMenuCategories(menuCategories: List<MenuCategory>) {
        this.menuCategories = menuCategories
        rebuildTabs()
    }

    fun setFavoritesFirst(favoritesFirst: Boolean) {
        this.favoritesFirst = favoritesFirst
        rebuildTabs()
    }

    override fun getCount() = tabs.size

    override fun getItemPosition(item: Any): Int {
        return POSITION_NONE
    }

    /**
     * MenuTab is not a data class, so its hashCode belongs to each instance. Tabs rebuilt with the
     * same titles still get new ids, so the base adapter looks under new fragment tags.
     */
    override fun getItemId(position: Int) = tabs[position].hashCode().toLong()

    override fun getPageTitle(position: Int) = tabs[position].title

    override fun getItem(position: Int) = tabs[position].fragmentInit()

    fun findCategoryById(id: Int) = menuCategories?.find { it.id == id }

    fun findCategoryByTitle(text: String) = menuCategories?.find { it.label == text }

    /**
     * Returns the live backing list, so a caller that changes it alters what the pager shows
     * without notifying the pager.
     */
    fun getTabs() = tabs

    /**
     * Leaves only the category tabs, with no favorites tab. A later setMenuCategories or
     * setFavoritesFirst call puts the fallback favorites tab back in first place.
     */
    fun clearFavoritesFirst() {
        favoritesFirst = false
        menuCategories?.let {
            tabs.clear()
            tabs.addAll(it.map { MenuTab(it.label, { createProductListPage(it, this) }) })
            notifyDataSetChanged()
        }
    }

    private fun createProductListPage(category: MenuCategory, adapter: MenuPagerAdapter): Fragment {
        return ProductListFragment.newInstance(category, adapter.showAllItems)
    }

}
