/*
 * Shows a dialog with a title and a message taken from the fragment arguments, and closes it from
 * a dismiss button. newInstance puts both strings into a Bundle. onCreateView inflates the
 * binding, onViewCreated reads the strings lazily and fills the views, and onDestroyView drops the
 * binding.
 */
package app.ordering

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogProductUnavailableBinding
import com.cynolix.view.TaggedDialogFragment

class ProductUnavailableDialog : TaggedDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so reading binding outside that window
     * throws.
     */
    private var _binding: DialogProductUnavailableBinding? = null
    /**
     * Read lazily, on first use in onViewCreated, when the arguments are in place. A missing key
     * makes the !! in readTitle or readMessage throw.
     */
    private val titleText: String by lazy { readTitle() }
    private val messageText: String by lazy { readMessage() }

    val binding: DialogProductUnavailableBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogProductUnavailableBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            title.text = titleText
            message.text = messageText
        }

        binding.dismissButton.setOnClickListener(this::onDismissClicked)
    }

    override fun getDialogTag() = "ProductUnavailableDialog"

    private fun onDismissClicked(v: View) {
        dismiss()
    }

    private fun readTitle(): String {
        return requireArguments().getString(PRODUCT_UNAVAILABLE_TITLE_KEY)!!
    }

    private fun readMessage(): String {
        return requireArguments().getString(PRODUCT_UNAVAILABLE_MESSAGE_KEY)!!
    }

    companion object {

        /**
         * Writes the strings under the same companion keys that readTitle and readMessage read
         * back.
         */
        fun newInstance(title: String, message: String) =
            ProductUnavailableDialog().also {
                it.arguments = Bundle().apply {
                    putString(PRODUCT_UNAVAILABLE_TITLE_KEY, title)
                    putString(PRODUCT_UNAVAILABLE_MESSAGE_KEY, message)
                }
            }

        const val PRODUCT_UNAVAILABLE_TITLE_KEY = "PRODUCT_UNAVAILABLE_TITLE_KEY"
        const val PRODUCT_UNAVAILABLE_MESSAGE_KEY = "PRODUCT_UNAVAILABLE_MESSAGE_KEY"
    }

}
