/*
 * Bottom sheet that shows a customer appreciation event passed in its arguments, with a message
 * chosen by whether the current user is signed in. The event comes from the Bundle filled by
 * newInstance, and the text is redrawn each time the user LiveData emits. A tap on the action
 * button is forwarded to the host activity, which must implement
 * CustomerAppreciationFragmentListener. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.cynolix.marketing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import c9.DefaultEventTracker
import c9.EventTracker
import com.cynolix.authentication.User
import com.cynolix.authentication.UserViewModel
import com.cynolix.view.ExpandedBottomSheet
import com.seattleapplab.cynolix.R
import k9.FragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomerAppreciationFragment : ExpandedBottomSheet()
{
    companion object
    {
        private const val EVENT = "CUSTOMER_APPRECIATION_EVENT"

        // The only shown way to fill the EVENT argument; a fragment created otherwise fails on its
        // first event read.
        fun newInstance(customerAppreciationEvent: CustomerAppreciationEvent): CustomerAppreciationFragment
        {
            val customerAppreciationFragment = CustomerAppreciationFragment()
            val arguments = Bundle()
            arguments.putParcelable(EVENT, customerAppreciationEvent)
            customerAppreciationFragment.arguments = arguments
            return customerAppreciationFragment
        }
    }

    private var binding: FragmentBinding? = null
    /**
     * Throws if called before onCreateView or after onDestroyView, so view updates must stay
     * inside the view's lifetime.
     */
    private fun requireBinding(): FragmentBinding = binding!!

    private var listener: CustomerAppreciationFragmentListener? = null

    private val eventTracker: EventTracker = DefaultEventTracker()

    override fun getViewModel(): EventTracker = eventTracker

    /**
     * Read on first use and then cached; the !! throws if the arguments hold no event under EVENT.
     */
    private val eventLazy: CustomerAppreciationEvent by lazy { requireArguments().getParcelable<CustomerAppreciationEvent>(EVENT)!! }
    private fun getEvent(): CustomerAppreciationEvent = eventLazy

    interface CustomerAppreciationFragmentListener
    {
        fun onUnlockPrizeClicked()
    }

    private val userViewModelLazy: UserViewModel by viewModel()
    private fun getUserViewModel(): UserViewModel = userViewModelLazy

    private fun updateView(user: User)
    {
        requireBinding().title.text = getEvent().title
        requireBinding().subtitle.text = getEvent().subtitle
        requireBinding().message.text = if (user.isSignedIn) getEvent().signedInMessage else getEvent().signedOutMessage
        // Without an unlockable prize the button keeps its text from the layout, but the click
        // listener below is attached in both cases.
        if (getEvent().hasUnlockablePrize)
            requireBinding().actionButton.text = getString(R.string.unlock_prize)
        requireBinding().actionButton.setOnClickListener { onUnlockClicked(it) }
    }

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // An unchecked cast, so a host activity that does not implement the listener makes attach
        // fail with ClassCastException.
        this.listener = (activity as CustomerAppreciationFragmentListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so no emission reaches updateView after the view and its
        // binding are gone.
        getUserViewModel().user.observe(viewLifecycleOwner, { onUserStateChanged(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        binding = FragmentBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach()
    {
        // Cleared before super, so a later click does not reach a detached activity.
        listener = null
        super.onDetach()
    }

    private fun onUnlockClicked(view: View)
    {
        listener?.onUnlockPrizeClicked()
        n()
    }

    private fun onUserStateChanged(user: User) = updateView(user)
}
