package com.cynolix.sydaNix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import app.res.R
import app.ui.binding.DualButtonBinding

class CameraRationaleDialog : TaggedDialogFragment() {

    companion object {
        fun newInstance(): CameraRationaleDialog = CameraRationaleDialog()
    }

    private var listener: CameraRationaleListener? = null
    private var _binding: DualButtonBinding? = null

    /**
     * Valid only after onCreateView and until onDestroyView nulls _binding; reading it outside that span
     * throws.
     */
    private val binding
        get() = _binding!!

    override fun getDialogTag() = "CameraRationaleDialog"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws unless the host activity implements CameraRationaleListener.
        listener = activity as CameraRationaleListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Its own layout: here the secondary button opens the settings and the primary one closes.
        _binding = DualButtonBinding.bind(inflater.inflate(R.layout.camera_rationale, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The secondary button confirms and the primary one only dismisses.
        binding.secondaryButton.setOnClickListener(::onConfirmClick)
        binding.primaryButton.setOnClickListener(::onDismissClick)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        // Cleared so no callback reaches the listener after this point; onConfirmClick tolerates
        // null.
        listener = null
        super.onDetach()
    }

    private fun onConfirmClick(v: View) {
        listener?.onCameraRationaleConfirmed()
        dismiss()
    }

    private fun onDismissClick(v: View) {
        dismiss()
    }

    interface CameraRationaleListener {
        fun onCameraRationaleConfirmed()
    }
}
