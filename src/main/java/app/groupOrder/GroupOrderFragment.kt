/*
 * Full-screen dialog that inflates a scrolling-content layout and closes itself when either the
 * header or the button is tapped; both handlers only call dismiss.
 */
package app.groupOrder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ScrollContentBinding
import com.cynolix.view.TaggedFullScreenDialog

class GroupOrderFragment : TaggedFullScreenDialog() {

    private var binding: ScrollContentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, since the binding exists only
     * while the view does.
     */
    private val requiredBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScrollContentBinding.inflate(inflater, container, false)
        return requiredBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy, which a fragment can outlive.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requiredBinding.headerLayout.setOnClickListener { onFirstButtonClick(it) }
        requiredBinding.button.setOnClickListener { onSecondButtonClick(it) }
    }

    private fun onFirstButtonClick(view: View) {
        dismiss()
    }

    private fun onSecondButtonClick(view: View) {
        dismiss()
    }

    companion object
}
