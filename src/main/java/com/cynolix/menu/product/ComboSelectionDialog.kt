/*
 * Shows a bottom sheet listing combo groups from the shared upsell view model, one tappable row
 * per group. Tapping a row asks the shared cart view model to save that group. Its state result
 * either launches the product group details activity for the saved product or shows an error, and
 * the state is cleared in both cases. When that activity returns the saved result code, the
 * parcelled configured combo goes to the host activity's listener and the sheet closes. The action
 * button instead reports a skip and closes the sheet. The host activity must implement
 * ComboSelectionListener.
 */
package com.cynolix.menu.product

import app.analytics.ComboSelection
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.api.DebouncedClickListener
import app.api.formatWithSign
import app.api.loadImage
import app.api.makeGone
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.menu.data.ProductGroup
import com.cynolix.view.BaseBottomSheetDialogFragment
import app.cart.edit.EditProductGroupResult
import app.cart.edit.EditProductGroupViewModel2
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.mibenor.MibeNorViewModel
import app.res.DrawableIds
import res.ResourceIds
import app.res.TextIds
import app.ui.binding.ImageTextBinding
import app.ui.binding.ScrollableFormBinding2

class ComboSelectionDialog : BaseBottomSheetDialogFragment() {

    override fun getSheetConfig() = ComboSelection()

    /**
     * Non-null view of the binding; it throws NullPointerException if read before onCreateView or
     * after onDestroyView.
     */
    val viewBinding: ScrollableFormBinding2
        get() = binding!!

    private var binding: ScrollableFormBinding2? = null

    private var listener: ComboSelectionListener? = null

    private val upsellViewModel by activityViewModel<MibeNorViewModel>()
    private val cartViewModel by activityViewModel<EditProductGroupViewModel2>()

    /**
     * Assigned in onCreate because result callers must be registered before the fragment starts;
     * it delivers results to onComboSaved.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onComboSaved
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Unchecked cast: it throws ClassCastException if the host activity does not implement
        // ComboSelectionListener.
        listener = activity as ComboSelectionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollableFormBinding2.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewBinding.root.id = ResourceIds.comboSelectionRoot

        // The `!!` throws if the upsell groups LiveData ever emits null.
        upsellViewModel.upsellGroups.observe(this) { showCombos(it!!) }
        // Null states are ignored in handleResult, so only real save outcomes act.
        cartViewModel.getState().observe(this, ::handleResult)

        viewBinding.actionButton.setOnClickListener(
            DebouncedClickListener { skipCombo() }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the inflated views once the view is gone; viewBinding throws from here on.
        binding = null
    }

    override fun onDetach() {
        // Cleared before detaching, so any later `listener?.` call becomes a no-op instead of
        // reaching a dead activity.
        listener = null
        super.onDetach()
    }

    private fun buildComboView(combo: ProductGroup): View {
        val comboBinding = ImageTextBinding.inflate(
            layoutInflater,
            viewBinding.container,
            false
        ).apply {
            imageView.loadImage(combo.smallImageUrl, placeholder = DrawableIds.comboPlaceholder)
            textView1.text = combo.name
            textView3.makeGone()
            textView2.text = combo.price.formatWithSign

            root.setOnClickListener { selectCombo(combo) }
        }

        return comboBinding.root
    }

    private fun showCombos(combos: List<ProductGroup>) {
        // Clearing first makes each emission replace the list rather than append to it.
        viewBinding.container.removeAllViews()

        val comboViews = combos.map(::buildComboView)
        comboViews.forEach { viewBinding.container.addView(it) }
    }

    private fun handleResult(result: EditProductGroupResult?) {
        if (result == null) {
            return
        }

        // Boolean `when` is exhaustive, so every non-null result takes exactly one branch.
        when (result.success) {
            true -> {
                val intent = ProductGroupDetailsActivity.buildIntent(
                    context = requireContext(),
                    productId = result.productId,
                    productSource = ProductSource.UPSELL,
                    isUpsellCombo = true
                )

                launcher.launch(intent)

                cartViewModel.clearState()
            }
            false -> {
                showFormattedMessage(TextIds.comboAddError)

                cartViewModel.clearState()
            }
        }
    }

    private fun onComboSaved(result: ActivityResult) {
        // Any other code, including a cancelled activity, leaves the sheet open and reports
        // nothing.
        if (result.resultCode != ProductGroupDetailsActivity.COMBO_SAVED_RESULT_CODE) {
            return
        }

        // A null result intent also leaves the sheet open.
        result.data?.let { data ->
            val combo: ConfiguredProductGroup? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra(
                    "COMBO_SAVED_KEY",
                    ConfiguredProductGroup::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                data.getParcelableExtra("COMBO_SAVED_KEY")
            }

            // The combo may be null here and is passed on as is.
            listener?.onComboSelected(combo)
            dismiss()
        }
    }

    private fun selectCombo(combo: ProductGroup) {
        // Saving only starts here; its outcome arrives later through the observed state in
        // handleResult.
        cartViewModel.saveGroup(combo.id)
    }

    private fun skipCombo() {
        listener?.onComboSkipped()
        dismiss()
    }

    companion object {
    }

    /**
     * Callbacks the host activity implements; exactly one of them fires before the sheet dismisses
     * itself.
     */
    interface ComboSelectionListener {
        fun onComboSelected(combo: ConfiguredProductGroup?)
        fun onComboSkipped()
    }
}
