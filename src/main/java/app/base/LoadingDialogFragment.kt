/*
 * Shows and hides a loading dialog that cannot be cancelled and has a transparent window
 * background. The companion gives every shown instance the tag "loading_fragment". Dismissal finds
 * instances by that tag, so callers toggle the dialog without keeping a reference to it.
 */
package app.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.R

class LoadingDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside taps cannot close the dialog; only dismiss() removes it.
        isCancelable = false
        // transparent window background around the loading indicator
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_loading, container, false)
    }

    companion object {
        /**
         * show(fm, true) adds a new dialog, and show(fm, false) dismisses every fragment tagged
         * "loading_fragment". display does not check for an existing one, so two true calls add
         * two dialogs, and a single false call removes both.
         */
        fun show(fragmentManager: FragmentManager, shouldDisplay: Boolean) {
            if (shouldDisplay) display(fragmentManager) else dismiss(fragmentManager)
        }

        fun dismiss(fragmentManager: FragmentManager) {
            fragmentManager.fragments
                .filter { it.tag == "loading_fragment" }
                .forEach { (it as? DialogFragment)?.dismiss() }
        }

        fun display(fragmentManager: FragmentManager) {
            LoadingDialogFragment().show(fragmentManager, "loading_fragment")
        }
    }
}
