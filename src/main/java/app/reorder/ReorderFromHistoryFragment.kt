/*
 * Shows a bottom sheet that asks whether to reorder from history. The second button tracks a tap
 * event, tells the hosting activity through ReorderFromHistoryListener and closes the sheet. The
 * first button only closes it. The binding lives from onCreateView to onDestroyView and the
 * listener from onAttach to onDetach, so the clicks wired in onActivityCreated run while both are
 * set.
 */
package app.reorder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.R
import app.analytics.ReorderFromHistoryScreen
import app.analytics.ReorderFromHistoryTappedEvent
import app.api.DebouncedClickListener
import app.ui.binding.ScrollableActionsBinding
import com.cynolix.view.BaseBottomSheetDialogFragment

class ReorderFromHistoryFragment : BaseBottomSheetDialogFragment() {

    private var listener: ReorderFromHistoryListener? = null
    private var _binding: ScrollableActionsBinding? = null
    /**
     * Throws if read outside the view's lifetime, once onDestroyView has cleared the backing
     * field.
     */
    private val binding: ScrollableActionsBinding get() = _binding!!
    private val sheetConfig = ReorderFromHistoryScreen()

    override fun getSheetConfig() = sheetConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ScrollableActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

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
        binding.secondButton.setOnClickListener(DebouncedClickListener {
            confirmReorder(it)
        })
        binding.firstButton.setOnClickListener(DebouncedClickListener {
            dismissWithoutReorder(it)
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement ReorderFromHistoryListener, or this cast throws when
        // the sheet attaches.
        listener = activity as ReorderFromHistoryListener
    }

    private fun confirmReorder(view: View) {
        // The event is tracked before the listener is told and before the sheet closes.
        viewModel.trackEvent(ReorderFromHistoryTappedEvent(sheetConfig.screenName))
        listener?.onReorderConfirmed()
        dismiss()
    }

    private fun dismissWithoutReorder(view: View) {
        dismiss()
    }

    interface ReorderFromHistoryListener {
        fun onReorderConfirmed()
    }

    companion object
}
