package app.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.ui.binding.ButtonPairBinding3

import com.cynolix.view.TaggedDialogFragment

class AuthTokenFailureDialog : TaggedDialogFragment() {

    private var listener: AuthTokenFailureListener? = null

    private var _binding: ButtonPairBinding3? = null
    /**
     * Non-null only from onCreateView until onDestroyView sets the backing field to null; any other read
     * throws NullPointerException.
     */
    private val binding: ButtonPairBinding3 get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.trackScreenView(requireActivity(), app.analytics.AuthTokenFailureDialog())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ButtonPairBinding3.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            firstButton.setOnClickListener { dismiss() }
            // The listener is called before dismiss(); once onDetach has cleared it, clicks reach no
            // listener.
            secondButton.setOnClickListener {
                listener?.onTokenFailure()
                dismiss()
            }
        }
    }

    override fun onDetach() {
        // Dropped so the dialog holds no reference to the activity after onDetach.
        listener = null
        super.onDetach()
    }

    override fun getDialogTag(): String = "AuthTokenFailureDialog"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement AuthTokenFailureListener, or this cast throws
        // ClassCastException on attach.
        listener = activity as AuthTokenFailureListener
    }

    interface AuthTokenFailureListener {
        fun onTokenFailure()
    }

    companion object {
        fun newInstance(): AuthTokenFailureDialog = AuthTokenFailureDialog()
    }
}
