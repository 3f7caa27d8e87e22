/*
 * Shows the menu's non-catering categories as tabs in a view pager, opens on the category named in
 * the launching intent, and passes that category, a navigation type and a slug to a store-choice
 * dialog. createIntent writes the extras that onCreate reads, and each menu emitted by the view
 * model's product live data goes through applyMenu, which fills the adapter and then picks a tab.
 * selectedCategory starts from the intent and follows the user's tab changes only after the first
 * tab has been selected, which tabSelected records. The pager page saved in onSaveInstanceState
 * feeds back into selectedTabIndex after the activity is recreated.
 */
package com.cynolix.deeplinks

import app.analytics.MenuCategorySelectedEvent
import app.analytics.DeepLinkCategoryScreen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseMessageActivity
import com.google.android.material.tabs.TabLayout
import com.cynolix.main.MainNavigationType
import com.cynolix.menu.MenuPagerAdapter
import com.cynolix.sydaNix.DoItAgainFragment
import app.ui.binding.MainScreenBinding3
import app.menu.model.MenuData
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res.AttrIds
import app.di.ConfiguredProductViewModel

class DeepLinkCategoryActivity : BaseMessageActivity() {
    /**
     * Null on a fresh launch; it becomes the restored page index, or the index of the tab whose
     * label matches selectedCategory.
     */
    private var selectedTabIndex: Int? = null
    /**
     * Stays false until selectInitialTab runs, so tab-selected events fired while the tabs are
     * being built leave the intent's category in place.
     */
    private var tabSelected = false
    private var selectedCategory: Int = 0
    private var categorySlug: String? = null

    override fun finish() {
        super.finish()
        // Every finish, including the header tap, uses a fade-in and the configured exit
        // animation.
        overridePendingTransition(android.R.anim.fade_in, AttrIds.exitAnimation)
    }

    lateinit var binding: MainScreenBinding3
    private var currentMenu: MenuData? = null
    override val screenName: DeepLinkCategoryScreen = DeepLinkCategoryScreen()
    private val menuAdapterLazy by lazy { createMenuAdapter() }
    private val viewModelLazy: ConfiguredProductViewModel by viewModel()
    /**
     * Lazy, so the extra is read and cast only when the choose-store button is pressed.
     */
    private val navigationTypeLazy by lazy { readNavigationType() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            binding = MainScreenBinding3.inflate(layoutInflater)
            setContentView(binding.root)
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowTitleEnabled(false)

            selectedCategory = intent.getIntExtra(SELECTED_CATEGORY_KEY, 0)
            categorySlug = intent.getStringExtra(CATEGORY_SLUG)
            // The safe call keeps this null when there is no saved state; a restored bundle gives
            // the saved page, or 0 if the key is absent.
            selectedTabIndex = savedInstanceState?.getInt(CURRENT_TAB_INDEX_KEY, 0)

            binding.viewPager.adapter = menuAdapterLazy
            binding.tabLayout.setupWithViewPager(binding.viewPager)
            // There really does have to be an empty implementation of this
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    val title = tab.text.toString()

                    val category = menuAdapterLazy.findCategoryByTitle(title)
                    if (category != null) {
                        // The title is tracked on every selection, but the category changes only
                        // after the initial selection is done.
                        if (tabSelected) {
                            selectedCategory = category.id
                        }
                    }

                    tracker.trackEvent(MenuCategorySelectedEvent(title))
                }
            })

            val menuLiveData = viewModelLazy.product
            menuLiveData.observe(this) {
                applyMenu(menu = it!!)
            }

            binding.headerText.setOnClickListener(::onBackClicked)
            binding.actionButton.setOnClickListener(::onChooseStoreClicked)
    }

    private fun readNavigationType() = intent.getSerializableExtra(NAVIGATION_DESTINATION_KEY) as MainNavigationType

    private fun createMenuAdapter() =
        MenuPagerAdapter(
            supportFragmentManager,
            this,
            true,
        )

    private fun applyMenu(menu: MenuData) {
        currentMenu = menu

        menuAdapterLazy.setMenuCategories(menu.nonCateringCategories)
        menuAdapterLazy.clearFavoritesFirst()

        // Order matters: the category lookup first points selectedTabIndex at the intent's
        // category, then selectInitialTab selects it. With tabs A, B, C and a category labelled B,
        // the index becomes 1 and tab 1 is selected. Later menu emissions still update the index
        // but select nothing.
        selectCurrentCategoryTab()
        selectInitialTab()
    }

    /**
     * Selects the saved tab, or the first one, the first time a menu is applied
     */
    private fun selectInitialTab() {
        if (!tabSelected) {
            tabSelected = true
            // Reached only when there was no saved index and no tab label matched.
            if (selectedTabIndex == null) {
                selectedTabIndex = 0
            }

            val number = selectedTabIndex
            number?.also {
                val tab = binding.tabLayout.getTabAt(it)
                tab?.select()
            }
        }
    }

    private fun selectCurrentCategoryTab() {
        val category = menuAdapterLazy.findCategoryById(selectedCategory)
        // If several tabs share the label, the last one wins; with no matching category, only a
        // tab whose title is null would match.
        menuAdapterLazy.getTabs().forEachIndexed { index, tab ->
            if (tab.title == category?.label) {
                selectedTabIndex = index
            }
        }
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun onChooseStoreClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        val dialog = DoItAgainFragment.newInstance(
            true,
            selectedCategory,
            navigationTypeLazy,
            categorySlug,
        )
        dialog.show(supportFragmentManager, "choose_store_fragment")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // On recreation this page is read back in onCreate, but a tab matching the intent's
        // category still overrides it.
        outState.putInt(CURRENT_TAB_INDEX_KEY, binding.viewPager.currentItem)
    }

    companion object {
        private const val SELECTED_CATEGORY_KEY = "SELECTED_CATEGORY_KEY"
        private const val CATEGORY_SLUG = "CATEGORY_SLUG"
        private const val NAVIGATION_DESTINATION_KEY = "NAVIGATION_DESTINATION_KEY"
        private const val CURRENT_TAB_INDEX_KEY = "CURRENT_TAB_INDEX_KEY"

        fun createIntent(context: Context, selectedCategory: Int, mainNavigationType: MainNavigationType, categorySlug: String?) =
            Intent(context, DeepLinkCategoryActivity::class.java).apply {
                putExtra(SELECTED_CATEGORY_KEY, selectedCategory)
                putExtra(NAVIGATION_DESTINATION_KEY, mainNavigationType)
                putExtra(CATEGORY_SLUG, categorySlug)
            }
    }
}
