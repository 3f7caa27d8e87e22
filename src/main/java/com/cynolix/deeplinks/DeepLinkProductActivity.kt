/*
 * Shows a product opened from a deep link as a read-only options screen, and sends every attempt
 * to change it toward choosing a store. onCreate waits for the menu view model's MenuData, keeps
 * its gluten-free ingredient ids, and only then observes the product view model. Each product
 * emission goes through bindProduct, which rebuilds the image, texts, option rows, extra
 * ingredients, calories, size and product number. Edit callbacks from the dialogs and ingredient
 * rows open SelectStoreDialog, whose onChooseStore callback, like the add button, opens
 * DoItAgainFragment with the category and navigation type read from the extras createIntent puts
 * in.
 */
package com.cynolix.deeplinks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.DeepLinkProductScreen
import app.api.DebouncedClickListener
import app.api.applyBrandNameSpan
import app.api.formatCurrency
import app.api.formatNumber
import app.api.loadImage
import app.api.makeGone
import app.api.makeVisible
import app.api.withNbsp
import app.base.BaseMessageActivity
import app.cart.edit.IngredientGroupLabelView
import app.cart.edit.InflatedLinearLayout
import app.cart.edit.ProductEditViewModel
import app.di.ConfiguredProductViewModel
import app.menu.model.MenuData
import app.res.ResourceIds.TextIds
import app.ui.binding.OptionsScreenBinding
import com.cynolix.cart.CalorieCalculator
import com.cynolix.cart.Calories
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.main.MainNavigationType
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.data.IngredientGroup
import com.cynolix.menu.data.Size
import com.cynolix.menu.product.IngredientItemView
import com.cynolix.menu.product.OptionsSelectorView
import com.cynolix.menu.product.SingleSelectDialog
import com.cynolix.menu.product.SizeSelectionDialog
import com.cynolix.menu.product.ingredients.IngredientHeader
import com.cynolix.menu.product.ingredients.IngredientItem
import com.cynolix.sydaNix.DoItAgainFragment
import com.cynolix.view.showIfAbsent
import java.math.BigDecimal
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeepLinkProductActivity : BaseMessageActivity(), IngredientItemView.IngredientListener,
    SizeSelectionDialog.SizeDifferenceListener, SingleSelectDialog.SingleSelectListener,
    SelectStoreDialog.SelectStoreListener {

    /**
     * Assigned in onCreate before anything else touches it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: OptionsScreenBinding

    override val screenName = DeepLinkProductScreen()

    private var selectedProduct: ConfiguredProduct? = null
    /**
     * Read on first use from the launching intent; falls back to 0 when the extra is missing.
     */
    private val selectedCategory: Int by lazy {
        intent.getIntExtra(SELECTED_CATEGORY_KEY, 0)
    }
    private val navigationDestination: MainNavigationType by lazy {
        // The extra is cast to a non-null type, so the activity must be started with an intent
        // that carries it, as createIntent does; otherwise the first access, in showStoreChooser,
        // throws.
        intent.getSerializableExtra(NAVIGATION_DESTINATION_KEY) as MainNavigationType
    }
    private val productViewModel: ProductEditViewModel by viewModel {
        parametersOf(null, false)
    }
    private val menuViewModel: ConfiguredProductViewModel by viewModel()
    /**
     * Used only by showCalories to turn the configured product into a Calories result.
     */
    private val cartService: CalorieCalculator by inject()

    /**
     * Empty until the first MenuData arrives; afterwards the latest gluten-free ids, handed to
     * every SingleSelectDialog opened from here.
     */
    private var selectedIngredients: List<Int> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OptionsScreenBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Hide the title.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // As on the menu's product screen: publish the product the router saved for editing.
        productViewModel.setCombo(false)

        menuViewModel.product.observe(this) { menuData: MenuData ->
            // The product is only bound once the menu data is available.
            selectedIngredients = menuData.glutenFreeIngredientIds
            // Clearing the old observer first means each MenuData emission leaves exactly one
            // product observer, so one product change triggers one bindProduct rather than one per
            // menu emission.
            productViewModel.product.removeObservers(this)
            productViewModel.product.observe(this) {
                bindProduct(it)
            }
        }

        binding.sizeDropdown.setOnClickListener(DebouncedClickListener {
            showSizeSelectionDialog()
        })

        // Unlike the edit callbacks, the add button skips SelectStoreDialog and opens the store
        // chooser directly.
        binding.addButton.setOnClickListener {
            showStoreChooser()
        }
    }

    /**
     * May run many times on the same views; addOptionGroups and addExtraIngredients clear their
     * containers first so rebinding replaces rows instead of appending.
     */
    private fun bindProduct(configuredProduct: ConfiguredProduct) {
        selectedProduct = configuredProduct
        val p = configuredProduct.product

        binding.productImage.loadImage(
            url = configuredProduct.imageUrl
        )

        binding.productName.applyBrandNameSpan(p.productName)
        binding.descriptionText.text = p.description

        addOptionGroups(configuredProduct)
        addExtraIngredients(configuredProduct)
        showCalories(configuredProduct)

        // Zero or one size hides the dropdown; nothing here makes it visible again on a later
        // binding.
        if (p.sizes.count() <= 1) {
            binding.sizeDropdown.makeGone()
        }

        // A null size leaves the dropdown and title showing whatever they held before.
        bindSize(configuredProduct.selectedSize)

        // A null or blank number hides the view; otherwise every "#" is stripped, so "#12" shows
        // as "12".
        p.productNumber?.takeIf { it.isNotBlank() }?.let {
            binding.productNumber.makeVisible()
            binding.productNumber.text = p.productNumber?.replace("#", "")
        } ?: run {
            binding.productNumber.makeGone()
        }
    }

    private fun bindSize(size: Size?) {
        size?.let {
            binding.sizeDropdown.valueText = size.name
            binding.titleText.text = size.name.withNbsp()
        }
    }

    private fun addOptionGroups(configuredProduct: ConfiguredProduct) {
        binding.optionsContainer.removeAllViews()

        // Groups flagged isSelectInStore get no row here.
        configuredProduct.singleSelectIngredientGroups.filter { !it.isSelectInStore }.forEach { group ->
            val v = OptionsSelectorView(this)
            v.labelText = group.name
            v.valueText = configuredProduct.getSelectedSingleSelectIngredientForGroup(group)?.name ?: ""
            // Only a cost above zero is shown, for example 0.50 becomes "+ " followed by its
            // currency form; a zero, negative or missing cost hides the extra-cost text.
            configuredProduct.getSelectedSingleSelectIngredientForGroup(group)?.additionalCost?.let {
                if (it > BigDecimal.ZERO) {
                    v.additionalText = "+ ${it.formatCurrency()}"
                } else {
                    v.binding.optionsSelectorAdditional.makeGone()
                }
            } ?: run {
                v.binding.optionsSelectorAdditional.makeGone()
            }

            // The dialog's selection callbacks land in onClearSelection or onSelectionMade below,
            // which open the select-store dialog instead of changing the group.
            v.setOnClickListener(DebouncedClickListener {
                showIngredientGroupDialog(group)
            })

            binding.optionsContainer.addView(v)
        }
    }

    private fun showIngredientGroupDialog(ingredientGroup: IngredientGroup) {
        SingleSelectDialog.create(
            ingredientGroup = ingredientGroup,
            isDeepLink = true,
            glutenFreeIngredientIds = selectedIngredients
        ).show(supportFragmentManager, "SingleSelectDialog")
    }

    private fun showStoreChooser() {
        val chooseStore = DoItAgainFragment.newInstance(
            isDeepLink = true,
            categoryId = selectedCategory,
            navigationType = navigationDestination
        )
        chooseStore.show(supportFragmentManager, "choose_store_fragment")
    }

    private fun showSizeSelectionDialog() {
        SizeSelectionDialog.create(true).show(
            supportFragmentManager,
            "SizeSelectionDialog"
        )
    }

    private fun addExtraIngredients(configuredProduct: ConfiguredProduct) {
        binding.leftPanel.removeAllViews()
        // Nothing is added when there is no size, no extra group, or an empty one; otherwise the
        // panel holds a spacer, the group header, one row per ingredient, and a closing spacer.
        configuredProduct.size?.extraIngredientsGroup?.let { group ->
            if (group.ingredients.isNotEmpty()) {
                binding.leftPanel.addView(InflatedLinearLayout(this))
                val label = IngredientGroupLabelView(this)
                label.bindItem(IngredientHeader(group.name, false))
                binding.leftPanel.addView(label)
                group.ingredients.forEach { i ->
                    val selected = configuredProduct.isMultiSelectIngredientSelected(i)
                    val v = IngredientItemView(this)
                    val satisfiedIds = configuredProduct.selectedMultiSelectIngredients.map { it.id }
                    // Whether a row is enabled comes from hasAllRequirements, checked against the
                    // ids of the multi-select ingredients currently chosen on the product.
                    val enabled = i.hasAllRequirements(satisfiedIds)

                    // Passing this activity as the listener routes row taps to onIngredientClick.
                    v.bind(IngredientItem(i, selected, enabled), this, true)
                    binding.leftPanel.addView(v)
                }
                binding.leftPanel.addView(InflatedLinearLayout(this))
            }
        }
    }

    /**
     * The calorie text is written into priceText: INVALID shows the unavailable text, ABSOLUTE
     * shows value1 alone, and any other type shows value1 to value2 as a range.
     */
    private fun showCalories(configuredProduct: ConfiguredProduct) {
        cartService.fromConfiguredProduct(configuredProduct).let {
            when (it.type) {
                Calories.CalorieType.INVALID -> {
                    binding.priceText.text = getString(TextIds.caloriesUnavailable)
                }
                Calories.CalorieType.ABSOLUTE -> {
                    val absolute = it.value1
                    binding.priceText.text = getString(
                        TextIds.caloriesAbsolute,
                        formatNumber(absolute, applicationContext)
                    )
                }
                else -> {
                    val lower = it.value1
                    val upper = it.value2
                    binding.priceText.text = getString(
                        TextIds.caloriesRange,
                        formatNumber(lower, applicationContext),
                        formatNumber(upper, applicationContext)
                    )
                }
            }
        }
    }

    /**
     * Every edit interaction on this screen opens the same select-store dialog instead of changing
     * the product. showIfAbsent keeps repeated taps from stacking several copies.
     */
    override fun onIngredientClick(ingredient: Ingredient) {
        supportFragmentManager.showIfAbsent(SelectStoreDialog())
    }

    override fun onClearSelection() {
        supportFragmentManager.showIfAbsent(SelectStoreDialog())
    }

    override fun onSelectionMade() {
        supportFragmentManager.showIfAbsent(SelectStoreDialog())
    }

    /**
     * Reached from SelectStoreDialog, so every edit attempt ends in the same store chooser the add
     * button opens.
     */
    override fun onChooseStore() {
        showStoreChooser()
    }

    companion object {
        private const val SELECTED_CATEGORY_KEY = "SELECTED_CATEGORY_KEY"
        private const val NAVIGATION_DESTINATION_KEY = "NAVIGATION_DESTINATION_KEY"
        /**
         * Building the intent here is what guarantees both extras are set; navigationDestination
         * reads the second one with a non-null cast.
         */
        fun createIntent(context: Context, selectedCategory: Int, mainNavigationType: MainNavigationType) =
            Intent(context, DeepLinkProductActivity::class.java).apply {
                putExtra(SELECTED_CATEGORY_KEY, selectedCategory)
                putExtra(NAVIGATION_DESTINATION_KEY, mainNavigationType)
            }
    }
}
