/*
 * Shows a dismissible dialog whose title and message come from fragment arguments. newInstance
 * packs both strings into the arguments bundle, and the lazy properties read them back when the
 * view is set up. A dialog created without newInstance therefore fails on those reads. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.cynolix.deeplinks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import app.ui.binding.DialogProductUnavailableBinding

class DeepLinkUnavailableDialog : TaggedDialogFragment() {
    companion object {
        private const val PRODUCT_UNAVAILABLE_TITLE_KEY = "PRODUCT_UNAVAILABLE_TITLE_KEY"
        private const val PRODUCT_UNAVAILABLE_MESSAGE_KEY = "PRODUCT_UNAVAILABLE_MESSAGE_KEY"

        fun newInstance(title: String, message: String) = DeepLinkUnavailableDialog().apply {
            arguments = Bundle().apply {
                putString(PRODUCT_UNAVAILABLE_TITLE_KEY, title)
                putString(PRODUCT_UNAVAILABLE_MESSAGE_KEY, message)
            }
        }
    }

    override fun getDialogTag(): String {
        return "ProductUnavailableDialog"
    }

    private var _binding: DialogProductUnavailableBinding? = null
    /**
     * Throws when read outside the view's lifetime, because _binding is null then.
     */
    val binding: DialogProductUnavailableBinding
        get() = _binding!!

    /**
     * Read on first use in onViewCreated; a missing key makes the non-null assertion throw.
     */
    private val title: String by lazy { requireArguments().getString(PRODUCT_UNAVAILABLE_TITLE_KEY)!! }
    private val message: String by lazy {
        requireArguments().getString(PRODUCT_UNAVAILABLE_MESSAGE_KEY)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            DialogProductUnavailableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases view references once the view is gone, even though the
        // fragment itself may live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.text = title
        binding.message.text = message
        binding.dismissButton.setOnClickListener { dismiss() }
    }
}
