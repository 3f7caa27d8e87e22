/*
 * Shows a bottom sheet with one input field and an action button, and hands a validated name to
 * the host activity through AddFavoriteDialogListener. The host is cast to the listener on attach
 * and released on detach, and the view binding exists only between onCreateView and onDestroyView.
 * Saving validates, notifies, then dismisses; the keyboard Done action only hides the keyboard and
 * leaves the sheet open.
 */
package com.cynolix.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AddFavorite
import app.api.createDoneActionListener
import app.api.focusAndShowKeyboard
import app.api.hideKeyboard
import app.ui.binding.FieldButtonBinding
import com.cynolix.view.StyledBottomSheetDialogFragment

class AddFavoriteDialog : StyledBottomSheetDialogFragment() {

    interface AddFavoriteDialogListener {
        fun onFavoriteNameEntered(name: String)
    }

    private var listener: AddFavoriteDialogListener? = null

    private var _binding: FieldButtonBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun getSheetConfig() = AddFavorite()

    /* LIFECYCLE METHODS */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement
        // AddFavoriteDialogListener.
        listener = activity as AddFavoriteDialogListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FieldButtonBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.inputField.setOnEditorActionListener(createDoneActionListener { hideDialog() })

        binding.inputField.textInputEditText.focusAndShowKeyboard()

        binding.actionButton.setOnClickListener { onSaveClicked(it) }
    }

    /* PRIVATE HELPERS */

    private fun hideDialog() {
        binding.root.hideKeyboard()
    }

    private fun isInputValid(): Boolean {
        binding.inputField.validate()
        return binding.inputField.isValid()
    }

    /* LISTENER METHODS */

    private fun onSaveClicked(view: View) {
        // Invalid input leaves the sheet open and sends nothing to the listener.
        if (isInputValid()) {
            listener?.onFavoriteNameEntered(binding.inputField.text)
            dismiss()
        }
    }
}
