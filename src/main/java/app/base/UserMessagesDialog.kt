/*
 * Shows a dialog that lists the UserMessage entries passed in its arguments bundle, with one
 * inflated row per message. Create it through newInstance, because the messages and the dismiss
 * flag are read lazily from the arguments, and a missing list makes readMessages throw. On any
 * dismissal, the same list is reported back to the host activity, which must implement
 * MessagesListener.
 */
package app.base

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.makeVisible
import app.res.R
import app.ui.binding.ButtonTwoPanelBinding
import app.ui.binding.MessageItemBinding
import com.cynolix.view.TaggedDialogFragment

/**
 * Dialog that lists user messages, each with an optional title.
 */
class UserMessagesDialog : TaggedDialogFragment() {
  interface MessagesListener {
    fun onMessagesDismissed(messages: List<UserMessage>)
  }

  override fun getDialogTag() = "UserMessagesDialog"

  /**
   * These lazy values are first read in onViewCreated or onDismiss, when the arguments and
   * resources are available.
   */
  private val messages by lazy { readMessages() }
  private val dismissFlag by lazy { readDismissFlag() }
  private val padding by lazy { readPadding() }
  private var listener: MessagesListener? = null
  private var _binding: ButtonTwoPanelBinding? = null
  /**
   * This is only valid between onCreateView and onDestroyView, and reading it outside that span
   * throws.
   */
  private val binding get() = _binding!!

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = ButtonTwoPanelBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onDetach() {
    super.onDetach()
    listener = null
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The cast throws ClassCastException if the host activity does not implement MessagesListener.
    listener = activity as MessagesListener
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Clears the container so that it holds only the rows inflated below.
    binding.secondText.removeAllViews()
    messages.forEach { message ->
      val messageBinding = MessageItemBinding.inflate(layoutInflater, binding.secondText, false)
      messageBinding.root.setPadding(padding, padding, padding, padding)

      // The title view is only shown when a title is present.
      if (message.title != null) {
        messageBinding.title.text = message.title
        messageBinding.title.makeVisible()
      }
      messageBinding.subtitle.text = message.message
      binding.secondText.addView(messageBinding.root)
    }

    // When the flag is true, the button shows the OK string. Otherwise it keeps the text from the
    // layout.
    if (dismissFlag) {
      binding.materialButton.text = getString(R.string.ok)
    }
    binding.materialButton.setOnClickListener { onDismissClicked(it) }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // This runs for every dismissal, whether by the button or otherwise, so the host can remove
    // these messages from its queue each time.
    listener?.onMessagesDismissed(messages)
  }

  private fun onDismissClicked(view: View) = dismiss()

  private fun readMessages() = requireArguments().getParcelableArrayList<UserMessage>(MESSAGES_KEY)!!
  private fun readDismissFlag() = requireArguments().getBoolean(DISMISS_KEY)
  private fun readPadding() = resources.getDimensionPixelSize(R.dimen.dimenUpper)

  companion object {
    private const val MESSAGES_KEY = "MESSAGES_KEY"
    private const val DISMISS_KEY = "DISMISS_KEY"

    fun newInstance(messages: List<UserMessage>, dismiss: Boolean): UserMessagesDialog {
      val dialog = UserMessagesDialog()

      val args = Bundle()
      // The list is copied into an ArrayList because the bundle method takes one, and UserMessage
      // must be Parcelable.
      args.putParcelableArrayList(MESSAGES_KEY, ArrayList(messages))
      args.putBoolean(DISMISS_KEY, dismiss)
      dialog.arguments = args

      return dialog
    }
  }
}
