/*
 * Shows the catering category of a menu as a grid after a deep link, and sends product taps on to
 * a product or product-group screen. onCreate builds the grid and observes three view models: the
 * menu data fills the adapter, and taps go to the product or group view model. Each of those posts
 * a result that either starts a detail activity or shows an error, and is then cleared. The
 * category id and navigation destination come from intent extras that createIntent sets, and each
 * is read once, lazily, on first use.
 */
package com.cynolix.deeplinks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.CateringMenuScreen
import app.analytics.CateringMenuUnavailableScreen
import app.analytics.DeepLinkRoutingScreen
import app.analytics.ProductClickedEvent
import app.api.makeGone
import app.api.makeVisible
import app.base.BaseMessageActivity
import app.cart.edit.EditProductGroupResult
import app.cart.edit.EditProductGroupViewModel2
import app.cart.edit.EditProductResult
import app.cart.edit.EditProductViewModel
import app.di.ConfiguredProductViewModel
import app.di.MenuAdapter
import app.menu.model.MenuData
import app.menu.model.MenuProduct
import app.res.R
import app.ui.binding.ActivityDeepLinkCateringBinding
import com.cynolix.main.MainNavigationType
import com.cynolix.menu.data.Product
import com.cynolix.menu.data.ProductGroup
import com.cynolix.sydaNix.DoItAgainFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeepLinkCateringActivity : BaseMessageActivity() {

    private val navigationState = DeepLinkRoutingScreen()
    override val screenName: DeepLinkRoutingScreen get() = navigationState

    /**
     * Stays null until onCreate inflates the layout, so reading binding any earlier throws.
     */
    private var _binding: ActivityDeepLinkCateringBinding? = null
    val binding: ActivityDeepLinkCateringBinding
        get() = _binding!!

    /**
     * Every exit, including the close button, goes through here and plays the fade-in and exit
     * animation pair.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, R.anim.activity_exit)
    }

    /**
     * Gives 0 when the intent has no category id extra.
     */
    private val categoryIdExtra: Int
        get() = intent.getIntExtra(CATEGORY_ID_KEY, 0)

    /**
     * The cast needs a MainNavigationType stored under this key, as createIntent stores it; if the
     * extra is absent, the null cast to a non-null type throws.
     */
    private val navigationDestinationExtra: MainNavigationType
        get() = intent.getSerializableExtra(NAVIGATION_DESTINATION_KEY) as MainNavigationType

    /**
     * Lazy, so the adapter is built the first time onCreate asks it for the span lookup and the
     * same instance is then attached to the list.
     */
    private val productAdapter by lazy { createProductAdapter() }

    private val cateringViewModel : ConfiguredProductViewModel by viewModel()
    private val productViewModel : EditProductViewModel by viewModel()
    private val productGroupViewModel : EditProductGroupViewModel2 by viewModel()

    /**
     * Both values are read from the intent once and then kept for the rest of the activity's life.
     */
    private val categoryId: Int by lazy { categoryIdExtra }
    private val navigationDestination: MainNavigationType by lazy { navigationDestinationExtra }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityDeepLinkCateringBinding.inflate(layoutInflater)
        // The adapter's lookup decides how many of the columnCount columns each item takes.
        val columnCount = resources.getInteger(R.integer.menu_column_count)
        val layoutManager = GridLayoutManager(this.baseContext, columnCount).apply {
            spanSizeLookup = productAdapter.createSpanSizeLookup(columnCount)
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = productAdapter
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        cateringViewModel.product.observe(this) { menu -> renderMenu(menu) }
        productViewModel.getProductState().observe(this) { state -> onProductEdited(state) }
        productGroupViewModel.getState().observe(this) { state -> onProductGroupEdited(state) }

        // The store chooser gets the same category and destination, so it can continue to this
        // flow.
        binding.chooseStoreButton.setOnClickListener {
            DoItAgainFragment.newInstance(true, categoryId, navigationDestination).show(supportFragmentManager, "choose_store_fragment")
        }

        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    private fun renderMenu(menu: MenuData) {
        val menuCategory = menu.findCateringCategory()
        val categoryItems = menu.getCategoryItems(menuCategory)
        productAdapter.submitList(categoryItems)

        // Checked on every menu emission: an empty category hides the catering menu and logs the
        // unavailable screen, and any items show it and log the menu screen.
        if (categoryItems.isEmpty()) {
            binding.cateringMenu.makeGone()
            tracker.trackScreenView(this, CateringMenuUnavailableScreen())
        } else {
            binding.cateringMenu.makeVisible()
            tracker.trackScreenView(this, CateringMenuScreen())
        }
    }

    private fun onProductGroupEdited(state: EditProductGroupResult?) {
        // When the state or its success flag is null, the null branch runs and does nothing; both
        // real outcomes call clearState once they are handled.
        when (state?.success) {
            true -> {
                // The true flag and the group destination are passed along with the category id
                // from this activity's intent.
                val intent = DeepLinkProductGroupActivity.createIntent(this.baseContext, categoryId, true, MainNavigationType.CATERING_GROUP_PRODUCT)
                startActivity(intent)
                productGroupViewModel.clearState()
            }
            false -> {
                showFormattedMessage(R.string.product_error_message)
                productGroupViewModel.clearState()
            }
            null -> {}
        }
    }

    private fun onProductEdited(state: EditProductResult?) {
        when (state?.success) {
            true -> {
                // success being true proves state is non-null; the product screen is opened for
                // the selected category.
                val intent = DeepLinkProductActivity.createIntent(this.baseContext,categoryId,MainNavigationType.CATERING_PRODUCT)
                startActivity(intent)
                productViewModel.clearState()
            }
            false -> {
                // A failed result shows the shared product error message instead of moving on.
                showFormattedMessage(R.string.product_error_message)
                productViewModel.clearState()
            }
            null -> {}
        }
    }

    private fun createProductAdapter(): MenuAdapter {
        return MenuAdapter { product, position -> onProductClicked(product, position) }
    }

    private fun onProductClicked(product: MenuProduct, position: Int) {
        // The click is tracked first, with a "Catering" label and the adapter position; a
        // MenuProduct that is neither Product nor ProductGroup is tracked but starts nothing else.
        tracker.trackEvent(ProductClickedEvent(product, "Catering", position))
        when (product) {
            is Product -> productViewModel.deleteProduct(product.id)
            is ProductGroup -> productGroupViewModel.deleteGroup(product.id)
        }
    }

    companion object {
        private const val CATEGORY_ID_KEY = "CATEGORY_ID_KEY"
        private const val NAVIGATION_DESTINATION_KEY = "NAVIGATION_DESTINATION_KEY"

        /**
         * Sets both extras that the categoryIdExtra and navigationDestinationExtra getters read
         * back.
         */
        fun createIntent(context: Context, categoryId: Int, mainNavigationType: MainNavigationType): Intent {
            return Intent(context, DeepLinkCateringActivity::class.java).apply {
                putExtra(CATEGORY_ID_KEY, categoryId)
                putExtra(NAVIGATION_DESTINATION_KEY, mainNavigationType)
            }
        }
    }
}
