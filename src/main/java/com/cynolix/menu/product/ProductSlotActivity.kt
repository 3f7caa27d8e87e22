/*
 * Shows the products one slot of a product group can hold as a grid, and hands the tapped one back
 * to the caller. The group id and slot index arrive as intent extras and are passed to the view
 * model, which supplies the list. The slot index is returned unchanged beside the picked product's
 * menuId, so the caller knows which slot to fill.
 */
package com.cynolix.menu.product

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.ProductInGroupSelectionScreen
import app.analytics.Screen
import app.base.BaseMessageActivity
import app.cart.edit.ProductGroupSlotViewModel
import app.di.MenuAdapter
import app.menu.model.MenuProduct
import app.ui.binding.ToolbarListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import res.Integers

/**
 * The slot screen of a product group: lists the products one slot can hold. Picking one finishes
 * with RESULT_OK, the slot index and the product id, which ProductGroupDetailsActivity reads as
 * its request code 1.
 */
class ProductSlotActivity : BaseMessageActivity() {

    companion object {
        private const val GROUP_ID_KEY = "GROUP_ID_KEY"
        private const val SLOT_INDEX_KEY = "SLOT_INDEX_KEY"

        /**
         * Both extras go in here; an intent without them leaves groupId and slotIndex at -1.
         */
        fun buildIntent(context: Context, groupId: Int, slotIndex: Int): Intent =
            Intent(context, ProductSlotActivity::class.java)
                .putExtra(GROUP_ID_KEY, groupId)
                .putExtra(SLOT_INDEX_KEY, slotIndex)
    }

    override val screenName: Screen = ProductInGroupSelectionScreen()

    /**
     * Lazy, so the intent is read on first use, when the view model is created, and -1 stands in
     * for a missing extra.
     */
    private val groupId by lazy { intent.getIntExtra(GROUP_ID_KEY, -1) }
    private val slotIndex by lazy { intent.getIntExtra(SLOT_INDEX_KEY, -1) }

    // Koin passes these by position: the group id, then the slot index.
    private val viewModel: ProductGroupSlotViewModel by viewModel { parametersOf(groupId, slotIndex) }

    private val productAdapter by lazy { MenuAdapter(::onProductClicked) }

    private lateinit var binding: ToolbarListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The column count comes from an integer resource, so it can differ by configuration. The
        // same count feeds createSpanSizeLookup so the adapter's span sizes match the grid.
        val numColumns = resources.getInteger(Integers.productGridColumns)
        binding.recyclerView.layoutManager = GridLayoutManager(this, numColumns).apply {
            spanSizeLookup = productAdapter.createSpanSizeLookup(numColumns)
        }
        binding.recyclerView.adapter = productAdapter

        // A null list shows as empty, and the observer is tied to this activity's lifecycle.
        viewModel.getItems().observe(this) { items -> productAdapter.submitList(items.orEmpty()) }
    }

    private fun onProductClicked(product: MenuProduct, position: Int) {
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra(ProductGroupDetailsActivity.PRODUCT_SELECTED_INDEX_KEY, slotIndex)
                .putExtra(ProductGroupDetailsActivity.PRODUCT_SELECTED_KEY, product.menuId)
        )
        // finish() follows setResult, so the caller receives RESULT_OK with this data; leaving
        // with Back instead returns RESULT_CANCELED.
        finish()
    }
}
