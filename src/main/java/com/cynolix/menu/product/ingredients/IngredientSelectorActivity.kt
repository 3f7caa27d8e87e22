package com.cynolix.menu.product.ingredients

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Screen
import app.analytics.ToppingSelection
import app.base.BaseMessageActivity
import app.cart.edit.NotesView
import app.ui.binding.ToolbarListBinding
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.product.IngredientItemView
import com.cynolix.menu.product.ProductSource
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The ingredient selector of the product being edited: the configurable multi-select groups of its
 * size, then the notes row. Leaving with changes asks through SaveChangesDialogFragment, which saves
 * the product and closes this screen.
 */
class IngredientSelectorActivity : BaseMessageActivity(), IngredientItemView.IngredientListener,
    NotesView.NotesListener {

    companion object {
        private const val HAS_CART_ID_KEY = "HAS_CART_ID_KEY"
        private const val PRODUCT_SOURCE_KEY = "PRODUCT_SOURCE_KEY"
        private const val IS_CUSTOMIZING_SLOT_KEY = "IS_CUSTOMIZING_SLOT_KEY"

        fun newIntent(
            context: Context,
            hasCartId: Boolean,
            productSource: ProductSource?,
            isCustomizingSlot: Boolean
        ): Intent = Intent(context, IngredientSelectorActivity::class.java)
            .putExtra(HAS_CART_ID_KEY, hasCartId)
            .putExtra(PRODUCT_SOURCE_KEY, productSource)
            .putExtra(IS_CUSTOMIZING_SLOT_KEY, isCustomizingSlot)
    }

    override val screenName: Screen = ToppingSelection()

    private val productSource by lazy { intent.getSerializableExtra(PRODUCT_SOURCE_KEY) as? ProductSource }

    // A combo slot carries no notes of its own, so its notes row is hidden.
    private val isCustomizingSlot by lazy { intent.getBooleanExtra(IS_CUSTOMIZING_SLOT_KEY, false) }

    private val viewModel: IngredientsViewModel by viewModel { parametersOf(productSource) }

    private val ingredientAdapter by lazy { IngredientAdapter(this, this) }

    private var product: ConfiguredProduct? = null

    private lateinit var binding: ToolbarListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = ingredientAdapter

        viewModel.product.observe(this, ::showProduct)
    }

    private fun showProduct(configuredProduct: ConfiguredProduct) {
        product = configuredProduct
        ingredientAdapter.submitIngredients(
            configuredProduct.configurableMultiSelectIngredients,
            configuredProduct.allMultiSelectIngredientIds,
            configuredProduct.notes,
            isCustomizingSlot
        )
    }

    override fun onIngredientChecked(ingredient: Ingredient, isSelected: Boolean) {
        if (isSelected) {
            viewModel.toggleIngredient(ingredient)
        } else {
            viewModel.selectIngredient(ingredient)
        }
    }

    override fun onNotesChanged(notes: String) {
        viewModel.updateNotes(notes)
    }

    /**
     * Unchanged selections close at once; otherwise the save-changes sheet decides.
     */
    override fun onBackPressed() {
        // The notes row reports its text when it loses focus: leaving the screen is such a loss.
        binding.recyclerView.findFocus()?.clearFocus()
        val current = product
        if (current != null && viewModel.hasChanges(current.allMultiSelectIngredientIds, viewModel.notes)) {
            SaveChangesDialogFragment().newInstance(current, viewModel.notes)
                .show(supportFragmentManager, "SaveChangesDialogFragment")
        } else {
            super.onBackPressed()
        }
    }
}
