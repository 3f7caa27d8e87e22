/*
 * Shows a two-button prompt asking the user to re-enter a credit card. The prompt has a message
 * and an optional subtitle, both read from fragment arguments. Confirming calls onConfirm on the
 * host activity and then dismisses; the other button only dismisses. The binding exists only
 * between onCreateView and onDestroyView, and the listener only between onAttach and onDetach.
 */
package app.lastpayment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.makeGone
import app.ui.binding.DualButtonBinding
import com.cynolix.view.TaggedDialogFragment

class CreditCardReEnterDialog : TaggedDialogFragment() {

    companion object {

        private const val CREDIT_CARD_RE_ENTER_TITLE_KEY = "CREDIT_CARD_RE_ENTER_TITLE_KEY"
        private const val CREDIT_CARD_RE_ENTER_MESSAGE_KEY = "CREDIT_CARD_RE_ENTER_MESSAGE_KEY"

        /**
         * Arguments go into a Bundle so they survive fragment re-creation; a null title is stored
         * as null and later hides the subtitle.
         */
        fun newInstance(title: String? = null, message: String) = CreditCardReEnterDialog().apply {
            arguments = Bundle().apply {
                putString(CREDIT_CARD_RE_ENTER_TITLE_KEY, title)
                putString(CREDIT_CARD_RE_ENTER_MESSAGE_KEY, message)
            }
        }
    }

    override fun getDialogTag() = "CreditCardReEnterDialog"

    private val titleProvider: String? by lazy { getTitleArgument() }

    private val messageProvider: String by lazy { getMessageArgument() }

    private var _binding: DualButtonBinding? = null

    private val title get() = this.titleProvider

    private val message get() = this.messageProvider

    private fun getTitleArgument() = requireArguments().getString(CREDIT_CARD_RE_ENTER_TITLE_KEY)

    /**
     * Falls back to an empty string when the key is absent or null, so message is never null.
     */
    private fun getMessageArgument() = requireArguments().getString(CREDIT_CARD_RE_ENTER_MESSAGE_KEY, "")

    interface CreditCardReEnterListener {
        fun onConfirm()
    }

    private var listener: CreditCardReEnterListener? = null


    /**
     * Throws if read outside the onCreateView to onDestroyView window, where _binding is null.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement CreditCardReEnterListener, otherwise this cast throws
        // ClassCastException.
        listener = activity as CreditCardReEnterListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DualButtonBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A blank or missing title hides the subtitle row, and the message goes into the layout's
        // title text.
        if (title.isNullOrBlank()) {
            binding.subtitleText.makeGone()
        } else {
            binding.subtitleText.text = title
        }
        binding.titleText.text = message
        binding.primaryButton.setOnClickListener { onConfirmClick() }
        binding.secondaryButton.setOnClickListener { onCancelClick() }
    }

    private fun onConfirmClick() {
        listener?.onConfirm()
        dismiss()
    }

    private fun onCancelClick(){
        dismiss()
    }
}
