/*
 * Shows the cart's upsell offers in a bottom sheet, and moves on to checkout once the shopper
 * accepts one or when there is nothing to offer. Cart updates from the activity-scoped
 * CartViewModel drive rendering, with combos listed in preference to products, each as a tappable
 * row. Tapping a product row asks CartViewModel to add it, and a successful response on its
 * addProduct stream dismisses the sheet and continues checkout. Tapping a combo passes its id to
 * EditProductGroupViewModel2, and every observer is bound to the view lifecycle.
 */
package app.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.CartUpsellScreen
import app.api.ApiResponse
import app.api.DebouncedClickListener
import app.api.observeLoadingIndicator
import app.api.formatWithSign
import app.api.loadImage
import app.api.makeGone
import app.cart.edit.EditProductGroupViewModel2
import app.res.ResourceIds
import app.ui.binding.ImageTextBinding
import app.ui.binding.ScrollFormBinding2
import com.cynolix.cart.CartActivity
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.data.ProductGroup
import com.cynolix.view.BaseBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CartItemsFragment : BaseBottomSheetDialogFragment() {
    companion object
    private val cartViewModel: CartViewModel by activityViewModel()
    private val productViewModel: EditProductGroupViewModel2 by activityViewModel()

    /**
     * Non-null only while the view exists; the binding!! reads below assume they run in that
     * window and throw otherwise.
     */
    private var binding: ScrollFormBinding2? = null

    private var currentCart: Cart? = null

    override fun getSheetConfig() = CartUpsellScreen()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ScrollFormBinding2.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance may live on.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        cartViewModel.cart.observe(viewLifecycleOwner) { cart ->
            renderCart(cart)
        }
        cartViewModel.loading.observeLoadingIndicator(viewLifecycleOwner, binding!!.includedBinding.loadingIndicator)
        cartViewModel.addProduct.observe(viewLifecycleOwner) { apiResponse ->
            handleApiResponse(apiResponse)
        }
        cartViewModel.clearCartSilently()
        // The action button reaches checkout through the same path as an accepted upsell.
        binding!!.actionButton.setOnClickListener(DebouncedClickListener {
            proceedToCheckout()
        })
    }

    private fun renderCart(cart: Cart) {
        currentCart = cart
        // A cart with no upsell data leaves the sheet untouched, with no rendering and no
        // navigation.
        val cartUpsells = cart.cartUpsells ?: return
        if (cartUpsells.message.isBlank() && cartUpsells.combos.isEmpty() && cartUpsells.products.isEmpty()) {
            // Nothing to offer, move on
            proceedToCheckout()
            return
        }
        binding!!.titleText.text = cartUpsells.message

        // Combos win: with two combos and three products, only the two combo rows are shown and
        // the products are ignored.
        if (cartUpsells.combos.isNotEmpty()) {
            renderCombos(cartUpsells.combos)
            return
        } else if (cartUpsells.products.isNotEmpty()) {
            renderProducts(cartUpsells.products)
        }
    }

    private fun renderCombos(combos: List<ProductGroup>) {
        binding!!.headerRow.removeAllViews()
        combos.map { createComboView(it) }.forEach {
            binding!!.headerRow.addView(it)
        }
    }

    private fun renderProducts(products: List<ConfiguredProduct>) {
        binding!!.headerRow.removeAllViews()
        products.map { createProductView(it) }.forEach {
            binding!!.headerRow.addView(it)
        }
    }

    private fun createComboView(combo: ProductGroup): View {
        val rowView = ImageTextBinding.inflate(layoutInflater, binding!!.headerRow, false)
        rowView.imageView.loadImage(combo.smallImageUrl, ResourceIds.DrawableIds.imagePlaceholder)
        rowView.textView1.text = combo.name
        // The third text line is hidden for combos, while product rows use it for the size name.
        rowView.textView3.makeGone()
        rowView.textView2.text = combo.price.formatWithSign

        rowView.root.setOnClickListener {
            addComboToCart(combo)
        }

        return rowView.root
    }

    private fun createProductView(product: ConfiguredProduct): View {
        // A selected "Flavors" single-select ingredient names the row when present, so a flavored
        // product shows its flavor name; otherwise the product's own name is used.
        val name = product.selectedSingleSelectIngredients["Flavors"]?.name ?: product.name
        val rowView = ImageTextBinding.inflate(layoutInflater, binding!!.headerRow, false)
        rowView.imageView.loadImage(product.imageUrl, ResourceIds.DrawableIds.imagePlaceholder)
        rowView.textView1.text = name
        rowView.textView3.text = product.size?.name
        rowView.textView2.text = product.size?.price?.formatWithSign

        rowView.root.setOnClickListener {
            addProductToCart(product)
        }

        return rowView.root
    }

    private fun handleApiResponse(apiResponse: ApiResponse?) {
        // Null responses end here with no navigation, no error and no coupon reset.
        if (apiResponse == null) {
            return
        }
        if (apiResponse.success) {
            proceedToCheckout()
        } else {
            showApiError(apiResponse)
        }
        // Runs after both success and failure, once navigation or the error display has been
        // triggered.
        cartViewModel.clearCouponState()
    }

    private fun addComboToCart(combo: ProductGroup) {
        productViewModel.saveGroup(combo.id, cartUpsellCombo = true)
    }

    private fun addProductToCart(product: ConfiguredProduct) {
        cartViewModel.addProduct(product)
    }

    /**
     * Closes the sheet and lets the cart screen go on to checkout.
     */
    private fun proceedToCheckout() {
        // If the host is not a CartActivity, the sheet still closes but checkout is not continued.
        dismiss()
        (activity as? CartActivity)?.proceedToCheckout()
    }

}
