/*
 * Bottom sheet that lists the rewards from RewardsViewModel, one inflated row per reward, and
 * passes the tapped reward to the host activity. The binding exists only between onCreateView and
 * onDestroyView, so vb may only be read in that window. onActivityCreated looks up the listener
 * and starts observing; each emission appends rows to the container. Tapping a row notifies the
 * listener, if any, and then dismisses the sheet. The action button dismisses without a selection.
 */
package rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.RewardSelection
import app.analytics.Screen
import app.api.loadImage
import app.res.ResourceIds
import app.res.TextIds
import app.ui.binding.ButtonSectionBinding
import app.ui.binding.ImageLabelBinding
import com.cynolix.view.BaseBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class RewardsFragment : BaseBottomSheetDialogFragment() {
    private val viewState = RewardSelection()
    private val rewardsViewModel by viewModel<RewardsViewModel>()
    private var binding: ButtonSectionBinding? = null
    private var listener: OnRewardClickListener? = null

    override fun getSheetConfig(): Screen = viewState

    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null then.
     */
    val vb: ButtonSectionBinding get() = binding!!

    /** Implemented by the host activity to receive the chosen reward. */
    interface OnRewardClickListener {
        fun onRewardSelected(reward: Reward)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ButtonSectionBinding.inflate(inflater, container, false).also { binding = it }
        return vb.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With as?, a host that does not implement the interface leaves listener null, so tapping
        // a row only dismisses.
        listener = requireActivity() as? OnRewardClickListener

        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed and binding
        // becomes null.
        rewardsViewModel.liveData.observe(viewLifecycleOwner) { rewards -> bindRewards(rewards) }

        vb.actionButton.setOnClickListener { dismiss() }
    }

    private fun bindRewards(rewards: List<Reward>) {
        for (reward in rewards) {
            val rewardBinding =
                ImageLabelBinding.inflate(layoutInflater, vb.container, false).apply {
                    icon.loadImage(reward.imageUrl)
                    value.text = reward.name
                    label.text = getString(TextIds.rewardPoints, reward.points)
                    content.setOnClickListener {
                        listener?.onRewardSelected(reward)
                        dismiss()
                    }
                }

            // Names are matched case-insensitively, so "mini" and "MINI" both get the same fixed
            // view id; any other name keeps the inflated id.
            if (reward.name.equals("Mini", ignoreCase = true)) {
                rewardBinding.content.id = ResourceIds.rewardMini
            } else if (reward.name.equals("Regular", ignoreCase = true)) {
                rewardBinding.content.id = ResourceIds.rewardRegular
            } else if (reward.name.equals("Giant", ignoreCase = true)) {
                rewardBinding.content.id = ResourceIds.rewardGiant
            }

            vb.container.addView(rewardBinding.root)
        }
    }

    companion object {
        fun createFragment() = RewardsFragment()
    }
}
