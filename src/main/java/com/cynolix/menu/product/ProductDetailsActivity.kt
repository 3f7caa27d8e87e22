package com.cynolix.menu.product

import analytics.ProductDetailsScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import app.base.BaseMessageActivity

import catalog.Menu
import app.menu.model.MenuProduct

import app.catering.dialog.DeliveryUnavailableCateringDialog

import com.cynolix.api.models.APIError
import com.cynolix.cart.Calories
import com.cynolix.cart.CaloriesCalculator
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.cart.QuantityPickerDialog
import com.cynolix.cart.SizeDifference
import com.cynolix.main.MainNavigationType
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.data.IngredientGroup
import com.cynolix.menu.data.ProductGroup
import com.cynolix.menu.data.Size
import com.cynolix.menu.product.ingredients.IngredientHeaderItem
import com.cynolix.menu.product.ingredients.IngredientItem
import com.cynolix.menu.product.ingredients.IngredientSelectorActivity
import com.cynolix.ordersession.OrderType
import com.cynolix.mibeNor.UpsellProduct
import com.cynolix.mibeNor.UpsellProductCategory
import com.cynolix.stores.Store
import com.cynolix.stores.StoreSearchActivity
import com.cynolix.view.AfterTextChangedListener
import com.cynolix.view.PriceAnimator
import com.cynolix.view.showDialogSafely

import common.ApiResult
import common.SafeClickListener
import common.bindLoadingIndicator
import common.companyStyle
import common.formatCalories
import common.formatPrice
import common.gone
import common.invisible
import common.loadImage
import common.safeLet
import common.setDefaultText
import common.setStyledText
import common.visible

import customization.DividerView
import customization.ProductAnalytics
import customization.ProductDetailsViewModel
import customization.SectionHeaderView
import customization.ToppingsFormatter

import databinding.ActivityProductDetailsBinding
import databinding.ItemSizeBinding

import java.math.BigDecimal

import app.delivery.StoreViewModel

import menus.MenuViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import resource.R

import upsell.UpsellViewModel

private const val PRODUCT_ID_KEY = "PRODUCT_ID_KEY"

private const val PRODUCT_SOURCE_KEY = "PRODUCT_SOURCE_KEY"

private const val CART_ID_KEY = "CART_ID_KEY"

private const val IS_UPSELL_COMBO_KEY = "IS_UPSELL_COMBO_KEY"

private const val IS_CUSTOMIZING_SLOT_KEY = "IS_CUSTOMIZING_SLOT_KEY"

private const val IS_EDITING_ONE_KEY = "IS_EDITING_ONE_KEY"

private const val PRODUCT_SLOT_INDEX_KEY = "PRODUCT_SLOT_INDEX_KEY"

private const val SELECTED_MULTI_SELECT_INGREDIENTS_KEY = "SELECTED_MULTI_SELECT_INGREDIENTS_KEY"

private const val SELECTED_SINGLE_SELECT_INGREDIENTS_KEY = "SELECTED_SINGLE_SELECT_INGREDIENTS_KEY"

class ProductDetailsActivity : BaseMessageActivity(),

    QuantityPickerDialog.Listener,

    SizeSelectionDialog.Listener,

    IngredientOptionView.Listener,

    DeliveryUnavailableCateringDialog.Listener,

    UpsellItemView.Listener,

    ComboSelectionDialog.Listener {

    companion object {

        /**
         * Opens the screen for one combo slot. The result returns through finishWithResult instead
         * of adding to the order.
         */
        fun newSlotIntent(context: Context, productId: Int, slotIndex: Int, isUpsellCombo: Boolean): Intent {

            val intent = Intent(context, ProductDetailsActivity::class.java)

            intent.putExtra(PRODUCT_ID_KEY, productId)

            intent.putExtra(PRODUCT_SLOT_INDEX_KEY, slotIndex)

            intent.putExtra(IS_CUSTOMIZING_SLOT_KEY, true)

            intent.putExtra(IS_UPSELL_COMBO_KEY, isUpsellCombo)

            return intent

        }

        /**
         * Opens an existing cart item. The view model receives cartItemKey and isEditingOne.
         */
        fun newEditIntent(context: Context, productId: Int, cartItemKey: String, isEditingOne: Boolean): Intent {

            val intent = Intent(context, ProductDetailsActivity::class.java)

            intent.putExtra(PRODUCT_ID_KEY, productId)

            intent.putExtra(CART_ID_KEY, cartItemKey)

            intent.putExtra(IS_EDITING_ONE_KEY, isEditingOne)

            return intent

        }

        fun newIntent(context: Context, productId: Int, productSource: ProductSource): Intent {

            val intent = Intent(context, ProductDetailsActivity::class.java)

            intent.putExtra(PRODUCT_ID_KEY, productId)

            intent.putExtra(PRODUCT_SOURCE_KEY, productSource)

            return intent

        }
    }

    private var currentProduct: ConfiguredProduct? = null

    private var currentQuantity: Int? = null

    private var store: Store? = null

    private var selectedCombo: ConfiguredProductGroup? = null

    private var menu: Menu? = null

    private var menuProduct: MenuProduct? = null

    private var upsellCategories: List<UpsellProductCategory>? = null

    private var upsellCombos: List<ProductGroup>? = null

    private var selectedSize: Size? = null

    private var noBreadSize: Size? = null

    private var isNoBreadSelected = false

    private var isColdSub = false

    private var isHotSub = false

    lateinit var binding: ActivityProductDetailsBinding

    private val analyticsScreen by lazy { ProductDetailsScreen(productId) }

    /**
     * Defaults to -1 when the extra is missing.
     */
    private val productId by lazy { intent.getIntExtra(PRODUCT_ID_KEY, -1) }

    private val productSource by lazy { readProductSource() }

    private val slotIndex by lazy { intent.getIntExtra(PRODUCT_SLOT_INDEX_KEY, -1) }

    /**
     * Presence of the extra is what counts, not its value. newSlotIntent always stores true, so
     * any slot intent enables slot mode.
     */
    private val isCustomizingSlot by lazy { intent.hasExtra(IS_CUSTOMIZING_SLOT_KEY) }

    private val hasCartId by lazy { intent.getStringExtra(CART_ID_KEY) != null }

    private val isEditingOne by lazy { intent.getBooleanExtra(IS_EDITING_ONE_KEY, false) }

    private val isStandaloneProduct by lazy { computeStandaloneProduct() }

    private val cartId by lazy { intent.getStringExtra(CART_ID_KEY) }

    private val isUpsellCombo by lazy { intent.getBooleanExtra(IS_UPSELL_COMBO_KEY, false) }

    private val priceAnimator by lazy { createAnimationConfig() }

    private val toppingsFormatter: ToppingsFormatter by inject()

    private val caloriesCalculator: CaloriesCalculator by inject()

    private val productAnalytics: ProductAnalytics by inject()

    /**
     * cartId and isEditingOne are read from the intent when the view model is first created.
     */
    private val viewModel: ProductDetailsViewModel by viewModel { parametersOf(cartId, isEditingOne) }

    private val upsellViewModel: UpsellViewModel by viewModel()

    private val menuViewModel: MenuViewModel by viewModel()

    private val storeViewModel: StoreViewModel by viewModel()

    private var shouldPopulateForName = true

    private var isFirstLaunch = true

    private var menuIngredients = emptyList<Ingredient>()

    private var upsellProducts = mutableListOf<ConfiguredProduct>()

    private val coldSubClassCode = "COLDSUB"

    private val hotSubClassCode = "HOTSUB"

    private val regularSizeId = 2

    private val hotSubHiddenSizeId = 18

    private val noBreadSizeId = 20

    /**
     * Marks the synthetic "No Bread" ingredient built in this class; it does not come from the
     * menu.
     */
    private val noBreadIngredientId = -1

    // Sizes that hot subs do not offer in the size selector
    private val hotSubHiddenSizeIds = listOf(18, 20)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val layout = ActivityProductDetailsBinding.inflate(layoutInflater)

        binding = layout

        setContentView(layout.root)

        setSupportActionBar(layout.toolbar)

        supportActionBar?.t(true)

        supportActionBar?.u(false)

        // The view model receives this same list instance. Later changes mutate it in place and
        // hand it over again.
        upsellProducts = mutableListOf()

        viewModel.setUpsellProducts(upsellProducts)

        // A non-null state means the activity is being recreated. The for-name field keeps its
        // current text instead of being reset from the product.
        savedInstanceState?.let {

            shouldPopulateForName = false

            isFirstLaunch = false

        }

        viewModel.setIsUpsellCombo(isUpsellCombo)

        viewModel.loading().bindLoadingIndicator(this, layout.loadingLayout.loadingIndicator)

        viewModel.addToOrderResult().observe(this) { handleResponse(it) }

        menuViewModel.menu().observe(this) { setMenu(it) }

        upsellViewModel.upsellCategories().observe(this) { showUpsellCategories(it) }

        upsellViewModel.upsellCombos().observe(this) { showUpsellCombos(it) }

        viewModel.configuredProduct().observe(this) { bindProduct(it) }

        storeViewModel.store().observe(this) { setStore(it) }

        binding.sizeDropdown.setOnClickListener(SafeClickListener {

            showSizeSelectionDialog() })

        binding.productQuantity.setOnClickListener(SafeClickListener {

            showQuantityPicker() })

        // The no-bread size is passed explicitly only when the product has one and the bread group
        // currently holds the no-bread ingredient. Every other case uses the view model's own
        // size.
        binding.addToOrderButton.setOnClickListener(SafeClickListener {

            if (noBreadSize != null) {

                if (isNoBreadSelected) {

                    viewModel.addToOrderWithSize(productSource, noBreadSize!!)

                } else {

                    viewModel.addToOrder(productSource)

                }

            } else {

                viewModel.addToOrder(productSource)

            }

        })

        layout.saveButton.setOnClickListener(SafeClickListener {

            finishWithResult() })

        if (isEditingOne) {

            binding.productQuantity.gone()

        }

        // An edit intent takes precedence over slot mode, so the slot-only layout is never applied
        // while editing.
        if (hasCartId) {

            binding.addToOrderButton.setStartText(getString(R.string.update_order))

        } else if (isCustomizingSlot) {

            layout.saveButton.visible()

            binding.addToOrderButton.gone()

            binding.productQuantity.gone()

            binding.specialOrderGroup.gone()

        }

        // This listener is attached before any product is bound, so the one-time setText in
        // showSpecialInstructions also passes through it to setForName.
        binding.forNameInput.addTextChangedListener(AfterTextChangedListener { viewModel.setForName(it) })

    }

    private fun showUpsellCategories(upsellCategories: List<UpsellProductCategory>) {

        this.upsellCategories = upsellCategories

        val adapters = upsellCategories.map { ItemsExpandableAdapter(it, this) }

        // With view types not isolated, all category adapters share one view-type space. Holders
        // can be recycled across categories, so equal type ids must mean the same layout.
        val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()

        val concatAdapter = ConcatAdapter(config, adapters)
        with(binding.upsellList) {
            layoutManager = LinearLayoutManager(context)
            adapter = concatAdapter
        }

    }

    private fun showUpsellCombos(upsellCombos: List<ProductGroup>) {

        this.upsellCombos = upsellCombos

        // With an empty list the selector gets no image and no click handler, so no combo can be
        // chosen from it.
        if (upsellCombos.isNotEmpty()) {

            binding.comboSelector.showImage(upsellCombos.first().smallImageUrl)

            binding.comboSelector.setOnClickListener {

                ComboSelectionDialog().q2(supportFragmentManager, "ComboSelectionDialog") }

        }

    }

    private fun setQuantity(quantity: Int) {

        currentQuantity = quantity

        binding.productQuantity.text = getString(R.string.quantity_format, quantity)

    }

    private fun showQuantityPicker() {

        // The picker opens only after a product has been bound, because currentQuantity is null
        // until then.
        currentQuantity?.let { QuantityPickerDialog.newInstance(it).q2(supportFragmentManager, "quantity_picker_fragment") }

    }

    private fun setSelectedSize(size: Size?) {

        size?.let {

            // For hot subs the no-bread size is chosen as the first size with a "No Bread" ingredient
            if (isHotSub && size.id == noBreadSizeId) {

                val firstSize = currentProduct?.product?.sizes?.first()

                val ingredient = Ingredient("", "", noBreadIngredientId, "No Bread", size.smallImageUrl, null, null, 0.0)

                viewModel.selectSizeWithIngredient(firstSize!!, ingredient)

                return

            }

            selectedSize = size

            viewModel.sizes().observe(this) { showSizeOptions(it) }

            binding.sizeDropdown.setValueText(size.name)

            binding.sizeDropdown.setAdditionalText(size.price.formatPrice())

            binding.selectedSizeName.text = size.name.companyStyle()

            if (size.hasNonExtraConfigurableMultiSelectIngredients) {

                binding.customizationGroup.visible()

                binding.customizationDivider.visible()

            } else {

                binding.customizationGroup.gone()

                binding.customizationDivider.gone()

            }

        }

    }

    private fun showSingleSelectGroups(configuredProduct: ConfiguredProduct) {

        binding.singleSelectOptions.removeAllViews()

        for (group in configuredProduct.singleSelectIngredientGroups) {

            if (group.isSelectInStore) {

                continue

            }

            val selectedIngredient = configuredProduct.getSelectedSingleSelectIngredientForGroup(group)

            val optionsSelectorView = OptionsSelectorView(this)

            optionsSelectorView.setLabelText(group.name)

            optionsSelectorView.setValueText(selectedIngredient?.name ?: "")

            if (group.isFlavor) {

                // A flavor group changes the id of the whole options container, not of the single
                // row.
                binding.singleSelectOptions.id = R.id.flavor_options

            }

            // isNoBreadSelected is reassigned for every group that is not select-in-store. The
            // value left after the loop comes from the last such group.
            if (group.isBread && selectedIngredient != null && selectedIngredient.id == noBreadIngredientId) {

                noBreadSize?.let { binding.productImage.loadImage(it.imageUrl) }

                isNoBreadSelected = true

            } else {

                isNoBreadSelected = false

            }

            // The extra cost is shown only when it is above zero. compareTo ignores scale, so 0.00
            // counts as zero. A null cost also hides the label.
            selectedIngredient?.additionalCost?.let {

                if (it > BigDecimal.ZERO) {

                    optionsSelectorView.setAdditionalText("+ " + it.formatPrice())

                } else {

                    optionsSelectorView.binding.optionsSelectorAdditional.gone()

                }

            } ?: optionsSelectorView.binding.optionsSelectorAdditional.gone()

            optionsSelectorView.setOnClickListener(SafeClickListener {

                this.onIngredientGroupClicked(group, configuredProduct)

            })

            binding.singleSelectOptions.addView(optionsSelectorView)

        }

    }

    private fun onIngredientGroupClicked(group: IngredientGroup, product: ConfiguredProduct) {

        // The "No Bread" option is offered only when the product currently has the regular size.
        showSingleSelectDialog(group, product.size?.id == regularSizeId)

    }

    private fun onSizeClicked(size: Size) {

        // A non-null difference means the size is not switched directly; the difference dialog is
        // shown instead.
        val diff = viewModel.sizeDifference(size)

        if (diff == null) {

            viewModel.selectSize(size)

        } else {

            onSizeDifference(diff)

        }

    }

    private fun showSizeOptions(sizes: List<Size>) {

        binding.sizeSelector.removeAllViews()

        safeLet(selectedSize, sizes) { _, sizes ->

            sizes.mapNotNull { if (isHotSub && hotSubHiddenSizeIds.contains(it.id)) null else createSizeView(it) }.forEach {

                binding.sizeSelector.addView(it) }

        }

        // Fill the remaining grid columns with invisible placeholders
        val emptyCount = binding.sizeSelector.columnCount - binding.sizeSelector.childCount

        for (i in 0 until emptyCount) {

            binding.sizeSelector.addView(createEmptySizeView()) }

    }

    private fun createEmptySizeView(): View {

        val sizeBinding = ItemSizeBinding.inflate(layoutInflater, binding.sizeSelector, false)

        sizeBinding.root.invisible()

        return sizeBinding.root

    }

    private fun showSpecialInstructions(configuredProduct: ConfiguredProduct) {

        if (shouldPopulateForName) {

            shouldPopulateForName = false

            binding.forNameInput.setText(configuredProduct.forName)

        }
        val selectedSize = configuredProduct.selectedSize
        val hasAccompaningMultiSelectIngredients = selectedSize?.hasNonExtraConfigurableMultiSelectIngredients ?: false

        binding.specialInstructionsLabel.gone()

        binding.specialInstructions.gone()

        // Notes are shown only when they contain non-whitespace text.
        if (configuredProduct.notes.isNotBlank()) {

            binding.specialInstructions.visible()

            binding.specialInstructions.text = toppingsFormatter.formatNotes(configuredProduct.notes)

        }

        if (configuredProduct.selectedSize?.hasNonExtraConfigurableMultiSelectIngredients == true) {

            binding.specialInstructionsLabel.visible()

        } else {

            binding.specialInstructionsLabel.gone()

        }

        // Slot customization and products that disallow special instructions hide the whole group,
        // including its label.
        if (!isCustomizingSlot && configuredProduct.product.allowsSpecialInstructions) {

            binding.specialOrderGroup.visible()

        } else {

            binding.specialOrderGroup.gone()

            binding.specialInstructionsLabel.gone()

        }

    }

    private fun bindProduct(configuredProduct: ConfiguredProduct) {

        currentProduct = configuredProduct

        // Runs on every bind, including the rebinds after upsell or combo changes, so a view can
        // be tracked more than once per screen.
        productAnalytics.trackProductViewed(configuredProduct, productSource)

        val product = configuredProduct.product

        val menu1 = menu

        // menuProduct stays null until the menu has been delivered. The upsell check below then
        // receives null.
        menuProduct = menu1?.findProduct(configuredProduct.id)

        val size = product.sizes.find { it.id == noBreadSizeId }

        noBreadSize = size

        isColdSub = product.classCode == coldSubClassCode

        isHotSub = product.classCode == hotSubClassCode

        if (isStandaloneProduct && upsellViewModel.shouldShowUpsell(menuProduct)) {

            binding.mibeNorLayout.visible()

            if (upsellCombos?.isNotEmpty() == true) {

                binding.makeItAComboLayout.visible()

            } else {

                binding.makeItAComboLayout.gone()

            }

        } else {

            binding.mibeNorLayout.gone()

            binding.makeItAComboLayout.gone()

        }

        binding.productImage.loadImage(configuredProduct.imageUrl)

        binding.productName.setStyledText(product.productName)

        binding.productDescription.text = product.description

        showDefaultToppings(configuredProduct)

        showToppings(configuredProduct)

        showSingleSelectGroups(configuredProduct)

        showExtraIngredients(configuredProduct)

        showCalories(configuredProduct)

        showSpecialInstructions(configuredProduct)

        // With one size or none, both size controls are hidden. Cold and hot subs use the grid
        // selector; all other products use the dropdown.
        if (product.sizes.size <= 1) {

            binding.sizeDropdown.gone()

            binding.sizeSelector.gone()

        } else if (isColdSub || isHotSub) {

            binding.sizeDropdown.gone()

        } else {

            binding.sizeSelector.gone()

        }

        setSelectedSize(configuredProduct.selectedSize)

        setQuantity(configuredProduct.quantity)

        updatePrice(configuredProduct)

        val productNumber = product.productNumber

        if (!productNumber.isNullOrBlank()) {

            binding.productNumber.visible()

            // Strips every '#', for example "#7" becomes "7".
            binding.productNumber.text = product.productNumber?.replace("#", "")

        } else {

            binding.productNumber.gone()

        }

        if (configuredProduct.isNonPremiumMultiSelectCustomized) {

            binding.customizeButton.text = getString(R.string.edit_customization)

        } else {

            if (configuredProduct.isMikesWay) {

                binding.customizeButton.text = getString(R.string.customize)

            } else {

                binding.customizeButton.text = getString(R.string.customize)

            }

        }

        binding.customizeButton.setOnClickListener(SafeClickListener { openIngredientSelector() })

    }

    private fun showExtraIngredients(configuredProduct: ConfiguredProduct) {

        binding.extraIngredients.removeAllViews()

        val ingredientGroup = configuredProduct.size?.extraIngredientsGroup

        if (ingredientGroup == null || ingredientGroup.ingredients.isEmpty()) {

            return

        }

        binding.extraIngredients.addView(DividerView(this))

        val headerIngredientView = SectionHeaderView(this)

        headerIngredientView.bind(IngredientHeaderItem(ingredientGroup.name, false))

        binding.extraIngredients.addView(headerIngredientView)

        for (ingredient in ingredientGroup.ingredients) {

            val isSelected = configuredProduct.isMultiSelectIngredientSelected(ingredient)

            val ingredientView = IngredientOptionView(this)

            ingredientView.bind(IngredientItem(ingredient, isSelected, ingredient.hasAllRequirements(configuredProduct.selectedMultiSelectIngredients.map { i -> i.id })), this)

            binding.extraIngredients.addView(ingredientView)

        }

        binding.extraIngredients.addView(DividerView(this))

    }

    private fun updatePrice(configuredProduct: ConfiguredProduct) {

        // Worked example: product total 8.50, upsells 2.00 and 1.50, combo 3.00 gives a button
        // total of 15.00. An upsell with a null total adds zero. When the product total itself is
        // null, the button text is left unchanged.
        var extraPrice = BigDecimal.valueOf(0L)

        for (product in upsellProducts) {

            extraPrice = extraPrice.add(product.totalPrice ?: BigDecimal.ZERO)

        }

        val configuredGroup = selectedCombo

        val extraGroupProductPrice = configuredGroup?.totalPrice ?: BigDecimal.ZERO

        configuredProduct.totalPrice?.let {

            val smallBasePrice = it.add(extraPrice)

            val totalPrice = smallBasePrice.add(extraGroupProductPrice)

            // The animator receives the product's own total, but the end text shows the sum
            // including upsells and combo.
            priceAnimator.animate(it) { binding.addToOrderButton.setEndText(totalPrice.formatPrice()) }

        }

    }

    private fun setMenu(menu: Menu) {

        this.menu = menu

        menuIngredients = menu.ingredients()

    }

    private fun setStore(store: Store) {

        this.store = store

    }

    private fun openIngredientSelector() {

        startActivity(IngredientSelectorActivity.newIntent(this, hasCartId, productSource, isCustomizingSlot))

    }

    override fun onUpsellProductSelected(product: UpsellProduct, selected: Boolean) {

        val categories = upsellCategories ?: return

        // Requires a category whose name matches the product's category. first throws otherwise,
        // and the cast below throws when no adapter has that name.
        val category = categories.first { it.categoryName == product.categoryName }

        val adapter = binding.upsellList.adapter as ConcatAdapter

        val upsellAdapter = adapter.adapters.firstOrNull { (it as? ItemsExpandableAdapter)?.categoryName() == category.categoryName } as ItemsExpandableAdapter

        val dirtyProduct = product.copy(selected = selected)

        upsellAdapter.updateProduct(dirtyProduct)

        if (dirtyProduct.selected) {

            // A newly selected upsell takes the main product's current quantity, or 1 before a
            // product is bound.
            upsellProducts.add(dirtyProduct.product.copy(quantity = currentProduct?.quantity ?: 1, isSelected = true))

        } else {

            // Removal matches by product id and removes only the first match.
            val cleanCombo = upsellProducts.find { it.id == product.product.id }

            if (cleanCombo != null) {

                upsellProducts.remove(cleanCombo)

            }

        }

        viewModel.setUpsellProducts(upsellProducts)

        currentProduct?.let {

            // Rebinding refreshes the price, the upsell section and the combo section for the
            // changed selection.
            bindProduct(it) }

    }

    override fun onQuantitySelected(quantity: Int, cartItemKey: String) {

        // A quantity change is copied to every upsell and to the combo before the main product, so
        // all line items keep the same quantity.
        if (upsellProducts.isNotEmpty()) {

            upsellProducts.replaceAll { it.copy(quantity = quantity) }

            viewModel.setUpsellProducts(upsellProducts)

        }

        selectedCombo?.let {

            selectedCombo = it.copy(quantity = quantity)

            viewModel.setCombo(selectedCombo)

        }

        viewModel.setQuantity(quantity)

    }

    override fun onComboRemoved() {

        selectedCombo = null

        viewModel.setCombo(selectedCombo)

        refreshCombo()

        val configuredProduct = currentProduct

        if (configuredProduct != null) {

            bindProduct(configuredProduct)

        }

    }

    override fun onComboSelected(combo: ConfiguredProductGroup?) {

        // A combo always takes the main product's quantity, or 1 before a product is bound.
        selectedCombo = combo?.copy(quantity = currentProduct?.quantity ?: 1)

        viewModel.setCombo(selectedCombo)

        refreshCombo()

        val configuredProduct = currentProduct

        if (configuredProduct != null) {

            bindProduct(configuredProduct)

        }

    }

    override fun onSizeDifference(sizeDifference: SizeDifference) {

        showDialogSafely(supportFragmentManager, SizeDifferenceDialog.newInstance(sizeDifference))

    }

    override fun onFindCateringStore() {

        startActivity(StoreSearchActivity.newIntent(this, OrderType.PICKUP, MainNavigationType.CATERING))

    }

    private fun showCalories(configuredProduct: ConfiguredProduct) {

        val calories = caloriesCalculator.calculate(configuredProduct)

        when (calories.calorieType()) {

            Calories.CalorieType.INVALID -> binding.calories.text = getString(R.string.calories_unavailable)

            Calories.CalorieType.ABSOLUTE -> binding.calories.text = getString(R.string.calories_absolute, calories.absolute().formatCalories(applicationContext))

            else -> binding.calories.text = getString(R.string.calories_range, calories.minimum().formatCalories(applicationContext), calories.maximum().formatCalories(applicationContext))

        }

    }

    private fun showToppings(configuredProduct: ConfiguredProduct) {

        binding.selectedToppings.gone()

        val toppingsString = toppingsFormatter.formatSelectedToppings(configuredProduct)

        if (toppingsString.isNotBlank()) {

            binding.selectedToppings.visible()

            binding.selectedToppings.text = toppingsString

        }

    }

    private fun showDefaultToppings(configuredProduct: ConfiguredProduct) {

        val toppingsString = toppingsFormatter.formatDefaultToppings(configuredProduct)

        if (configuredProduct.isMikesWay) {

            binding.mikesWayLogo.visible()

            if (configuredProduct.isNonPremiumMultiSelectCustomized) {

                binding.defaultToppings.gone()

            } else {

                binding.defaultToppings.text = toppingsString

                binding.defaultToppings.visible()

            }

        } else {

            binding.defaultToppings.setDefaultText(toppingsString)

            binding.defaultToppings.visible()

            binding.mikesWayLogo.gone()

        }

    }

    private fun refreshCombo() {

        // Does nothing until the combo list has arrived. With no combo selected, the selector
        // falls back to the first combo's image.
        val upsellCombos = upsellCombos ?: return

        if (selectedCombo == null) {

            binding.comboSelector.showImage(upsellCombos.first().smallImageUrl)

            return

        }

        binding.comboSelector.showCombo(selectedCombo!!, menu?.combos())

    }

    private fun handleResponse(response: ApiResult?) {

        if (response == null) {

            return

        }

        when {

            response.isSuccess() -> {

                // finish() only schedules destruction, so the message call below still runs in
                // this callback.
                finish()

                showResponseMessage(response)

            }

            else -> {

                val cateringError = response.errorFor(APIError.Code.CATERING_UNAVAILABLE)

                if (cateringError != null) {

                    showDialogSafely(

                        supportFragmentManager,

                        DeliveryUnavailableCateringDialog.newInstance(cateringError.detail, store?.phoneNumber ?: ""))

                } else {

                    showResponseError(response, R.string.add_to_order_error, binding.productName.text) }

                // Runs for both the catering error and the generic error, but never on success.
                viewModel.onErrorHandled()

            }

        }

    }

    private fun createSizeView(size: Size): View {

        val sizeBinding = ItemSizeBinding.inflate(layoutInflater, binding.sizeSelector, false)

        sizeBinding.sizeImage.loadImage(size.smallImageUrl, R.drawable.size_placeholder)

        sizeBinding.sizeName.text = size.name

        sizeBinding.sizePrice.text = size.price.formatPrice()

        val currentSize = selectedSize

        // The grid marks a size as selected by equality with selectedSize.
        if (currentSize != null && currentSize == size) {

            sizeBinding.root.isSelected = true

            sizeBinding.root.strokeColor = resources.getColor(R.color.selected_size_stroke)

        }

        sizeBinding.root.setOnClickListener { onSizeClicked(size) }

        return sizeBinding.root

    }

    override fun getAnalyticsScreen(): ProductDetailsScreen {

        return analyticsScreen

    }

    private fun readProductSource() : ProductSource? {

        val source = intent.getSerializableExtra(PRODUCT_SOURCE_KEY)

        // A missing extra or a value of another type yields null.
        return if (source is ProductSource) source else null

    }

    private fun computeStandaloneProduct() : Boolean {

        // Tests for presence, not value: every edit intent carries IS_EDITING_ONE_KEY (even when
        // false) and every slot intent carries IS_CUSTOMIZING_SLOT_KEY, so both always count as
        // non-standalone. Upsell-sourced products are excluded too, and only standalone products
        // can show the upsell section.
        return !intent.hasExtra(IS_EDITING_ONE_KEY) && !intent.hasExtra(IS_CUSTOMIZING_SLOT_KEY) && productSource != ProductSource.UPSELL

    }

    private fun createAnimationConfig() : PriceAnimator {

        return PriceAnimator(this.resources.getInteger(android.R.integer.config_mediumAnimTime))

    }

    override fun onIngredientSelected(ingredient: Ingredient, selected: Boolean) {

        if (selected) {

            currentProduct?.let { productAnalytics.trackIngredientAdded(it, ingredient, productSource) }

            viewModel.addIngredient(ingredient)

        } else {

            currentProduct?.let { productAnalytics.trackIngredientRemoved(it, ingredient, productSource) }

            viewModel.removeIngredient(ingredient)

        }

    }

    private fun showSingleSelectDialog(ingredientGroup: IngredientGroup, isRegularSize: Boolean) {

        // The synthetic "No Bread" choice is added only for hot subs at regular size that actually
        // have a no-bread size.
        val wrapperIngredient = if (isHotSub && isRegularSize && noBreadSize != null) Ingredient("", "", noBreadIngredientId, "No Bread", noBreadSize?.smallImageUrl, null, null, 0.0) else null

        SingleSelectDialog.newInstance(ingredientGroup, false, menuIngredients, wrapperIngredient).q2(supportFragmentManager, "SingleSelectDialog")

    }

    private fun showSizeSelectionDialog() {

        SizeSelectionDialog.newInstance().q2(supportFragmentManager, "SizeSelectionDialog")

    }

    private fun finishWithResult() {

        val resultIntent = Intent()

        // When no product is bound, RESULT_OK is still returned, with an intent that carries no
        // extras.
        currentProduct?.let {

            resultIntent.putExtra(PRODUCT_SLOT_INDEX_KEY, slotIndex)

            // Multi-select choices travel as ingredient ids. Single-select choices travel as a
            // Bundle of parcelables under their group keys.
            resultIntent.putExtra(SELECTED_MULTI_SELECT_INGREDIENTS_KEY, it.selectedMultiSelectIngredients.map { ing -> ing.id }.toIntArray())

            val singleSelectBundle = Bundle()

            for ((key, value) in it.selectedSingleSelectIngredients) {

                singleSelectBundle.putParcelable(key, value)

            }

            resultIntent.putExtra(SELECTED_SINGLE_SELECT_INGREDIENTS_KEY, singleSelectBundle)

        }

        setResult(RESULT_OK, resultIntent)

        finish()

    }
}
