/*
 * Shows a bottom sheet that summarises a configured product and its note before they are saved.
 * The product and note come from the argument bundle that newInstance builds.
 * ProductDescriptionFormatter produces the displayed texts. Save writes the note into the
 * activity-shared IngredientsViewModel, saves the product, logs an event and finishes the host
 * activity. Cancel logs a different event and finishes the activity without saving, and any
 * dismissal logs a third event.
 */
package com.cynolix.menu.product.ingredients

import app.analytics.SaveChanges
import app.analytics.IngredientSaveChangesDialogDismissedEvent
import app.analytics.IngredientSaveChangesDialogNoThanksEvent
import app.analytics.IngredientSaveChangesDialogSavedEvent
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.view.BaseBottomSheetDialogFragment
import app.ui.binding.ItemCardBinding2
import app.api.applyBrandNameCompactSpan
import app.api.makeGone
import app.api.makeVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.cart.edit.ProductDescriptionFormatter

class SaveChangesDialogFragment : BaseBottomSheetDialogFragment() {

    private val eventBus by lazy { createEventBus() }

    /**
     * May be null; then onCreateView sets no texts and only wires the two buttons.
     */
    private val product by lazy { readProduct() }

    private val sharedViewModel: IngredientsViewModel by activityViewModel()

    private val formatter: ProductDescriptionFormatter by inject()

    private var binding: ItemCardBinding2? = null

    private val note by lazy { readNote() }

    override fun getSheetConfig(): SaveChanges = eventBus

    private fun createEventBus(): SaveChanges {
        return SaveChanges()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemCardBinding2.inflate(inflater, container, false)
        // With isMikesWay() true the icon shows, and the subtitle is hidden when mikesWayDelta is
        // 0 but shows the formatted details for any other delta. With isMikesWay() false the
        // subtitle always shows those details with the brand-name span, and the icon is hidden.
        product?.let {
            val specialInstructions = formatter.mikesWayDetails(it)
            if (it.isMikesWay()) {
                binding!!.iconImage.makeVisible()
                if (it.mikesWayDelta == 0) {
                    binding!!.subtitleText.makeGone()
                } else {
                    binding!!.subtitleText.text = specialInstructions
                    binding!!.subtitleText.makeVisible()
                }
            } else {
                binding!!.subtitleText.apply {
                    applyBrandNameCompactSpan(specialInstructions)
                    makeVisible()
                }
                binding!!.iconImage.makeGone()
            }
            // Hidden first and shown only for a non-blank description, so an empty label never
            // takes up space.
            binding!!.labelText.makeGone()
            val modifications = formatter.mikesWayDescription(it)
            if (!modifications.isBlank()) {
                binding!!.labelText.makeVisible()
                binding!!.labelText.text = modifications
            }
            // A blank or whitespace-only note leaves valueText as the layout left it.
            if (!note.isBlank()) {
                binding!!.valueText.makeVisible()
                binding!!.valueText.text = formatter.specialInstructions(note)
            }
        }
        binding!!.secondaryButton.setOnClickListener { onCancelClicked(it) }
        binding!!.primaryButton.setOnClickListener { onSaveClicked(it) }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun readProduct(): ConfiguredProduct? {
        // A missing key casts to null and yields no product.
        return requireArguments().getSerializable("CONFIGURED_PRODUCT_KEY") as ConfiguredProduct?
    }

    private fun readNote(): String {
        // The cast requires a non-null String, so a missing note argument throws here.
        return requireArguments().getSerializable("PRODUCT_NOTE_KEY") as String
    }

    private fun onCancelClicked(v: View?) {
        viewModel.trackEvent(IngredientSaveChangesDialogNoThanksEvent())
        // Closes the whole screen, not just the sheet, and nothing is saved.
        activity?.finish()
    }

    /**
     * Notes are updated before saveProduct() so the save includes them. Both buttons post an event and
     * then finish the host activity.
     */
    private fun onSaveClicked(v: View?) {
        sharedViewModel.updateNotes(note)
        sharedViewModel.saveProduct()
        viewModel.trackEvent(IngredientSaveChangesDialogSavedEvent())
        activity?.finish()
    }

    /**
     * Declared as a member, not in the companion, so it is called on an existing instance. The
     * keys must match those read in readProduct and readNote.
     */
    fun newInstance(
        configuredProduct: ConfiguredProduct?,
        notes: String
    ): SaveChangesDialogFragment {
        val fragment = SaveChangesDialogFragment()
        val args = Bundle()
        args.putSerializable("CONFIGURED_PRODUCT_KEY", configuredProduct)
        args.putSerializable("PRODUCT_NOTE_KEY", notes)
        fragment.arguments = args
        return fragment
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Logged before the base class handles the dismissal.
        viewModel.trackEvent(IngredientSaveChangesDialogDismissedEvent())
        super.onDismiss(dialog)
    }

    companion object
}
