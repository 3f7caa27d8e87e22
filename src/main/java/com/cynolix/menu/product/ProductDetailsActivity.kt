/*
 * Shows one menu product so the user can configure it and then add it to the cart, update an
 * existing cart item, or return the choices for one slot of a combo to the screen that opened it.
 * Which of these modes applies depends on the extras set by the companion factories.
 * ProductEditViewModel, the menu, upsell and store view models publish LiveData that the observers
 * set up in onCreate route into bindProduct and the other show methods. User actions (size,
 * ingredients, quantity, upsells, combos) are forwarded to ProductEditViewModel, and each product
 * it emits triggers a full redraw through bindProduct. Mutable fields such as currentProduct,
 * upsellProducts, selectedCombo and the sub flags are shared by those callbacks, so bindProduct
 * must run before they hold meaningful values.
 */
package com.cynolix.menu.product

import app.analytics.ProductDetailScreen
import app.analytics.Screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import app.base.BaseMessageActivity

import app.menu.model.MenuData
import app.menu.model.MenuProduct

import app.catering.dialog.DeliveryUnavailableCateringDialog

import com.cynolix.api.models.APIError
import com.cynolix.cart.Calories
import com.cynolix.cart.CalorieCalculator
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.cart.QuantityPickerFragment
import com.cynolix.cart.SizeDifference
import com.cynolix.main.MainNavigationType
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.data.IngredientGroup
import com.cynolix.menu.data.ProductGroup
import com.cynolix.menu.data.Size
import com.cynolix.menu.product.ingredients.IngredientHeader
import com.cynolix.menu.product.ingredients.IngredientItem
import com.cynolix.menu.product.ingredients.IngredientSelectorActivity
import com.cynolix.ordersession.OrderType
import com.cynolix.mibeNor.UpsellProduct
import com.cynolix.mibeNor.UpsellProductCategory
import com.cynolix.stores.Store
import com.cynolix.stores.StoreSearchActivity
import com.cynolix.view.TextWatcherAdapter
import com.cynolix.view.DecimalValueAnimator
import com.cynolix.view.showIfAbsent

import app.api.ApiResult
import app.api.DebouncedClickListener
import app.api.observeLoadingIndicator
import app.api.applyBrandNameSpan
import app.api.formatNumber
import app.api.formatCurrency
import app.api.makeGone
import app.api.makeInvisible
import app.api.loadImage
import app.api.letIfBothNonNull
import app.api.applyBrandNameCompactSpan
import app.api.makeVisible

import app.cart.edit.InflatedLinearLayout
import app.cart.edit.ProductChangeTracker
import app.cart.edit.ProductEditViewModel
import app.cart.edit.IngredientGroupLabelView
import app.cart.edit.ProductDescriptionFormatter

import app.ui.binding.ProductDetailBinding
import app.ui.binding.MaterialCardBinding

import java.math.BigDecimal

import app.delivery.StoreViewModel

import app.di.ConfiguredProductViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import resource.R

import app.mibenor.MibeNorViewModel

/**
 * Intent extra keys. The slot index and the two selected-ingredient keys are also used on the
 * result intent built by finishWithResult.
 */
private const val PRODUCT_ID_KEY = "PRODUCT_ID_KEY"

private const val PRODUCT_SOURCE_KEY = "PRODUCT_SOURCE_KEY"

private const val CART_ID_KEY = "CART_ID_KEY"

private const val IS_UPSELL_COMBO_KEY = "IS_UPSELL_COMBO_KEY"

private const val IS_CUSTOMIZING_SLOT_KEY = "IS_CUSTOMIZING_SLOT_KEY"

private const val IS_EDITING_ONE_KEY = "IS_EDITING_ONE_KEY"

private const val PRODUCT_SLOT_INDEX_KEY = "PRODUCT_SLOT_INDEX_KEY"

private const val SELECTED_MULTI_SELECT_INGREDIENTS_KEY = "SELECTED_MULTI_SELECT_INGREDIENTS_KEY"

private const val SELECTED_SINGLE_SELECT_INGREDIENTS_KEY = "SELECTED_SINGLE_SELECT_INGREDIENTS_KEY"

/**
 * Hosts the dialogs and item views whose listener interfaces it implements. Each callback updates
 * local state and the edit view model, then redraws through bindProduct or the view model's
 * product LiveData.
 */
class ProductDetailsActivity : BaseMessageActivity(),

    QuantityPickerFragment.QuantityPickerListener,

    SizeSelectionDialog.SizeDifferenceListener,

    IngredientItemView.IngredientListener,

    DeliveryUnavailableCateringDialog.DeliveryUnavailableCateringListener,

    UpsellProductItemView.UpsellProductListener,

    ComboSelectionDialog.ComboSelectionListener {

    companion object {

        /**
         * Slot mode: isCustomizingSlot only checks that the extra is present, so an intent from
         * this factory always counts as slot customization, whatever value is stored.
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
         * Edit mode: a non-null cart key makes hasCartId true and relabels the action button.
         * Because computeStandaloneProduct tests only for the presence of IS_EDITING_ONE_KEY, an
         * edit intent is never standalone, even when isEditingOne is false.
         */
        fun newEditIntent(context: Context, productId: Int, cartItemKey: String, isEditingOne: Boolean): Intent {

            val intent = Intent(context, ProductDetailsActivity::class.java)

            intent.putExtra(PRODUCT_ID_KEY, productId)

            intent.putExtra(CART_ID_KEY, cartItemKey)

            intent.putExtra(IS_EDITING_ONE_KEY, isEditingOne)

            return intent

        }

        /**
         * Add mode: the product counts as standalone unless productSource is UPSELL.
         */
        fun newIntent(context: Context, productId: Int, productSource: ProductSource): Intent {

            val intent = Intent(context, ProductDetailsActivity::class.java)

            intent.putExtra(PRODUCT_ID_KEY, productId)

            intent.putExtra(PRODUCT_SOURCE_KEY, productSource)

            return intent

        }
    }

    /**
     * Last product received from the view model; null until the first emission, so callbacks that
     * read it do nothing or fall back to defaults before then.
     */
    private var currentProduct: ConfiguredProduct? = null

    /**
     * Stays null until the first bind, which keeps showQuantityPicker from opening a picker with
     * no starting value.
     */
    private var currentQuantity: Int? = null

    private var store: Store? = null

    /**
     * Chosen combo group, copied so that its quantity always matches the product's current
     * quantity.
     */
    private var selectedCombo: ConfiguredProductGroup? = null

    private var menu: MenuData? = null

    /**
     * Menu entry for the bound product; stays null if the menu has not arrived when bindProduct
     * runs.
     */
    private var menuProduct: MenuProduct? = null

    private var upsellCategories: List<UpsellProductCategory>? = null

    private var upsellCombos: List<ProductGroup>? = null

    private var selectedSize: Size? = null

    /**
     * The current product's size with noBreadSizeId, or null when the product has no such size;
     * recomputed on every bind.
     */
    private var noBreadSize: Size? = null

    /**
     * Set by showSingleSelectGroups from the bread group selection and read by the action button
     * to decide between changeSize and saveChanges.
     */
    private var isNoBreadSelected = false

    private var isColdSub = false

    private var isHotSub = false

    lateinit var binding: ProductDetailBinding

    private val analyticsScreen by lazy { ProductDetailScreen(productId) }

    /**
     * Falls back to -1 when the extra is missing.
     */
    private val productId by lazy { intent.getIntExtra(PRODUCT_ID_KEY, -1) }

    private val productSource by lazy { readProductSource() }

    private val slotIndex by lazy { intent.getIntExtra(PRODUCT_SLOT_INDEX_KEY, -1) }

    private val isCustomizingSlot by lazy { intent.hasExtra(IS_CUSTOMIZING_SLOT_KEY) }

    private val hasCartId by lazy { intent.getStringExtra(CART_ID_KEY) != null }

    private val isEditingOne by lazy { intent.getBooleanExtra(IS_EDITING_ONE_KEY, false) }

    /**
     * True only for a plain add that did not come from an upsell; it gates the summary and combo
     * sections in bindProduct.
     */
    private val isStandaloneProduct by lazy { computeStandaloneProduct() }

    private val cartId by lazy { intent.getStringExtra(CART_ID_KEY) }

    private val isUpsellCombo by lazy { intent.getBooleanExtra(IS_UPSELL_COMBO_KEY, false) }

    /**
     * Animator whose duration comes from the platform's medium animation time.
     */
    private val priceAnimator by lazy { createAnimationConfig() }

    private val toppingsFormatter: ProductDescriptionFormatter by inject()

    private val caloriesCalculator: CalorieCalculator by inject()

    private val productAnalytics: ProductChangeTracker by inject()

    /**
     * cartId and isEditingOne are read from the intent when the view model is first created.
     */
    private val viewModel: ProductEditViewModel by viewModel { parametersOf(cartId, isEditingOne) }

    private val upsellViewModel: MibeNorViewModel by viewModel()

    private val menuViewModel: ConfiguredProductViewModel by viewModel()

    private val storeViewModel: StoreViewModel by viewModel()

    /**
     * True until the note field has been filled from the product once. It is cleared on restore so
     * that the restored text is not overwritten.
     */
    private var shouldPopulateForName = true

    private var isFirstLaunch = true

    /**
     * Gluten-free ingredient ids from the menu; they are passed to every single-select dialog.
     */
    private var menuIngredients = emptyList<Int>()

    /**
     * Upsell products the user has ticked. The list is changed in place and handed to the view
     * model again after each change.
     */
    private var upsellProducts = mutableListOf<ConfiguredProduct>()

    private val coldSubClassCode = "COLDSUB"

    private val hotSubClassCode = "HOTSUB"

    /**
     * Size id at which a hot sub's single-select dialog may offer the No Bread choice.
     */
    private val regularSizeId = 2

    private val hotSubHiddenSizeId = 18

    private val noBreadSizeId = 20

    /**
     * Id given to the synthetic No Bread ingredient that this screen builds; selections are
     * compared against it.
     */
    private val noBreadIngredientId = -1

    // Sizes that hot subs do not offer in the size selector
    private val hotSubHiddenSizeIds = listOf(hotSubHiddenSizeId, noBreadSizeId)

    /**
     * Observers are registered after the fresh upsell list and combo flag are given to the view
     * model, so the first emissions already see them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val layout = ProductDetailBinding.inflate(layoutInflater)

        binding = layout

        setContentView(layout.root)

        setSupportActionBar(layout.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        // A new list each time, so a recreated activity does not carry over upsell picks from an
        // earlier instance.
        upsellProducts = mutableListOf()

        viewModel.setUpsellProducts(upsellProducts)

        // A non-null bundle means the activity is being restored, so the note field is not filled
        // again from the product.
        savedInstanceState?.let {

            shouldPopulateForName = false

            isFirstLaunch = false

        }

        viewModel.setCombo(isUpsellCombo)

        viewModel.loading.observeLoadingIndicator(this, layout.frame.frameLayout)

        // Results of saving or changing the product are handled by handleResponse.
        viewModel.result.observe(this) { handleResponse(it) }

        menuViewModel.product.observe(this) { setMenu(it) }

        upsellViewModel.upsellProducts.observe(this) { showUpsellCategories(it) }

        upsellViewModel.upsellGroups.observe(this) { showUpsellCombos(it) }

        viewModel.product.observe(this) { bindProduct(it) }

        storeViewModel.liveData.observe(this) { setStore(it) }

        binding.optionsSelector.setOnClickListener(DebouncedClickListener {

            showSizeSelectionDialog() })

        binding.quantityLabel.setOnClickListener(DebouncedClickListener {

            showQuantityPicker() })

        // When the product has a no-bread size and No Bread is selected, the action switches the
        // product to that size instead of saving. Every other case saves with the current source.
        binding.actionButton.setOnClickListener(DebouncedClickListener {

            if (noBreadSize != null) {

                if (isNoBreadSelected) {

                    viewModel.changeSize(productSource, noBreadSize!!)

                } else {

                    viewModel.saveChanges(productSource)

                }

            } else {

                viewModel.saveChanges(productSource)

            }

        })

        // Only visible in slot mode, where the configuration goes back to the caller instead of
        // the cart.
        layout.checkoutButton.setOnClickListener(DebouncedClickListener {

            finishWithResult() })

        if (isEditingOne) {

            binding.quantityLabel.makeGone()

        }

        // An edit intent takes precedence over slot mode here; slot mode hides the add, quantity
        // and notes controls and shows the checkout button instead.
        if (hasCartId) {

            binding.actionButton.setStartText(getString(R.string.update_order))

        } else if (isCustomizingSlot) {

            layout.checkoutButton.makeVisible()

            binding.actionButton.makeGone()

            binding.quantityLabel.makeGone()

            binding.contentGroup.makeGone()

        }

        // This listener is attached before any product is bound, so the one-time setText in
        // showSpecialInstructions also passes through it to setNote.
        binding.noteInput.addTextChangedListener(TextWatcherAdapter { viewModel.setNote(it) })

    }

    /**
     * Builds one UpsellAdapter per category inside a ConcatAdapter and replaces the list adapter
     * on each emission. With isolateViewTypes false, the child adapters share view type ids, so
     * view holders can be reused across categories.
     */
    private fun showUpsellCategories(upsellCategories: List<UpsellProductCategory>) {

        this.upsellCategories = upsellCategories

        val adapters = upsellCategories.map { UpsellAdapter(it, this) }

        val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()

        val concatAdapter = ConcatAdapter(config, adapters)
        with(binding.itemList) {
            layoutManager = LinearLayoutManager(context)
            adapter = concatAdapter
        }

    }

    /**
     * An empty list leaves the selector untouched. The prompt uses the first combo's image. The
     * combo container's visibility is decided in bindProduct, so combos that arrive after the
     * product take effect on the next bind.
     */
    private fun showUpsellCombos(upsellCombos: List<ProductGroup>) {

        this.upsellCombos = upsellCombos

        if (upsellCombos.isNotEmpty()) {

            binding.comboSelector.showSelectPrompt(upsellCombos.first().smallImageUrl)

            binding.comboSelector.setOnClickListener {

                ComboSelectionDialog().show(supportFragmentManager, "ComboSelectionDialog") }

        }

    }

    /**
     * Records the quantity for the picker and shows it through the quantity format string.
     */
    private fun setQuantity(quantity: Int) {

        currentQuantity = quantity

        binding.quantityLabel.text = getString(R.string.quantity_format, quantity)

    }

    private fun showQuantityPicker() {

        currentQuantity?.let { QuantityPickerFragment.newInstance(it).show(supportFragmentManager, "quantity_picker_fragment") }

    }

    /**
     * A null size changes nothing.
     */
    private fun setSelectedSize(size: Size?) {

        size?.let {

            // For hot subs the no-bread size is chosen as the first size with a "No Bread" ingredient
            if (isHotSub && size.id == noBreadSizeId) {

                val firstSize = currentProduct?.product?.sizes?.first()

                val ingredient = Ingredient("", "", noBreadIngredientId, "No Bread", size.smallImageUrl, null, null, 0.0)

                viewModel.changeSizeAndIngredient(firstSize!!, ingredient)

                return

            }

            selectedSize = size

            // Size cards are redrawn whenever the view model's size list emits.
            viewModel.sizes.observe(this) { showSizeOptions(it) }

            binding.optionsSelector.valueText = size.name

            binding.optionsSelector.additionalText = size.price.formatCurrency()

            binding.summaryTitle.applyBrandNameSpan(size.name)

            // The details section and its divider appear only when the size has configurable
            // multi-select ingredients beyond extras.
            if (size.hasNonExtraConfigurableMultiSelectIngredients) {

                binding.detailsLayout.makeVisible()

                binding.middleDivider.makeVisible()

            } else {

                binding.detailsLayout.makeGone()

                binding.middleDivider.makeGone()

            }

        }

    }

    /**
     * Rebuilds one selector row per single-select group, skipping groups marked select-in-store.
     * isNoBreadSelected is reset first, so it stays false when no bread group is shown.
     */
    private fun showSingleSelectGroups(configuredProduct: ConfiguredProduct) {

        binding.infoContainer.removeAllViews()

        isNoBreadSelected = false

        for (group in configuredProduct.singleSelectIngredientGroups) {

            if (group.isSelectInStore) {

                continue

            }

            val selectedIngredient = configuredProduct.getSelectedSingleSelectIngredientForGroup(group)

            val optionsSelectorView = OptionsSelectorView(this)

            optionsSelectorView.labelText = group.name

            optionsSelectorView.valueText = selectedIngredient?.name ?: ""

            // The container id becomes flavor_options as soon as any shown group is a flavor
            // group.
            if (group.isFlavor()) {

                binding.infoContainer.id = R.id.flavor_options

            }

            // isNoBreadSelected is reassigned only for bread groups that are not select-in-store.
            // The value left after the loop comes from the last such group.
            if (group.isBread() && selectedIngredient != null && selectedIngredient.id == noBreadIngredientId) {

                // A No Bread choice also swaps the header image for the no-bread size's image, if
                // the product has that size.
                noBreadSize?.let { binding.productImage.loadImage(it.imageUrl) }

                isNoBreadSelected = true

            } else if (group.isBread()) {

                isNoBreadSelected = false

            }

            // A positive cost shows "+ " followed by the formatted amount, for example a cost of
            // 0.50 gives a plus sign before 0.50 in currency form. A zero, negative or missing
            // cost hides the title text instead.
            selectedIngredient?.additionalCost?.let {

                if (it > BigDecimal.ZERO) {

                    optionsSelectorView.additionalText = "+ " + it.formatCurrency()

                } else {

                    optionsSelectorView.binding.titleText.makeGone()

                }

            } ?: optionsSelectorView.binding.titleText.makeGone()

            optionsSelectorView.setOnClickListener(DebouncedClickListener {

                this.onIngredientGroupClicked(group, configuredProduct)

            })

            binding.infoContainer.addView(optionsSelectorView)

        }

    }

    /**
     * The dialog is told whether the product's size is regularSizeId, which is one of the
     * conditions for offering No Bread.
     */
    private fun onIngredientGroupClicked(group: IngredientGroup, product: ConfiguredProduct) {

        showSingleSelectDialog(group, product.size?.id == regularSizeId)

    }

    /**
     * getSizePrice returning null means the size is applied at once; otherwise the returned
     * difference is shown in a SizeDifferenceDialog.
     */
    private fun onSizeClicked(size: Size) {

        val diff = viewModel.getSizePrice(size)

        if (diff == null) {

            viewModel.applySize(size)

        } else {

            onSizeDifferenceChanged(diff)

        }

    }

    /**
     * Hot subs leave out the two sizes in hotSubHiddenSizeIds. Size cards are built only when both
     * selectedSize and the list are present.
     */
    private fun showSizeOptions(sizes: List<Size>) {

        binding.optionsGrid.removeAllViews()

        letIfBothNonNull(selectedSize, sizes) { _, sizes ->

            sizes.mapNotNull { if (isHotSub && hotSubHiddenSizeIds.contains(it.id)) null else createSizeView(it) }.forEach {

                binding.optionsGrid.addView(it) }

        }

        // Fill the remaining grid columns with invisible placeholders
        val emptyCount = binding.optionsGrid.columnCount - binding.optionsGrid.childCount

        for (i in 0 until emptyCount) {

            binding.optionsGrid.addView(createEmptySizeView()) }

    }

    /**
     * Inflated against the grid without attaching, so the grid's layout params apply. Invisible
     * rather than gone, so the card still takes up its cell.
     */
    private fun createEmptySizeView(): View {

        val sizeBinding = MaterialCardBinding.inflate(layoutInflater, binding.optionsGrid, false)

        sizeBinding.root.makeInvisible()

        return sizeBinding.root

    }

    /**
     * The note field is filled from forName only once. Because the text listener is already
     * attached, that fill also reaches setNote.
     */
    private fun showSpecialInstructions(configuredProduct: ConfiguredProduct) {

        if (shouldPopulateForName) {

            shouldPopulateForName = false

            binding.noteInput.setText(configuredProduct.forName)

        }
        val selectedSize = configuredProduct.selectedSize
        val hasAccompaningMultiSelectIngredients = selectedSize?.hasNonExtraConfigurableMultiSelectIngredients ?: false

        // Both labels start hidden and are shown again only when their conditions below hold.
        binding.sectionTitle.makeGone()

        binding.stateLabel.makeGone()

        if (configuredProduct.notes.isNotBlank()) {

            binding.stateLabel.makeVisible()

            binding.stateLabel.text = toppingsFormatter.specialInstructions(configuredProduct.notes)

        }

        if (configuredProduct.selectedSize?.hasNonExtraConfigurableMultiSelectIngredients == true) {

            binding.sectionTitle.makeVisible()

        } else {

            binding.sectionTitle.makeGone()

        }

        // In slot mode, or when the product disallows special instructions, the whole notes group
        // and the section title are hidden regardless of the checks above.
        if (!isCustomizingSlot && configuredProduct.product.allowsSpecialInstructions) {

            binding.contentGroup.makeVisible()

        } else {

            binding.contentGroup.makeGone()

            binding.sectionTitle.makeGone()

        }

    }

    /**
     * Runs on every product emission and again by hand after upsell or combo changes to refresh
     * the price. Analytics tracking is therefore also called on each of those redraws.
     */
    private fun bindProduct(configuredProduct: ConfiguredProduct) {

        currentProduct = configuredProduct

        productAnalytics.trackProduct(configuredProduct, productSource)

        val product = configuredProduct.product

        val menu1 = menu

        menuProduct = menu1?.findItemById(configuredProduct.id)

        // Must run before showSingleSelectGroups and setSelectedSize, which both read noBreadSize
        // and the sub flags.
        val size = product.sizes.find { it.id == noBreadSizeId }

        noBreadSize = size

        isColdSub = product.classCode == coldSubClassCode

        isHotSub = product.classCode == hotSubClassCode

        // The summary section appears only for a standalone product whose menu category is found
        // and enabled for upsells. That needs both the menu and menuProduct to be loaded;
        // otherwise the section and the combo container are hidden.
        if (isStandaloneProduct && menuProduct?.let { menu1?.findCategoryOfItem(it.menuId) }?.let(upsellViewModel::isItemCategoryEnabled) == true) {

            binding.summaryLayout.makeVisible()

            if (upsellCombos?.isNotEmpty() == true) {

                binding.comboContainer.makeVisible()

            } else {

                binding.comboContainer.makeGone()

            }

        } else {

            binding.summaryLayout.makeGone()

            binding.comboContainer.makeGone()

        }

        binding.productImage.loadImage(configuredProduct.imageUrl)

        binding.nameText.applyBrandNameSpan(product.productName)

        binding.descriptionText.text = product.description

        showDefaultToppings(configuredProduct)

        showToppings(configuredProduct)

        showSingleSelectGroups(configuredProduct)

        showExtraIngredients(configuredProduct)

        showCalories(configuredProduct)

        showSpecialInstructions(configuredProduct)

        // One size or none hides both size controls. Cold and hot subs use the card grid, and all
        // other products use the dropdown selector.
        if (product.sizes.size <= 1) {

            binding.optionsSelector.makeGone()

            binding.optionsGrid.makeGone()

        } else if (isColdSub || isHotSub) {

            binding.optionsSelector.makeGone()

        } else {

            binding.optionsGrid.makeGone()

        }

        // Called after showSingleSelectGroups, so the hot-sub flag is already current for the
        // special case in setSelectedSize.
        setSelectedSize(configuredProduct.selectedSize)

        setQuantity(configuredProduct.quantity)

        updatePrice(configuredProduct)

        val productNumber = product.productNumber

        if (!productNumber.isNullOrBlank()) {

            binding.countLabel.makeVisible()

            // Drops any "#" characters, for example "#12" is shown as "12".
            binding.countLabel.text = product.productNumber?.replace("#", "")

        } else {

            binding.countLabel.makeGone()

        }

        // Products with a non-premium multi-select customization get the edit label; all others
        // get the customize label.
        if (configuredProduct.isNonPremiumMultiSelectCustomized()) {

            binding.detailsButton.text = getString(R.string.edit_customization)

        } else {

            if (configuredProduct.isMikesWay()) {

                binding.detailsButton.text = getString(R.string.customize)

            } else {

                binding.detailsButton.text = getString(R.string.customize)

            }

        }

        binding.detailsButton.setOnClickListener(DebouncedClickListener { openIngredientSelector() })

    }

    /**
     * Lists the size's extra-ingredient group between two dividers. The container is cleared
     * first, so a size without extras shows nothing.
     */
    private fun showExtraIngredients(configuredProduct: ConfiguredProduct) {

        binding.bottomContainer.removeAllViews()

        val ingredientGroup = configuredProduct.size?.extraIngredientsGroup

        if (ingredientGroup == null || ingredientGroup.ingredients.isEmpty()) {

            return

        }

        binding.bottomContainer.addView(InflatedLinearLayout(this))

        val headerIngredientView = IngredientGroupLabelView(this)

        headerIngredientView.bindItem(IngredientHeader(ingredientGroup.name, false))

        binding.bottomContainer.addView(headerIngredientView)

        for (ingredient in ingredientGroup.ingredients) {

            val isSelected = configuredProduct.isMultiSelectIngredientSelected(ingredient)

            val ingredientView = IngredientItemView(this)

            // Each row is enabled according to whether the ingredient's requirements are met by
            // the ids of the currently selected multi-select ingredients.
            ingredientView.bind(IngredientItem(ingredient, isSelected, ingredient.hasAllRequirements(configuredProduct.selectedMultiSelectIngredients.map { i -> i.id })), this)

            binding.bottomContainer.addView(ingredientView)

        }

        binding.bottomContainer.addView(InflatedLinearLayout(this))

    }

    /**
     * Adds the totals of ticked upsells (a null total counts as zero) and the chosen combo's total
     * to the product total. For example, a product at 8.00, upsells at 2.00 and 1.50 and a combo
     * at 5.00 give 16.50 on the button.
     */
    private fun updatePrice(configuredProduct: ConfiguredProduct) {

        var extraPrice = BigDecimal.valueOf(0L)

        for (product in upsellProducts) {

            extraPrice = extraPrice.add(product.totalPrice ?: BigDecimal.ZERO)

        }

        val configuredGroup = selectedCombo

        val extraGroupProductPrice = configuredGroup?.totalPrice ?: BigDecimal.ZERO

        configuredProduct.totalPrice?.let {

            val smallBasePrice = it.add(extraPrice)

            val totalPrice = smallBasePrice.add(extraGroupProductPrice)

            // The animator is given the product's own total, while its callback writes the
            // combined total.
            priceAnimator.animateTo(it) { binding.actionButton.setEndText(totalPrice.formatCurrency()) }

        }

    }

    /**
     * Keeps the menu for lookups in bindProduct and refreshCombo, and stores its gluten-free ids
     * for the single-select dialogs.
     */
    private fun setMenu(menu: MenuData) {

        this.menu = menu

        menuIngredients = menu.glutenFreeIngredientIds

    }

    private fun setStore(store: Store) {

        this.store = store

    }

    /**
     * Only the mode flags and the source are passed, not the product id.
     */
    private fun openIngredientSelector() {

        startActivity(IngredientSelectorActivity.newIntent(this, hasCartId, productSource, isCustomizingSlot))

    }

    /**
     * The upsell's category must be present in upsellCategories or first throws. The matching
     * adapter is found by category name inside the ConcatAdapter.
     */
    override fun onProductSelected(product: UpsellProduct, selected: Boolean) {

        val categories = upsellCategories ?: return

        val category = categories.first { it.categoryName == product.categoryName }

        val adapter = binding.itemList.adapter as ConcatAdapter

        val upsellAdapter = adapter.adapters.firstOrNull { (it as? UpsellAdapter)?.categoryName == category.categoryName } as UpsellAdapter

        val dirtyProduct = product.copy(selected = selected)

        upsellAdapter.updateProduct(dirtyProduct)

        if (dirtyProduct.selected) {

            // The upsell is added at the main product's quantity (1 before any product is bound)
            // and is marked as an upsell.
            upsellProducts.add(dirtyProduct.product.copy(quantity = currentProduct?.quantity ?: 1, isUpsell = true))

        } else {

            // Deselecting removes the first entry with the same product id, if there is one.
            val cleanCombo = upsellProducts.find { it.id == product.product.id }

            if (cleanCombo != null) {

                upsellProducts.remove(cleanCombo)

            }

        }

        viewModel.setUpsellProducts(upsellProducts)

        // Redraws so the price includes the changed upsells.
        currentProduct?.let {

            bindProduct(it) }

    }

    /**
     * Upsells and the combo take the new quantity before the product itself, so all parts stay in
     * step.
     */
    override fun onQuantityChanged(quantity: Int, cartItemKey: String) {

        if (upsellProducts.isNotEmpty()) {

            upsellProducts.replaceAll { it.copy(quantity = quantity) }

            viewModel.setUpsellProducts(upsellProducts)

        }

        selectedCombo?.let {

            selectedCombo = it.copy(quantity = quantity)

            viewModel.setUpsellGroup(selectedCombo)

        }

        viewModel.setQuantity(quantity)

    }

    /**
     * Clearing the combo informs the view model, restores the selector prompt and redraws the
     * price.
     */
    override fun onComboSkipped() {

        selectedCombo = null

        viewModel.setUpsellGroup(selectedCombo)

        refreshCombo()

        val configuredProduct = currentProduct

        if (configuredProduct != null) {

            bindProduct(configuredProduct)

        }

    }

    /**
     * A null combo behaves like a skip. Otherwise the combo is copied at the product's quantity,
     * or 1 if no product is bound yet.
     */
    override fun onComboSelected(combo: ConfiguredProductGroup?) {

        selectedCombo = combo?.copy(quantity = currentProduct?.quantity ?: 1)

        viewModel.setUpsellGroup(selectedCombo)

        refreshCombo()

        val configuredProduct = currentProduct

        if (configuredProduct != null) {

            bindProduct(configuredProduct)

        }

    }

    override fun onSizeDifferenceChanged(sizeDifference: SizeDifference) {

        supportFragmentManager.showIfAbsent(SizeDifferenceDialog.create(sizeDifference))

    }

    /**
     * Leaving the catering-unavailable dialog opens store search for pickup within catering
     * navigation.
     */
    override fun onDeliveryUnavailableDismissed() {

        startActivity(StoreSearchActivity.buildIntent(this, OrderType.PICKUP, MainNavigationType.CATERING))

    }

    /**
     * INVALID shows the unavailable text and ABSOLUTE shows one value. Any other type shows a
     * range, for example value1 500 and value2 700 fill the range string's two slots.
     */
    private fun showCalories(configuredProduct: ConfiguredProduct) {

        val calories = caloriesCalculator.fromConfiguredProduct(configuredProduct)

        when (calories.type) {

            Calories.CalorieType.INVALID -> binding.priceDetailText.text = getString(R.string.calories_unavailable)

            Calories.CalorieType.ABSOLUTE -> binding.priceDetailText.text = getString(R.string.calories_absolute, formatNumber(calories.value1, applicationContext))

            else -> binding.priceDetailText.text = getString(R.string.calories_range, formatNumber(calories.value1, applicationContext), formatNumber(calories.value2, applicationContext))

        }

    }

    /**
     * The label stays hidden when the formatter returns blank text.
     */
    private fun showToppings(configuredProduct: ConfiguredProduct) {

        binding.totalLabel.makeGone()

        val toppingsString = toppingsFormatter.mikesWayDescription(configuredProduct)

        if (toppingsString.isNotBlank()) {

            binding.totalLabel.makeVisible()

            binding.totalLabel.text = toppingsString

        }

    }

    /**
     * For the product's default preparation, the summary image is shown and the details text is
     * hidden once the product is customized. Otherwise the details text gets the compact brand
     * span and the image is hidden.
     */
    private fun showDefaultToppings(configuredProduct: ConfiguredProduct) {

        val toppingsString = toppingsFormatter.mikesWayDetails(configuredProduct)

        if (configuredProduct.isMikesWay()) {

            binding.summaryImage.makeVisible()

            if (configuredProduct.isNonPremiumMultiSelectCustomized()) {

                binding.detailsText.makeGone()

            } else {

                binding.detailsText.text = toppingsString

                binding.detailsText.makeVisible()

            }

        } else {

            binding.detailsText.applyBrandNameCompactSpan(toppingsString)

            binding.detailsText.makeVisible()

            binding.summaryImage.makeGone()

        }

    }

    /**
     * Does nothing before combos arrive. With no selection it shows the prompt with the first
     * combo's image; otherwise it shows the chosen combo along with the menu's drinks category.
     */
    private fun refreshCombo() {

        val upsellCombos = upsellCombos ?: return

        if (selectedCombo == null) {

            binding.comboSelector.showSelectPrompt(upsellCombos.first().smallImageUrl)

            return

        }

        binding.comboSelector.showConfiguredCombo(selectedCombo!!, menu?.drinksCategory)

    }

    /**
     * A null result is ignored.
     */
    private fun handleResponse(response: ApiResult?) {

        if (response == null) {

            return

        }

        when {

            // Success closes the screen and shows the response's messages.
            response.isSuccess() -> {

                finish()

                showApiMessages(response)

            }

            else -> {

                // A catering-unavailable error opens its dialog with the error detail and the
                // store's phone, or an empty string when no store is known. Other failures show
                // the generic add-to-order error naming the product.
                val cateringError = response.findError(APIError.Code.CATERING_UNAVAILABLE)

                if (cateringError != null) {

                    supportFragmentManager.showIfAbsent(
                        DeliveryUnavailableCateringDialog.newInstance(cateringError.detail, store?.phoneNumber ?: ""))

                } else {

                    showApiResponse(response, R.string.add_to_order_error, binding.nameText.text) }

                // Cleared after a failure so that LiveData does not deliver the same result again
                // to a later observer, for example after recreation.
                viewModel.clearResult()

            }

        }

    }

    /**
     * A card is marked selected and outlined when its size equals selectedSize.
     */
    private fun createSizeView(size: Size): View {

        val sizeBinding = MaterialCardBinding.inflate(layoutInflater, binding.optionsGrid, false)

        sizeBinding.iconImage.loadImage(size.smallImageUrl, R.drawable.size_placeholder)

        sizeBinding.titleText.text = size.name

        sizeBinding.subtitleText.text = size.price.formatCurrency()

        val currentSize = selectedSize

        if (currentSize != null && currentSize == size) {

            sizeBinding.root.isSelected = true

            sizeBinding.root.strokeColor = resources.getColor(R.color.selected_size_stroke)

        }

        sizeBinding.root.setOnClickListener { onSizeClicked(size) }

        return sizeBinding.root

    }

    override val screenName: Screen

        get() = analyticsScreen

    /**
     * Returns null when the extra is missing or is not a ProductSource.
     */
    private fun readProductSource() : ProductSource? {

        val source = intent.getSerializableExtra(PRODUCT_SOURCE_KEY)

        return if (source is ProductSource) source else null

    }

    /**
     * Any intent from newEditIntent or newSlotIntent is non-standalone because these extras are
     * present, whatever their values.
     */
    private fun computeStandaloneProduct() : Boolean {

        return !intent.hasExtra(IS_EDITING_ONE_KEY) && !intent.hasExtra(IS_CUSTOMIZING_SLOT_KEY) && productSource != ProductSource.UPSELL

    }

    private fun createAnimationConfig() : DecimalValueAnimator {

        return DecimalValueAnimator(this.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())

    }

    /**
     * Analytics receives the product as it was before the view model applies the change.
     */
    override fun onIngredientChecked(ingredient: Ingredient, selected: Boolean) {

        if (selected) {

            currentProduct?.let { productAnalytics.trackIngredientAdded(it, ingredient, productSource) }

            viewModel.addMultiSelectIngredient(ingredient)

        } else {

            currentProduct?.let { productAnalytics.trackIngredientRemoved(it, ingredient, productSource) }

            viewModel.removeMultiSelectIngredient(ingredient)

        }

    }

    /**
     * A synthetic No Bread option is offered only for a hot sub at the regular size whose product
     * has a no-bread size.
     */
    private fun showSingleSelectDialog(ingredientGroup: IngredientGroup, isRegularSize: Boolean) {

        val wrapperIngredient = if (isHotSub && isRegularSize && noBreadSize != null) Ingredient("", "", noBreadIngredientId, "No Bread", noBreadSize?.smallImageUrl, null, null, 0.0) else null

        SingleSelectDialog.create(ingredientGroup, false, menuIngredients, wrapperIngredient).show(supportFragmentManager, "SingleSelectDialog")

    }

    private fun showSizeSelectionDialog() {

        SizeSelectionDialog.create().show(supportFragmentManager, "SizeSelectionDialog")

    }

    /**
     * Always returns RESULT_OK. With a bound product, the result carries the slot index, the
     * multi-select ids as an int array and a bundle of single-select choices keyed by the same
     * keys as the product's map. Before any product is bound, the intent is empty.
     */
    private fun finishWithResult() {

        val resultIntent = Intent()

        currentProduct?.let {

            resultIntent.putExtra(PRODUCT_SLOT_INDEX_KEY, slotIndex)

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
