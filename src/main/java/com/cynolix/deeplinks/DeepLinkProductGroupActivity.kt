/*
 * Shows a product group reached through a deep link and lets the user go on to pick a store for
 * it. The launching intent, built by createIntent, carries the category id and the navigation
 * destination, and these are read lazily from its extras. onCreate sets up the toolbar and
 * subscribes to the view model; each group it emits fills the header and rebuilds one product view
 * per slot. The action button, and confirming a SelectStoreDialog opened from a slot, both end in
 * the same DoItAgainFragment. The dialog confirm reaches this activity through onChooseStore
 * because the dialog casts its host to that listener.
 */
package com.cynolix.deeplinks

import app.analytics.DeepLinkProductGroupScreen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseMessageActivity
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.main.MainNavigationType
import com.cynolix.sydaNix.DoItAgainFragment
import com.cynolix.view.showIfAbsent
import app.ui.binding.ToolbarScreenBinding3
import app.api.observeLoadingIndicator
import app.api.loadImage
import app.api.makeGone
import app.api.makeVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.cart.edit.ConfiguredProductView
import app.cart.edit.EditProductGroupViewModel

/**
 * An activity used for deep linking to a specific product group (category).
 */
class DeepLinkProductGroupActivity : BaseMessageActivity(), SelectStoreDialog.SelectStoreListener {

    override val screenName = DeepLinkProductGroupScreen()

    /**
     * The view model gets fixed parameters and no category id from this activity.
     */
    private val viewModel: EditProductGroupViewModel by viewModel { parametersOf(null, false, false) }

    lateinit var binding: ToolbarScreenBinding3

    private var configuredGroup: ConfiguredProductGroup? = null
    /**
     * These lazy values are read from the intent on first access, not in onCreate. categoryId and
     * navigationDestination are first needed when the choose-store fragment is shown.
     */
    private val cateringFlag by lazy { readCateringFlag() }
    private val categoryId by lazy { readCategoryId() }
    private val navigationDestination by lazy { readNavigationDestination() }


    // region Input parameters
    companion object {
        private const val CATEGORY_ID_KEY = "CATEGORY_ID_KEY"
        private const val IS_CATERING_KEY = "IS_CATERING_KEY"
        private const val NAVIGATION_DESTINATION_KEY = "NAVIGATION_DESTINATION_KEY"

        /**
         * @param context context source.
         * @param categoryId The category identifier (aka product group id).
         * @return an intent
         */
        fun createIntent(
            context: Context,
            categoryId: Int,
            isCatering: Boolean = false,
            mainNavigationType: MainNavigationType
        ) =
            Intent(context, DeepLinkProductGroupActivity::class.java).apply {
                // Each key is read back by the matching read function below, so renaming one side
                // breaks the round trip.
                putExtra(CATEGORY_ID_KEY, categoryId)
                putExtra(IS_CATERING_KEY, isCatering)
                putExtra(NAVIGATION_DESTINATION_KEY, mainNavigationType)
            }
    }

    private fun readCategoryId(): Int {
        // A missing extra yields 0 rather than an error, so an intent not built by createIntent
        // passes 0 on as the category id.
        return intent.getIntExtra(CATEGORY_ID_KEY, 0)
    }

    private fun readCateringFlag(): Boolean {
        return intent.getBooleanExtra(IS_CATERING_KEY, false)
    }

    private fun readNavigationDestination(): MainNavigationType {
        // The intent must carry this extra. If it is absent, the null result fails the cast to the
        // non-null type and throws when navigationDestination is first read.
        return intent.getSerializableExtra(NAVIGATION_DESTINATION_KEY) as MainNavigationType
    }
    // endregion Input parameters

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarScreenBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // The group can be emitted more than once, and each emission rerenders the whole screen. A
        // null group throws at the non-null assertion.
        viewModel.loading.observeLoadingIndicator(this, binding.header.loadingIndicator)
        viewModel.group.observe(this) { group ->
            showProductGroup(group!!)
        }
        
        binding.actionButton.setOnClickListener { showChooseStoreDialog() }
    }
    // endregion Lifecycle

    // region Menu actions
    private fun showChooseStoreDialog() {
        // Reading categoryId and navigationDestination here triggers their lazy intent lookup, so
        // a missing destination extra fails at this point rather than at launch.
        DoItAgainFragment.newInstance(isDeepLink = true, categoryId, navigationDestination).show(
            supportFragmentManager,
            "choose_store_fragment"
        )
    }
    // endregion Menu actions

    // region User actions
    override fun onChooseStore() {
        // SelectStoreDialog calls this when its confirm button is pressed. Confirming a replace or
        // customize dialog therefore ends in the same store choice as the action button.
        showChooseStoreDialog()
    }
    // endregion User actions


    // region UI updates
    private fun showProductGroup(configuredProductGroup: ConfiguredProductGroup) {
        configuredGroup = configuredProductGroup
        configuredProductGroup.productGroup.let { productGroup ->
            binding.captionText.text = productGroup.name
            binding.subtitleText.text = productGroup.description
            binding.productGroupImage.loadImage(productGroup.imageUrl)

            // With no availability message, the availability text and separator keep their layout
            // defaults. With a message, the text is shown and the separator hidden.
            productGroup.availabilityMessage?.let {
                binding.productGroupAvailability.apply {
                    binding.productGroupAvailability.text = productGroup.availabilityMessage
                    makeVisible()
                }
                binding.productGroupSlotSeparator.makeGone()
            }
        }
        populateSlots(configuredProductGroup)
    }

    private fun populateSlots(configuredProductGroup: ConfiguredProductGroup) {
        // Clearing first keeps repeated group emissions from stacking duplicate rows.
        binding.footerContainer.removeAllViews()
        configuredProductGroup.productGroup.slots.forEachIndexed { i, slot ->
            val productView = ConfiguredProductView(this)

            // Slots and selections are matched by index. A slot with no selection at that index,
            // such as the third of three slots when only two selections exist, still gets a view,
            // but none of its setters or listeners are called.
            configuredProductGroup.slotSelections.getOrNull(i)?.let { it ->
                productView.setConfiguredProduct(it)
                // Whether replace is offered follows the slot definition, not the selected
                // product.
                productView.showReplaceButton(slot.canBeReplaced)
                productView.setOnReplaceClickListener {
                    showReplaceStoreDialog()
                }
                productView.setOnCustomizeClickListener {
                    showCustomizeStoreDialog()
                }
            }
            binding.footerContainer.addView(productView)
        }
    }

    private fun showReplaceStoreDialog() {
        // Replace and customize open the same dialog, and confirming it calls back onChooseStore.
        supportFragmentManager.showIfAbsent(SelectStoreDialog())
    }

    private fun showCustomizeStoreDialog() {
        supportFragmentManager.showIfAbsent(SelectStoreDialog())
    }
    // endregion UI updates
}
