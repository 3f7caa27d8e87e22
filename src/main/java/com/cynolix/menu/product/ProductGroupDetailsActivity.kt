/*
 * Shows one product group (a combo of slots) so the user can swap or customize each slot's
 * product, set a quantity, add a name and notes, and then submit it or return it to the caller.
 * Intent extras built by buildIntent set the mode: cart edit, single edit, upsell combo or cart
 * upsell combo. EditProductGroupViewModel emits the configured group, which bindGroup renders and
 * caches in configuredGroup. Slot edits go out to ProductSlotActivity or ProductDetailsActivity
 * and come back through onActivityResult. Results that arrive before any group is cached are
 * parked in the pending fields and applied on the next group emission.
 */
package com.cynolix.menu.product

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.cynolix.api.models.APIError
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.cart.EditQuantityDialog
import com.cynolix.main.MainNavigationType
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.Store
import com.cynolix.stores.StoreSearchActivity
import com.cynolix.view.DecimalValueAnimator
import com.cynolix.view.TextWatcherAdapter
import com.cynolix.view.showIfAbsent
import app.base.BaseMessageActivity
import app.catering.dialog.DeliveryUnavailableCateringDialog
import app.api.ApiResponse
import app.api.DebouncedClickListener
import app.api.observeLoadingIndicator
import app.api.formatCurrency
import app.api.letIfAllNonNull3
import app.api.letIfBothNonNull
import app.api.loadImage
import app.api.makeGone
import app.api.makeVisible
import app.ui.binding.CheckoutFormBinding
import app.cart.edit.ConfiguredGroupChangeTracker
import app.cart.edit.ConfiguredProductView
import app.cart.edit.EditProductGroupViewModel
import app.cart.edit.EditProductResult
import app.cart.edit.EditProductViewModel
import res.R
import app.analytics.GroupDetailScreen
import app.analytics.Screen
import com.cynolix.menu.data.Ingredient
import app.delivery.StoreViewModel
import java.math.BigDecimal
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ProductGroupDetailsActivity : BaseMessageActivity(), EditQuantityDialog.QuantityChangeListener,
  DeliveryUnavailableCateringDialog.DeliveryUnavailableCateringListener {

  companion object {

    /**
     * Optional extras are written only when non-null, so readers fall back to their defaults:
     * hasCartId is false and isEditingOne is false. Both upsell flags are always written.
     */
    fun buildIntent(
      context: Context,
      productId: Int,
      cartId: String? = null,
      isEditingOne: Boolean? = null,
      productSource: ProductSource? = null,
      isUpsellCombo: Boolean = false,
      isCartUpsellCombo: Boolean = false
    ): Intent {
      return Intent(context, ProductGroupDetailsActivity::class.java).putExtra(PRODUCT_ID_KEY, productId).apply {
        cartId?.let { putExtra(CART_ID_KEY, cartId) }
        isEditingOne?.let { putExtra(IS_EDITING_ONE_KEY, isEditingOne) }
        productSource?.let { putExtra(PRODUCT_SOURCE_KEY, productSource) }
        putExtra(IS_UPSELL_COMBO_KEY, isUpsellCombo)
        putExtra(IS_CART_UPSELL_COMBO_KEY, isCartUpsellCombo)
      }
    }

    private const val PRODUCT_ID_KEY = "PRODUCT_ID_KEY"
    private const val CART_ID_KEY = "CART_ID_KEY"
    private const val IS_EDITING_ONE_KEY = "IS_EDITING_ONE_KEY"
    private const val PRODUCT_SOURCE_KEY = "PRODUCT_SOURCE_KEY"
    private const val IS_UPSELL_COMBO_KEY = "IS_UPSELL_COMBO_KEY"
    private const val IS_CART_UPSELL_COMBO_KEY = "IS_CART_UPSELL_COMBO_KEY"

    /**
     * Public keys for the result extras that ProductSlotActivity and ProductDetailsActivity
     * return, and for the saved combo that this screen returns to its own caller.
     */
    const val PRODUCT_SELECTED_INDEX_KEY = "PRODUCT_SELECTED_INDEX_KEY"
    const val PRODUCT_SELECTED_KEY = "PRODUCT_SELECTED_KEY"
    const val PRODUCT_SLOT_INDEX_KEY = "PRODUCT_SLOT_INDEX_KEY"
    const val SELECTED_MULTI_SELECT_INGREDIENTS_KEY = "SELECTED_MULTI_SELECT_INGREDIENTS_KEY"
    const val SELECTED_SINGLE_SELECT_INGREDIENTS_KEY = "SELECTED_SINGLE_SELECT_INGREDIENTS_KEY"
    const val COMBO_SAVED_KEY = "COMBO_SAVED_KEY"
    /**
     * Used by saveAndFinish in place of RESULT_OK, so the caller has to check for this code to
     * receive the saved combo.
     */
    const val COMBO_SAVED_RESULT_CODE = 1234
  }

  private val detailScreen by lazy { GroupDetailScreen(productId) }

  override val screenName: Screen get() = detailScreen
  /**
   * Called when the catering-unavailable dialog from handleResponse is dismissed; it opens store
   * search for pickup under catering navigation.
   */
  override fun onDeliveryUnavailableDismissed() {
    startActivity(
      StoreSearchActivity.buildIntent(
        this,
        OrderType.PICKUP,
        MainNavigationType.CATERING
      )
    )
  }

  /**
   * A missing extra gives -1, which is also the id passed to GroupDetailScreen.
   */
  private val productId by lazy { intent.getIntExtra(PRODUCT_ID_KEY, -1) }
  private val productSource by lazy {
    intent.getSerializableExtra(PRODUCT_SOURCE_KEY) as? ProductSource
  }
  private val hasCartId by lazy { intent.getStringExtra(CART_ID_KEY) != null }
  private val cartId by lazy { intent.getStringExtra(CART_ID_KEY) }
  private val isEditingOne by lazy { intent.getBooleanExtra(IS_EDITING_ONE_KEY, false) }
  private val isUpsellCombo by lazy { intent.getBooleanExtra(IS_UPSELL_COMBO_KEY, false) }
  private val isCartUpsellCombo by lazy { intent.getBooleanExtra(IS_CART_UPSELL_COMBO_KEY, false) }
  /**
   * The duration comes from the platform's medium animation time, so the total-price animation
   * matches the system's standard timing.
   */
  private val animationHelper by lazy { DecimalValueAnimator(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()) }
  lateinit var binding: CheckoutFormBinding
  /**
   * Set only in bindGroup. While it is null, onActivityResult parks slot results in the pending
   * fields instead of sending them to the view model.
   */
  private var configuredGroup: ConfiguredProductGroup? = null
  private var quantity: Int? = null
  private var pendingSlotIndex: Int? = null
  private var pendingProductId: Int? = null
  private var pendingMultiSelect: List<Int>? = null
  private var pendingSingleSelect: Map<String, Ingredient>? = null
  /**
   * Both flags let the inputs be filled from the group just once, so later group emissions do not
   * overwrite what the user has typed.
   */
  private var firstNameBind = true
  private var firstNotesBind = true
  private var store: Store? = null

  /**
   * The view model is resolved lazily, so parametersOf reads cartId, isEditingOne and
   * isCartUpsellCombo from the intent only when onCreate first touches it.
   */
  private val viewModel: EditProductGroupViewModel by viewModel { createScopeParams() }
  private val editViewModel: EditProductViewModel by viewModel()
  private val storeViewModel: StoreViewModel by viewModel()
  private val cartManager: ConfiguredGroupChangeTracker by inject()

  private fun createScopeParams() = parametersOf(cartId, isEditingOne, isCartUpsellCombo)

  /**
   * The helper text changes only here, which happens when bindGroup runs; a pick from the quantity
   * dialog shows up after the view model emits the group again.
   */
  private fun setQuantity(quantity: Int) {
    this.quantity = quantity
    binding.helperText.text = getString(R.string.product_quantity_btn, quantity)
  }

  /**
   * The cartItemKey argument is ignored; only the new quantity is passed to the view model.
   */
  override fun onQuantityChanged(quantity: Int, cartItemKey: String) {
    viewModel.changeQuantity(newQuantity = quantity)
  }

  private fun showQuantityPicker() {
    // No picker is shown until a group has been bound, because quantity stays null until then.
    quantity?.let { quantity ->
      EditQuantityDialog.newInstance(quantity)
        .show(supportFragmentManager, "quantity_picker_fragment")
    }
  }

  /**
   * Returns the cached configuredGroup, which may be null if no group was ever bound.
   */
  private fun saveAndFinish() {
    val resultIntent = Intent()
      .putExtra(COMBO_SAVED_KEY, configuredGroup)
    setResult(COMBO_SAVED_RESULT_CODE, resultIntent)
    finish()
  }

  private fun renderSlots(configuredProductGroup: ConfiguredProductGroup) {
    // Clearing first keeps re-renders from stacking duplicate slot views.
    binding.leftColumn.removeAllViews()
    configuredProductGroup.productGroup.slots.forEachIndexed { index, productGroupSlot ->
      val view = ConfiguredProductView(this)
      // If slotSelections is shorter than slots, that slot still gets a view, but it is empty and
      // has no click listeners.
      configuredProductGroup.slotSelections.getOrNull(index)?.let { configuredProduct ->
        view.setConfiguredProduct(configuredProduct)
        view.showReplaceButton(productGroupSlot.canBeReplaced)
        view.setOnReplaceClickListener {
          // Request code 1 marks the result that onActivityResult reads as a slot replacement.
          startActivityForResult(
            ProductSlotActivity.buildIntent(this, configuredProductGroup.id, index),
            1
          )
        }

        view.setOnCustomizeClickListener {
          // Upsell combos go through saveIngredientsChange and other modes through
          // updateIngredients; either way the outcome returns through the edit view model's
          // observed state.
          if (isUpsellCombo) {
            editViewModel.saveIngredientsChange(index, configuredProduct.id, configuredProduct.sizeId, configuredProduct.allSelectedSupportedIngredientIds)
          } else {
            editViewModel.updateIngredients(index, configuredProduct.id, configuredProduct.sizeId, configuredProduct.allSelectedSupportedIngredientIds)
          }
        }
      }
      binding.leftColumn.addView(view)
    }
  }

  private fun renderSpecialInstructions(configuredProductGroup: ConfiguredProductGroup) {
    if (firstNameBind) {
      firstNameBind = false
      binding.nameInput.setText(configuredProductGroup.forName)
    }
    if (firstNotesBind) {
      firstNotesBind = false
      binding.emailInput.setText(configuredProductGroup.notes)
    }
    // The name and notes fields in rightColumn are shown only when the product group allows
    // special instructions.
    if (configuredProductGroup.productGroup.allowSpecialInstructions) {
      binding.rightColumn.makeVisible()
    } else {
      binding.rightColumn.makeGone()
    }
  }

  private fun bindGroup(configuredProductGroup: ConfiguredProductGroup) {
    // Applying a parked slot result makes the view model change the group, so this emission is not
    // rendered, not tracked and not cached.
    if (consumePendingSelections()) {
      return
    }
    // Runs on every rendered group emission, not just the first one.
    cartManager.trackGroupSelected(configuredProductGroup, productSource)

    configuredGroup = configuredProductGroup
    configuredProductGroup.productGroup.let { productGroup ->
      binding.subtitleText.setText(productGroup.name)
      binding.titleText.setText(productGroup.description)

      binding.iconImage.loadImage(productGroup.imageUrl)
      productGroup.availabilityMessage?.let {
        binding.errorText.setText(it)
        binding.errorText.makeVisible()
        binding.separator.makeGone()
      }
    }
    // Quantity, price, slots and instructions are all redrawn from the same emitted group, so the
    // screen never mixes two versions of it.
    setQuantity(configuredProductGroup.quantity)
    renderTotalPrice(configuredProductGroup)
    renderSlots(configuredProductGroup)
    renderSpecialInstructions(configuredProductGroup)
  }

  private fun renderTotalPrice(configuredProductGroup: ConfiguredProductGroup) {
    val total = configuredProductGroup.totalPrice
    // The target total goes to animationHelper, which calls updateTotalPrice with the values to
    // display.
    animationHelper.animateTo(total, ::updateTotalPrice)
  }

  private fun updateTotalPrice(it: BigDecimal) {
    binding.doubleTextButton.setEndText(it.formatCurrency())
  }

  // Applies slot results that arrived before the group was loaded; returns true if one was applied.
  private fun consumePendingSelections(): Boolean {
    var didConsume = false
    // Both blocks share pendingSlotIndex. If the replace block runs, it nulls that index, so the
    // ingredient block is skipped on the same call.
    letIfBothNonNull(pendingSlotIndex, pendingProductId) { slotIndex, productId ->
      pendingSlotIndex = null
      pendingProductId = null
      viewModel.replaceProduct(slotIndex, productId)
      didConsume = true
    }

    letIfAllNonNull3(pendingSlotIndex, pendingMultiSelect, pendingSingleSelect) { slotIndex, multi, single ->
      pendingSlotIndex = null
      pendingMultiSelect = null
      pendingSingleSelect = null
      viewModel.updateIngredients(slotIndex, multi, single)
      didConsume = true
    }

    return didConsume
  }

  private fun handleProductEdit(editProductResult: EditProductResult?) {
    editProductResult?.let {
      if(it.success) {
        val productId = it.productId
        // A successful result must carry a slot index; if it does not, the non-null assertion
        // throws.
        val slotIndex = it.slotIndex!!
        // Request code 2 routes the ingredient selections back through the second branch of
        // onActivityResult.
        startActivityForResult(ProductDetailsActivity.newSlotIntent(this, productId, slotIndex, isUpsellCombo), 2)
        // handleProductEdit resets with clearProductState (the ingredient state), while
        // handleCartEdit uses clearState. Each clears the state that it observes.
        editViewModel.clearProductState()
      } else {
        showFormattedMessage(R.string.error_product_unavailable)
        editViewModel.clearProductState()
      }
    }
  }

  /**
   * This mirrors handleProductEdit but clears the product state, and it is wired to
   * getProductState in onCreate.
   */
  private fun handleCartEdit(editProductResult: EditProductResult?) {
    editProductResult?.let {
      if(it.success) {
        val productId = it.productId
        val slotIndex = it.slotIndex!!
        startActivityForResult(ProductDetailsActivity.newSlotIntent(this, productId, slotIndex, isUpsellCombo), 2)
        editViewModel.clearState()
      } else {
        showFormattedMessage(R.string.error_product_unavailable)
        editViewModel.clearState()
      }
    }
  }

  private fun handleResponse(response: ApiResponse?) {
    response?.let { safe ->
      if (safe.isSuccess()) {
        // On success the screen finishes first and then shows any messages the response carries.
        finish()
        showApiMessages(safe)
      } else {
        val apiError = safe.getError(APIError.Code.CATERING_UNAVAILABLE)
        if (apiError != null) {
          val fragmentManager = supportFragmentManager
          // showIfAbsent avoids stacking a second copy of the dialog. If no store has been
          // observed yet, the phone number falls back to an empty string.
          fragmentManager.showIfAbsent(
            DeliveryUnavailableCateringDialog.newInstance(
              apiError.detail,
              store?.phoneNumber ?: ""
            )
          )
        } else {
          showApiResponse(safe, R.string.error_title_X, binding.subtitleText.text)
        }
        // Runs only after a failure and clears the stored result so the form can be submitted
        // again.
        viewModel.clearResult()
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Cancelled or other result codes are ignored, so nothing is parked or applied.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        1 -> {
          data?.let {
            // Missing extras give -1 for both the slot index and the product id, and those values
            // are passed on unchanged.
            val slotIndex = it.getIntExtra(PRODUCT_SELECTED_INDEX_KEY, -1)
            val productId = it.getIntExtra(PRODUCT_SELECTED_KEY, -1)
            configuredGroup?.let {
              viewModel.replaceProduct(
                i = slotIndex,
                productId = productId
              )
            } ?: {
              pendingSlotIndex = slotIndex
              pendingProductId = productId
            }()
          }
        }
        2 -> {
          data?.let {
            val slotIndex = it.getIntExtra(PRODUCT_SLOT_INDEX_KEY, -1)
            // A missing multi-select array becomes an empty list, so the later null checks in
            // consumePendingSelections pass.
            val multi = it.getIntArrayExtra(SELECTED_MULTI_SELECT_INGREDIENTS_KEY)?.toList() ?: emptyList()
            val singles = mutableMapOf<String, Ingredient>().apply {
              it.getBundleExtra(SELECTED_SINGLE_SELECT_INGREDIENTS_KEY)?.let {  singleSelectionsBundle ->
                singleSelectionsBundle.keySet().forEach { key ->
                  put(key, singleSelectionsBundle.getParcelable<Ingredient>(key)!!)
                }
              }
            }

            configuredGroup?.let {
              viewModel.updateIngredients(slotIndex, multi, singles) 
            } ?: {
              pendingSlotIndex = slotIndex
              pendingMultiSelect = multi
              pendingSingleSelect = singles
            }()
          }
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The binding must exist before the observers below are registered, because every handler
    // writes to it.
    binding = CheckoutFormBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowTitleEnabled(false)


    // After recreation the inputs are not filled from the group again, so whatever text the views
    // restore stays in place.
    savedInstanceState?.let {
      firstNameBind = false
      firstNotesBind = false
    }

    val scopedLoading = viewModel.loading

    scopedLoading.observeLoadingIndicator(this, binding.footerBinding.frameLayout)
    viewModel.result.observe(this, ::handleResponse)
    viewModel.group.observe(this, ::renderGroupOnLoad)
    // The product state goes to handleCartEdit and the ingredient state to handleProductEdit; each
    // handler clears only the state it observes.
    editViewModel.getProductState().observe(this, ::handleCartEdit)
    editViewModel.getIngredientState().observe(this, ::handleProductEdit)

    // DebouncedClickListener wraps each button so that quick repeated taps do not trigger
    // duplicate submits or dialogs.
    binding.doubleTextButton.setOnClickListener(DebouncedClickListener(::onAddToOrderClick))
    binding.helperText.setOnClickListener(DebouncedClickListener(::onQuantityClick))
    binding.submitButton.setOnClickListener(DebouncedClickListener(::onSaveClick))
    // With a cart id, the main button is labelled as saving changes rather than adding to the
    // order.
    if (hasCartId) {
      binding.doubleTextButton.setStartText(getString(R.string.save_changes_btn))
    }

    // Upsell combos swap the submit-to-order button for one that returns the combo to the caller
    // through saveAndFinish.
    if (isUpsellCombo) {
      binding.doubleTextButton.makeGone()
      binding.submitButton.makeVisible()
    }

    // Quantity cannot be changed when editing a single item or in an upsell combo.
    if (isEditingOne || isUpsellCombo) {
      binding.helperText.makeGone()
    }
    // The name input feeds pendingNote and the email input feeds pendingComment, which
    // viewModel.submit is left to use.
    binding.nameInput.addTextChangedListener(TextWatcherAdapter { onNameChanged(it) })
    binding.emailInput.addTextChangedListener(TextWatcherAdapter { onNotesChanged(it) })

    // The latest store is cached only so handleResponse can show its phone number in the catering
    // dialog.
    storeViewModel.liveData.observe(this) {
      onStoreSelected(it)
    }
  }

  private fun renderGroupOnLoad(group: ConfiguredProductGroup) {
    bindGroup(group)
  }

  private fun onAddToOrderClick(it: View) {
    // productSource may be null when the intent did not carry one.
    viewModel.submit(productSource)
  }

  private fun onQuantityClick(it: View) {
    showQuantityPicker()
  }

  private fun onSaveClick(it: View) {
    saveAndFinish()
  }

  private fun onNameChanged(it: String) {
      viewModel.pendingNote = it
  }

  private fun onNotesChanged(it: String) {
      viewModel.pendingComment = it
  }

  private fun onStoreSelected(store: Store) {
    this.store = store
  }
}
