/*
 * Shows a bottom sheet of the sizes held by the activity-scoped ProductEditViewModel, and reports
 * the size the user picks. Each emission of sizes rebuilds every row; a row shows an image and a
 * name, and shows a price unless the IS_DEEP_LINK argument is true. Tapping a row clears the
 * selection through the listener in deep-link mode. Otherwise it applies the size directly, or
 * hands the price difference to the listener, and then the sheet closes. The listener is the host
 * activity, held from onAttach to onDetach, and the view binding exists only between onCreateView
 * and onDestroyView.
 */
package com.cynolix.menu.product

import app.analytics.SizeSelectionScreen
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.cart.SizeDifference
import com.cynolix.menu.data.Size
import com.cynolix.view.BaseBottomSheetDialogFragment
import app.ui.binding.ImageTextBinding2
import app.ui.binding.ScrollFormBinding3
import app.api.formatCurrency
import app.api.loadImage
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.cart.edit.ProductEditViewModel
import resources.R
import app.menu.model.assignSizeId

class SizeSelectionDialog : BaseBottomSheetDialogFragment() {

    /**
     * Both callbacks have empty default bodies, so the host activity overrides only the one it
     * needs.
     */
    interface SizeDifferenceListener {
        fun onSizeDifferenceChanged(sizeDifference: SizeDifference) {
        }

        fun onClearSelection() {
        }
    }

    private val sizeViewModel: ProductEditViewModel by activityViewModel()

    private val eventBus = SizeSelectionScreen()

    /**
     * Read on first use, which is the first row built, so the arguments must be set (as create()
     * does) before sizes arrive.
     */
    private val deepLink by lazy { readDeepLinkFlag() }

    private val isDeepLink: Boolean
        get() = deepLink

    private var binding: ScrollFormBinding3? = null

    /**
     * Valid only while the view exists; reading it before onCreateView or after onDestroyView
     * throws from the !! check.
     */
    val getBinding: ScrollFormBinding3
        get() = binding!!

    private var listener: SizeDifferenceListener? = null

    override fun getSheetConfig(): SizeSelectionScreen = eventBus

    private fun readDeepLinkFlag(): Boolean {
        return requireArguments().getBoolean("IS_DEEP_LINK", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val scrollFormBinding = ScrollFormBinding3.inflate(inflater, container, false)
        binding = scrollFormBinding
        return scrollFormBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getBinding.root.id = R.id.scroll_size_container
        // Each new list replaces all rows through showSizes.
        sizeViewModel.sizes.observe(this) {
            showSizes(sizes = it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    private fun showSizes(sizes: List<Size>) {
        // Removing the old rows first keeps repeated emissions from stacking duplicates; an empty
        // list leaves the sheet blank.
        getBinding.contentLayout.removeAllViews()
        sizes.map { size -> createSizeView(size) }.forEach { getBinding.contentLayout.addView(it) }
    }

    private fun createSizeView(item: Size): View {
        val view = ImageTextBinding2.inflate(layoutInflater, getBinding.contentLayout, false)
        val image = view.iconView
        image.loadImage(item.smallImageUrl, R.drawable.size_placeholder)
        view.primaryText.text = item.name
        // Prices are hidden when the dialog was opened from a deep link
        if (!isDeepLink) {
            view.secondaryText.text = item.price.formatCurrency()
        }
        assignSizeId(item.name, view.root)
        view.root.setOnClickListener { onSizeClicked(item, it) }
        return view.root
    }

    private fun onSizeClicked(size: Size, view: View) {
        onSizeSelected(size)
    }

    /**
     * Outside deep-link mode a null result from getSizePrice means the size is applied directly
     * with no listener call, and a non-null SizeDifference goes to the host instead. dismiss()
     * runs in every branch.
     */
    private fun onSizeSelected(size: Size) {
        if (isDeepLink) {
            listener?.onClearSelection()
        } else {
            val sizeDifference = sizeViewModel.getSizePrice(size)
            if (sizeDifference == null) {
                sizeViewModel.applySize(size)
            } else {
                listener?.onSizeDifferenceChanged(sizeDifference)
            }
        }
        dismiss()
    }

    companion object {
        /**
         * Defaults to false, so prices are shown unless the caller asks for deep-link mode.
         */
        fun create(deepLink: Boolean = false): SizeSelectionDialog {
            return SizeSelectionDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_DEEP_LINK", deepLink)
                }
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // SizeDifferenceListener.
        listener = activity as SizeDifferenceListener
    }
}
