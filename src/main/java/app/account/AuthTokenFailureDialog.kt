package app.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.tracking.TrackingEvent
import app.ui.binding.ButtonPairBinding

import com.cynolix.view.TaggedDialogFragment

class AuthTokenFailureDialog : TaggedDialogFragment() {

    private var listener: AuthTokenFailureListener? = null

    private var _binding: ButtonPairBinding? = null
    /**
     * Non-null only from onCreateView until H0 sets the backing field to null; any other read
     * throws NullPointerException.
     */
    private val binding: ButtonPairBinding get() = _binding!!

    override fun A0(savedInstanceState: Bundle?) {
        super.A0(savedInstanceState)
        tracker.track(C1(), TrackingEvent())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ButtonPairBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun H0() {
        super.H0()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            firstButton.setOnClickListener { c2() }
            // The listener is called before c2(); once I0 has cleared it, clicks reach no
            // listener.
            secondButton.setOnClickListener {
                listener?.onTokenFailure()
                c2()
            }
        }
    }

    override fun I0() {
        // Dropped so the dialog holds no reference to the activity after I0.
        listener = null
        super.I0()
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
