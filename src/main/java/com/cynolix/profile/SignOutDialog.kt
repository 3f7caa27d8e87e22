/*
 * Shows a sign-out confirmation dialog. Confirm notifies the host activity through SignOutListener
 * and then dismisses, while cancel only dismisses. The host is cast to the listener on attach and
 * cleared on detach, and the binding exists only while the view does.
 */
package com.cynolix.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogBinding
import com.cynolix.view.TaggedDialogFragment

class SignOutDialog : TaggedDialogFragment() {

  interface SignOutListener {
    fun onSignOutConfirmed()
  }

  override fun getDialogTag() = "SignOutDialog"

  private var _binding: DialogBinding? = null
  private val binding get() = _binding!!

  private var listener: SignOutListener? = null

  private fun onCancelClicked(v: View) {
    dismiss()
  }

  private fun onConfirmClicked(v: View) {
    // The listener is notified before dismiss, and only if it has not already been cleared by
    // onDetach.
    listener?.onSignOutConfirmed()
    dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = DialogBinding.inflate(inflater, container, false)
    return binding.rootView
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
    binding.cancelButton.setOnClickListener(::onCancelClicked)
    binding.confirmButton.setOnClickListener(::onConfirmClicked)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The cast throws if the host activity does not implement SignOutListener.
    listener = activity as SignOutListener
  }
}
