/*
 * Shows the empty favorites screen and adapts it to whether the current user is signed in. Once
 * the view exists, the fragment observes the view model's user. Each change toggles the sign-up
 * and sign-in buttons and swaps the description text. Those two buttons open the matching
 * authentication screens.
 */
package app.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.CurrentUserViewModel
import app.analytics.FavoriteOrders
import app.api.DebouncedClickListener
import app.api.applyBrandSpans
import app.api.makeGone
import app.api.makeVisible
import app.base.BaseMessageFragment
import app.res.R
import app.ui.binding.EmptyFavoritesBinding
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.User
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoritesFragment : BaseMessageFragment() {
    private val viewModel: CurrentUserViewModel by viewModel()

    private var _binding: EmptyFavoritesBinding? = null

    /**
     * Non-null accessor over _binding. Reading it before onCreateView or after onDestroyView
     * throws a NullPointerException.
     */
    val binding: EmptyFavoritesBinding
        get() = _binding!!

    override val screenName = FavoriteOrders()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = EmptyFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be collected while the fragment
        // itself lives on, for example on the back stack.
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // onUserChanged never reads a cleared binding.
        viewModel.user.observe(viewLifecycleOwner, ::onUserChanged)
        binding.favoritesSignUpButton.setOnClickListener(DebouncedClickListener(::onSignUpClicked))
        binding.favoritesSignInButton.setOnClickListener(DebouncedClickListener(::onSignInClicked))
    }

    private fun onUserChanged(user: User) {
        updateEmptyState(user)
    }

    private fun updateEmptyState(user: User) {
        // Signed-in users don't need the sign-up / sign-in prompts
        if (user.authenticated) {
            // Signed-in users get the brand-styled signed-in text. Guests see both sign-up and
            // sign-in buttons with the guest text.
            binding.favoritesSignUpButton.makeGone()
            binding.favoritesSignInButton.makeGone()
            binding.emptyFavoritesDescription.text = getString(R.string.favorites_empty_signed_in)
            binding.emptyFavoritesDescription.applyBrandSpans()
        } else {
            binding.favoritesSignUpButton.makeVisible()
            binding.favoritesSignInButton.makeVisible()
            binding.emptyFavoritesDescription.text = getString(R.string.favorites_empty_guest)
        }
    }

    private fun onSignUpClicked(view: View) {
        startActivity(SignUpActivity.createIntent(requireContext()))
    }

    private fun onSignInClicked(view: View) {
        startActivity(SignInActivity.createIntent(requireContext()))
    }

    companion object {
        fun newInstance() = FavoritesFragment()
    }
}
