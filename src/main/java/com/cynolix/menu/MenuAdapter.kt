/*
 * Builds the pages of a fragment pager: a leading favorites tab followed by one tab per menu
 * category, each holding a lambda that creates its fragment only when the pager asks for it.
 * setMenuCategories and setShowFavorites store their value and rebuild the list through
 * updateTabs, which does nothing until categories have been set. removeFavorites rebuilds the list
 * without the leading tab. Every rebuilt Tab takes a new id and getItemPosition always answers
 * POSITION_NONE, so each notifyDataSetChanged makes the pager drop and recreate its pages.
 */
package com.cynolix.menu

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.cynolix.favorites.EmptyFavoritesFragment
import com.cynolix.favorites.FavoriteOrdersFragment
import com.seattleapplab.cynolix.R
import models.MenuCategory

class MenuAdapter(
        fm: FragmentManager,
        private val context: Context?,
        private val favoritesEnabled: Boolean = false
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val tabs: MutableList<Tab> = ArrayList()
    private var menuCategories: List<MenuCategory>? = null
    /**
     * Null is treated like false, so the favorites tab shows the empty favorites fragment until
     * true is set.
     */
    private var showFavorites: Boolean? = null
    /**
     * Shared by every Tab of this adapter and incremented on each Tab construction, so ids never
     * repeat within one adapter.
     */
    private var nextTabId: Long = 0L

    private fun updateTabs() {
        menuCategories?.let { categories ->
            tabs.clear()
            // The favorites tab content is chosen when the tabs are rebuilt
            tabs.add(if (showFavorites == true) {
                Tab(context?.getString(R.string.favorites) ?: "") {
                    FavoriteOrdersFragment.newInstance()
                }
            } else {
                Tab(context?.getString(R.string.favorites) ?: "") {
                    EmptyFavoritesFragment.newInstance()
                }
            })
            tabs += categories.map { category ->
                Tab(category.name) {
                    ProductListFragment.newInstance(category, isFavoritesEnabled())
                }
            }
            notifyDataSetChanged()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? = tabs[position].title

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment =
            tabs[position].fragmentInit()

    /**
     * FragmentPagerAdapter keys its fragments by this id, so the fresh ids from a rebuild stop old
     * fragments from being reused for new tabs.
     */
    override fun getItemId(position: Int): Long = tabs[position].id

    /**
     * Tells the pager that no existing page keeps its position, forcing all pages to be recreated
     * after a rebuild.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    fun getCategoryById(id: Int): MenuCategory? = menuCategories?.firstOrNull { it.id == id }

    fun findCategoryByName(text: String): MenuCategory? = menuCategories?.firstOrNull { it.name == text }

    fun getTabs(): List<Tab> = tabs

    fun isFavoritesEnabled() = favoritesEnabled

    /**
     * showFavorites stays false afterwards, so a later setMenuCategories rebuilds through
     * updateTabs and brings back a favorites tab showing the empty favorites fragment.
     */
    fun removeFavorites() {
        showFavorites = false
        menuCategories?.let { categories ->
            tabs.clear()
            tabs += categories.map { category ->
                Tab(category.name) {
                    ProductListFragment.newInstance(category, isFavoritesEnabled())
                }
            }
            notifyDataSetChanged()
        }
    }

    fun setMenuCategories(menuCategories: List<MenuCategory>) {
        this.menuCategories = menuCategories
        updateTabs()
    }

    fun setShowFavorites(showFavorites: Boolean) {
        this.showFavorites = showFavorites
        updateTabs()
    }

    inner class Tab(val title: String, val fragmentInit: () -> Fragment) {
        val id: Long = nextTabId++
    }
}
