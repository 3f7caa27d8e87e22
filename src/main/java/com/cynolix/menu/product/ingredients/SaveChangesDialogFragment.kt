package com.cynolix.menu.product.ingredients

import app.analytics.SaveChanges
import analytics.SaveChangesCancelled
import analytics.SaveChangesConfirmed
import analytics.SaveChangesDismissed
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.view.BaseBottomSheetDialogFragment
import databinding.ItemCardBinding
import extensions.applyMikesCompactSpan
import extensions.makeGone
import extensions.makeVisible
import org.koin.android.ext.android.getKoinScope
import app.cart.edit.ProductDescriptionFormatter

class SaveChangesDialogFragment : BaseBottomSheetDialogFragment() {

    private val eventBus by lazy { createEventBus() }

    private val product by lazy { readProduct() }

    private val sharedViewModel: IngredientsViewModel by activityViewModels()

    private val formatter: ProductDescriptionFormatter by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    private var binding: ItemCardBinding? = null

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
        binding = ItemCardBinding.inflate(inflater, container, false)
        // With a null product, the card text stays as inflated and only the buttons are wired.
        product?.let {
            val specialInstructions = formatter.mikesWayDetails(it)
            // Mike's Way shows the logo and shows the details only when mikesWayDelta is not 0.
            // Other products show the details with the compact span and hide the logo.
            if (it.isMikesWay) {
                binding!!.mikesWayLogo.makeVisible()
                if (it.mikesWayDelta == 0) {
                    binding!!.defaultToppings.makeGone()
                } else {
                    binding!!.defaultToppings.text = specialInstructions
                    binding!!.defaultToppings.makeVisible()
                }
            } else {
                binding!!.defaultToppings.apply {
                    applyMikesCompactSpan(specialInstructions)
                    makeVisible()
                }
                binding!!.mikesWayLogo.makeGone()
            }
            // Hidden by default and shown only when there is a non-blank modification description.
            binding!!.selectedToppings.makeGone()
            val modifications = formatter.mikesWayDescription(it)
            if (!modifications.isBlank()) {
                binding!!.selectedToppings.makeVisible()
                binding!!.selectedToppings.text = modifications
            }
            if (!note.isBlank()) {
                binding!!.addedNotes.makeVisible()
                binding!!.addedNotes.text = formatter.specialInstructions(note)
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
        return requireArguments().getSerializable("CONFIGURED_PRODUCT_KEY") as ConfiguredProduct?
    }

    private fun readNote(): String {
        // Cast to a non-null String; newInstance stores notes as a String, so this holds for
        // fragments built there.
        return requireArguments().getSerializable("PRODUCT_NOTE_KEY") as String
    }

    private fun onCancelClicked(v: View?) {
        mViewModel.post(SaveChangesCancelled())
        activity?.finish()
    }

    /**
     * Notes are set before saveProduct() so the save includes them. Both buttons post an event and
     * then finish the host activity.
     */
    private fun onSaveClicked(v: View?) {
        sharedViewModel.setNotes(note)
        sharedViewModel.saveProduct()
        mViewModel.post(SaveChangesConfirmed())
        activity?.finish()
    }

    /**
     * Returns a separate fragment carrying the product and notes in its arguments.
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

    /**
     * Posted on every dismissal, in addition to any cancel or confirm event already posted.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mViewModel.post(SaveChangesDismissed())
        super.onDismiss(dialog)
    }

    companion object
}
