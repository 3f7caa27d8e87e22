/*
 * Shows a dialog that lists parcelled user messages, one inflated item view per message, and hands
 * the same list back to the hosting activity when it is dismissed. newInstance packs the list and
 * a dismiss flag into the arguments bundle, and the lazy properties read them back after creation.
 * The activity is held as the listener from onAttach to onDetach, and the view binding exists only
 * from onCreateView to onDestroyView.
 */
package com.cynolix.app

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import com.seattleapplab.cynolix.R
import databinding.UserMessageItemBinding
import databinding.UserMessagesDialogBinding
import views.show

class UserMessagesDialog : TaggedDialogFragment() {
    private var _binding: UserMessagesDialogBinding? = null
    private var listener: UserMessagesListener? = null

    private val userMessages by lazy {
        // The !! throws if the dialog was made without the MESSAGES_KEY entry that newInstance
        // adds.
        requireArguments().getParcelableArrayList<UserMessage>(MESSAGES_KEY)!!
    }

    private val withDismiss by lazy {
        requireArguments().getBoolean(DISMISS_KEY)
    }

    private val messagePadding by lazy {
        resources.getDimensionPixelSize(R.dimen.userMessagePadding)
    }

    override val dialogTag: String
        get() = "UserMessagesDialog"

    private val binding: UserMessagesDialogBinding
        get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This cast throws unless the hosting activity implements UserMessagesListener.
        listener = activity as UserMessagesListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = UserMessagesDialogBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The binding getter throws after this, so views must not be touched once the view is
        // destroyed.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The listener is null after onDetach, so a dismissal that comes after detaching reports
        // nothing.
        listener?.onUserMessagesDismissed(userMessages)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing first keeps items from doubling when the view is created again.
        binding.container.removeAllViews()

        for (message in userMessages) {
            val itemBinding =
                UserMessageItemBinding.inflate(
                    layoutInflater,
                    binding.container,
                    false,
                )

            itemBinding.root.setPadding(messagePadding, messagePadding, messagePadding, messagePadding)

            // The title view is shown only for messages with a non-null title.
            message.title?.let { title ->
                itemBinding.title.text = title

                itemBinding.title.show()
            }

            itemBinding.message.text = message.message

            binding.container.addView(itemBinding.root)
        }

        // Without the flag the button keeps its layout text, but it still gets the click listener
        // below.
        if (withDismiss) {
            binding.dismissButton.text = getString(R.string.dismiss)
        }

        binding.dismissButton.setOnClickListener {
            n()
        }
    }

    interface UserMessagesListener {
        fun onUserMessagesDismissed(messages: List<UserMessage>)
    }

    companion object {
        private const val DISMISS_KEY = "DISMISS_KEY"
        private const val MESSAGES_KEY = "MESSAGES_KEY"

        fun newInstance(
            messages: List<UserMessage>,
            withDismiss: Boolean,
        ): UserMessagesDialog {
            val dialog = UserMessagesDialog()
            val args = Bundle()

            // The list is copied into an ArrayList, which putParcelableArrayList requires.
            args.putParcelableArrayList(MESSAGES_KEY, ArrayList(messages))
            args.putBoolean(DISMISS_KEY, withDismiss)

            dialog.arguments = args

            return dialog
        }
    }
}
