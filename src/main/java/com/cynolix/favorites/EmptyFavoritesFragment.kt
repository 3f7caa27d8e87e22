/*
 * Shows the empty-favorites screen and switches its content by sign-in state. The view binding is
 * created in onCreateView and released in onDestroyView, and onActivityCreated then observes the
 * user from a Koin-supplied view model and wires the sign-up and sign-in buttons to start their
 * activities. Each user emission goes to updateAuthState, which either hides both buttons and
 * shows text about favoriting from the order confirmation screen, or shows the buttons with a
 * prompt to create an account or log in.
 */
package com.cynolix.favorites

import analytics.ScreenViewTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.cynolix.app.BaseFragment
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.User
import com.cynolix.authentication.UserViewModel
import com.seattleapplab.cynolix.R
import common.ClickListenerWrapper
import common.applyHtml
import common.hide
import common.show
import databinding.EmptyFavoritesBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmptyFavoritesFragment : BaseFragment() {

    private var _binding: EmptyFavoritesBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    val binding: EmptyFavoritesBinding get() = _binding!!

    private val screenViewTracker = ScreenViewTracker()
    override val screenState: ScreenViewTracker
        get() = screenViewTracker

    private val userViewModel: UserViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = EmptyFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so
        // updateAuthState never runs against the binding after onDestroyView has nulled it.
        userViewModel.user.observe(viewLifecycleOwner, Observer { updateAuthState(it) })

        binding.favoritesSignUpButton.setOnClickListener(ClickListenerWrapper {
            startActivity(SignUpActivity.newIntent(requireContext()))
        })

        binding.favoritesSignInButton.setOnClickListener(ClickListenerWrapper {
            startActivity(SignInActivity.newIntent(requireContext()))
        })
    }

    private fun updateAuthState(user: User) {
        if (user.isLoggedIn) {
            binding.favoritesSignUpButton.hide()
            binding.favoritesSignInButton.hide()
            binding.emptyFavoritesDescription.text = getString(R.string.tap_the_heart_icon_on_the_order_confirmation_screen_to_favorite_your_order)
            // Only the logged-in text goes through applyHtml; the signed-out string is set as
            // plain text.
            binding.emptyFavoritesDescription.applyHtml()
        } else {
            binding.favoritesSignUpButton.show()
            binding.favoritesSignInButton.show()
            binding.emptyFavoritesDescription.text = getString(R.string.create_an_account_or_log_in_to_add_favorites)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy, since the fragment instance can
        // outlive its view.
        _binding = null
    }

    companion object {
        fun newInstance(): EmptyFavoritesFragment {
            return EmptyFavoritesFragment()
        }
    }
}
