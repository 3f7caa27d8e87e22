/*
 * Shows one menu category's items in a grid and turns taps on them into product or product-group
 * edit requests. The category and the deep-link flag come from the argument bundle that
 * newInstance builds, and both are read lazily. onActivityCreated sets up the grid and starts
 * observing four models: the menu model shared with the activity, the product edit model, the
 * group edit model, and, for the home category only, a banner image model. Menu data goes into the
 * adapter and into menuSections, which the list-viewed analytics event reads later. An edit result
 * opens a details screen or a deep-link screen, or shows an error, and the state is then cleared.
 */
package com.cynolix.menu

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.MenuScreen
import app.analytics.Screen
import app.analytics.ProductClickedEvent
import app.analytics.ProductListViewedEvent
import app.base.BaseMessageFragment
import app.base.ImageLoadListener
import app.di.ConfiguredProductViewModel
import app.di.MenuAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cynolix.deeplinks.DeepLinkProductActivity
import com.cynolix.deeplinks.DeepLinkProductGroupActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.marketing.ContentfulImage
import app.menu.model.MenuCategory
import app.menu.model.MenuData
import app.menu.model.MenuProduct
import com.cynolix.menu.data.Product
import com.cynolix.menu.data.ProductGroup
import com.cynolix.menu.product.ProductDetailsActivity
import com.cynolix.menu.product.ProductGroupDetailsActivity
import com.cynolix.menu.product.ProductSource
import app.ui.binding.RecyclerListBinding
import app.cart.edit.EditProductGroupResult
import app.cart.edit.EditProductGroupViewModel2
import app.cart.edit.EditProductResult
import app.cart.edit.EditProductViewModel
import app.api.makeGone
import app.marketing.MarketingViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.Integers
import res.Strings

class ProductListFragment : BaseMessageFragment() {

    override val screenName: Screen by lazy {
        MenuScreen(categoryId = category.id, categoryName = category.label)
    }

    /**
     * Throws if the fragment has no argument bundle or the bundle has no category, because
     * requireArguments and the !! both fail.
     */
    private val category: MenuCategory by lazy {
        requireArguments().getParcelable(ARG_CATEGORY)!!
    }

    /**
     * Bundle.getBoolean returns false when the key is absent.
     */
    private val isDeepLink: Boolean by lazy {
        requireArguments().getBoolean(IS_DEEPLINK)
    }

    /**
     * Only the category with this id loads a banner image, in onActivityCreated and again on each
     * resume.
     */
    private val HOME_CATEGORY_ID = 1

    /**
     * Holds the latest menu from onMenuLoaded and stays null until the first emission, so
     * publishMenuItems sends nothing before then.
     */
    private var menuSections: MenuData? = null

    /**
     * Created once per fragment instance, so the same adapter is reattached when the view is
     * recreated.
     */
    private val productAdapter: MenuAdapter by lazy {
        MenuAdapter(::onProductClicked)
    }

    /**
     * Scoped to the host activity, so it is shared with any other fragment of that activity that
     * uses the same model.
     */
    private val menuViewModel: ConfiguredProductViewModel by activityViewModel()
    private val productViewModel: EditProductViewModel by viewModel()

    private val subGroupViewModel: EditProductGroupViewModel2 by viewModel()

    private val startupViewModel: MarketingViewModel by viewModel()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: RecyclerListBinding? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Throws if called outside that window, for example from an image callback that runs after the
     * view is destroyed.
     */
    fun getBinding() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerListBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Figure out how many columns to use
        val numColumns = resources.getInteger(Integers.productGridColumns)
        // The adapter decides how many of the numColumns each item spans.
        val layoutManager = GridLayoutManager(context, numColumns).apply {
            spanSizeLookup = productAdapter.createSpanSizeLookup(numColumns)
        }

        with(getBinding().itemList) {
            this.layoutManager = layoutManager
            adapter = productAdapter
        }

        if(category.id == HOME_CATEGORY_ID) {
            startupViewModel.getImage().observe(viewLifecycleOwner) { contentfulImage ->
                loadBannerImage(contentfulImage)
            }
        }

        // Each emission replaces the whole list, and observers tied to viewLifecycleOwner stop
        // when the view is destroyed.
        menuViewModel.product.observe(viewLifecycleOwner) { newSections -> onMenuLoaded(newSections) }

        productViewModel.getProductState().observe(viewLifecycleOwner) { productEdit ->
            handleProductEdit(productEdit)
        }

        subGroupViewModel.getState().observe(viewLifecycleOwner) {
            handleProductGroupEdit(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree, and any getBinding call after this throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        if (category.id == HOME_CATEGORY_ID) {
            // Refetches on every resume, while the observer set up in onActivityCreated delivers
            // the result.
            startupViewModel.fetchImage(requireContext())
        }
    }
    override fun trackScreen() {
        super.trackScreen()
        // Defers publishing to a later main-loop pass, and if the menu has not arrived by then, no
        // list event is sent.
        mainHandler.post { publishMenuItems() }
    }

    private fun loadBannerImage(contentfulImage: ContentfulImage?) {
        // A null image leaves the banner view untouched.
        contentfulImage?.let {
            Glide.with(this).load(contentfulImage.imageUrl).apply(RequestOptions.fitCenterTransform())
                .listener(object : ImageLoadListener() {
                    override fun shouldSkipOnFailure(): Boolean {
                        // When the load fails, the banner view is hidden.
                        getBinding().iconImage.makeGone()
                        return false
                    }

                    override fun shouldSkipOnSuccess(): Boolean {
                        // The accessibility description is set only after a successful load.
                        getBinding().iconImage.contentDescription = contentfulImage.imageDescription
                        return false
                    }
                }).into(getBinding().iconImage)
        }
    }

    private fun onMenuLoaded(newSections: MenuData) {
        this.menuSections = newSections
        // getCategoryItems narrows the whole menu down to this fragment's category.
        this.productAdapter.submitList(newSections.getCategoryItems(category))
    }

    private fun onProductClicked(product: MenuProduct, position: Int) {
        // The event records the category label and the tapped adapter position.
        tracker.trackEvent(ProductClickedEvent(product, category.label, position))

        // Only Product and ProductGroup lead to an edit call; any other MenuProduct type only
        // records the click event.
        when (product) {
            is Product -> if (isDeepLink) {
                productViewModel.deleteProduct(product.id)
            } else {
                productViewModel.saveProduct(product.id)
            }
            is ProductGroup -> {
                if (isDeepLink) {
                    subGroupViewModel.deleteGroup(product.id)
                } else {
                    subGroupViewModel.saveGroup(product.id)
                }
            }
        }
    }

    /**
     * A null state means nothing is pending, which is the case right after clearProductState.
     */
    private fun handleProductEdit(productEdit: EditProductResult?) {
        productEdit?.let {
            if (it.success) {
                if (isDeepLink) {
                    // The deep-link screen is opened with the category id, while the details
                    // screen gets the product id from the result.
                    startActivity(DeepLinkProductActivity.createIntent(requireContext(), category.id, MainNavigationType.MENU_PRODUCT))
                } else {
                    startActivity(ProductDetailsActivity.newIntent(requireContext(), productEdit.productId, ProductSource.MENU))
                }
                // Clearing the state keeps the same result from being handled again when LiveData
                // redelivers it to a new observer, for example after the view is recreated.
                productViewModel.clearProductState()
            } else {
                showFormattedMessage(Strings.editProductError)
                productViewModel.clearProductState()
            }
        }
    }

    /**
     * Follows the same success, error and clear steps as handleProductEdit, but for product
     * groups.
     */
    private fun handleProductGroupEdit(productResult: EditProductGroupResult?) {
        productResult?.let {
            if (it.success) {
                if (isDeepLink) {
                    startActivity(DeepLinkProductGroupActivity.createIntent(requireContext(), category.id, mainNavigationType = MainNavigationType.MENU_GROUP_PRODUCT))
                } else {
                    startActivity(ProductGroupDetailsActivity.buildIntent(requireContext(), productResult.productId, productSource = ProductSource.MENU))
                }
                subGroupViewModel.clearState()
            } else {
                showFormattedMessage(Strings.editProductError)
                subGroupViewModel.clearState()
            }
        }
    }

    private fun publishMenuItems() {
        // filterIsInstance keeps only the MenuProduct entries in the category's list.
        menuSections?.let { sections ->
            tracker.trackEvent(ProductListViewedEvent(category.id, category.label, sections.getCategoryItems(category).filterIsInstance<MenuProduct>()))
        }
    }

    companion object {

        private const val ARG_CATEGORY = "category"

        private const val IS_DEEPLINK = "IS_DEEPLINK"

        /**
         * Both arguments are read lazily, so a fragment built any other way fails on first access
         * to category.
         */
        fun newInstance(menuCategory: MenuCategory, isDeepLink: Boolean) = ProductListFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_CATEGORY, menuCategory)
                putBoolean(IS_DEEPLINK, isDeepLink)
            }
        }
    }
}
