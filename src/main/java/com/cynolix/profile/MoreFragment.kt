/*
 * Builds the More screen: it inflates a nested list layout, wires each row to open a web page, a
 * system settings screen or another activity, and switches the account sections as the observed
 * user changes. The hosting activity must implement MoreFragmentListener. It is captured on attach
 * and told to sign out when past orders return through the launcher registered in onCreate. The
 * view binding exists only between onCreateView and onDestroyView. The user observer is tied to
 * the view lifecycle, so updates stop once the view is torn down.
 */
package com.cynolix.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.account.CurrentUserViewModel
import app.analytics.GiftCardsEvent
import app.analytics.More
import app.analytics.SignInEvent
import app.analytics.SignUpEvent
import app.api.DebouncedClickListener
import app.api.applyMyBrandSpan
import app.api.makeGone
import app.api.makeVisible
import app.base.BaseMessageFragment
import app.res.R
import app.ui.binding.NestedListBinding
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.User
import com.cynolix.pastorders.PastOrdersActivity
import com.cynolix.payments.SavedPaymentsActivity
import com.cynolix.web.WebActivity

class MoreFragment : BaseMessageFragment() {

  /**
   * Implemented by the host activity; onSignOut is invoked only from the past-orders result, never
   * from a click here.
   */
  interface MoreFragmentListener {
    fun onSignOut()
  }

  private var _binding: NestedListBinding? = null
  /**
   * Non-null accessor that throws if used before onCreateView or after onDestroyView, when
   * _binding is null.
   */
  private val binding get() = _binding!!
  private var listener: MoreFragmentListener? = null

  private val accountViewModel: CurrentUserViewModel by viewModel()

  private lateinit var launcher: ActivityResultLauncher<Intent>

  /**
   * Analytics screen object, exposed to the base class through screenName.
   */
  private val stateHolder = More()
  override val screenName get() = stateHolder

  /**
   * Any other result code, including a cancel, is ignored. If onDetach has already cleared the
   * listener, nothing happens either.
   */
  private fun onSignOutResult(result: ActivityResult) {
    // Past orders may finish with result code 104 to request a sign-out
    if (result.resultCode == 104) {
      listener?.onSignOut()
    }
  }

  private fun onContactUsClicked(v: View) {
    WebActivity.createIntent(
      context = requireContext(),
      url = "https://www.sub-shop.example/contact-us/customer-service",
      title = getString(R.string.contact_us)
    ).also(::startActivity)
  }

  private fun onCommentCardClicked(v: View) {
    WebActivity.createIntent(
      context = requireContext(),
      url = "https://www.sub-shop.example/comment-card",
      title = getString(R.string.settings_comment_card)
    ).also(::startActivity)
  }

  private fun onLegalClicked(v: View) {
    LegalSettingsActivity.createIntent(requireContext())
      .also(::startActivity)
  }

  private fun onNotificationsClicked(v: View) {
    openNotificationSettings()
  }

  private fun onSignInClicked(v: View) {
    tracker.trackEvent(SignInEvent())
    SignInActivity.createIntent(requireContext())
      .also(::startActivity)
  }

  private fun onSignUpClicked(v: View) {
    tracker.trackEvent(SignUpEvent())
    SignUpActivity.createIntent(requireContext())
      .also(::startActivity)
  }

  /**
   * Launched through the registered launcher rather than startActivity so that its result reaches
   * onSignOutResult.
   */
  private fun onPastOrdersClicked(v: View) {
    PastOrdersActivity.FACTORY.createIntent(requireContext())
      .also(launcher::launch)
  }

  private fun onAccountDetailsClicked(v: View) {
    AccountDetailsActivity.createIntent(requireContext())
      .also { startActivityForResult(it, 0) }
  }

  private fun onSavedPaymentsClicked(v: View) {
    SavedPaymentsActivity.createIntent(requireContext())
      .also(::startActivity)
  }

  /**
   * Uses an implicit ACTION_VIEW intent, so the link opens in whichever app handles it instead of
   * WebActivity.
   */
  private fun onGiftCardsClicked(v: View) {
    tracker.trackEvent(GiftCardsEvent())
    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sub-shop.example/gift-cards"))
      .also(::startActivity)
  }

  private fun onNutritionClicked(v: View) {
    WebActivity.createIntent(
      context = requireContext(),
      url = "https://www.sub-shop.example/menu/nutrition",
      title = getString(R.string.nutrition_and_allergen_guide)
    ).also(::startActivity)
  }

  private fun onFaqClicked(v: View) {
    WebActivity.createIntent(
      context = requireContext(),
      url = "https://www.sub-shop.example/faq",
      title = getString(R.string.general_faq)
    ).also(::startActivity)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registration must happen here, before the fragment is started, as the Activity Result API
    // requires. Launching past orders before this line runs would hit an uninitialized lateinit.
    launcher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
    ) {
      onSignOutResult(it)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = NestedListBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding keeps the destroyed view hierarchy from being held while the fragment
    // instance lives on.
    _binding = null
  }

  override fun onDetach() {
    listener = null
    super.onDetach()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.secondInclude.errorText.applyMyBrandSpan(getString(R.string.more_still_need_account))
    binding.secondInclude.signInButton.setOnClickListener(DebouncedClickListener(::onSignInClicked))
    binding.secondInclude.signUpButton.setOnClickListener(DebouncedClickListener(::onSignUpClicked))
    binding.thirdInclude.pastOrdersRow.setOnClickListener(DebouncedClickListener(::onPastOrdersClicked))
    binding.thirdInclude.accountDetailsRow.setOnClickListener(DebouncedClickListener(::onAccountDetailsClicked))
    binding.thirdInclude.savedPaymentsButton.setOnClickListener(DebouncedClickListener(::onSavedPaymentsClicked))
    binding.firstInclude.giftCardsRow.setOnClickListener(DebouncedClickListener(::onGiftCardsClicked))
    binding.firstInclude.nutritionRow.setOnClickListener(DebouncedClickListener(::onNutritionClicked))
    binding.firstInclude.faqRow.setOnClickListener(DebouncedClickListener(::onFaqClicked))
    binding.firstInclude.contactUsRow.setOnClickListener(DebouncedClickListener(::onContactUsClicked))
    binding.firstInclude.commentCardRow.setOnClickListener(DebouncedClickListener(::onCommentCardClicked))
    binding.firstInclude.legalRow.setOnClickListener(DebouncedClickListener(::onLegalClicked))
    binding.firstInclude.notificationsRow.setOnClickListener(DebouncedClickListener(::onNotificationsClicked))
    binding.titleView.text = getString(R.string.app_version, "2.47.0")

    // Hide saved payments
    binding.thirdInclude.savedPaymentsButton.makeGone()
    binding.thirdInclude.savedPaymentsDivider.root.makeGone()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Observing with viewLifecycleOwner ties the subscription to the current view, so
    // onUserChanged only touches binding while it is set. Each new view registers a fresh
    // observer.
    accountViewModel.user.observe(viewLifecycleOwner, ::onUserChanged)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Throws ClassCastException if the host activity does not implement MoreFragmentListener, so
    // every host must implement it.
    listener = activity as MoreFragmentListener
  }

  /**
   * Opens the system's per-app notification settings by action string, passing this app's package
   * as the extra. FLAG_ACTIVITY_NEW_TASK starts it as its own task.
   */
  private fun openNotificationSettings() {
    val intent = Intent()
    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.putExtra("android.provider.extra.APP_PACKAGE", context?.packageName)
    startActivity(intent)
  }

  /**
   * Shows moreGuestUser and hides morePersonalDetails; updateSections picks this for a user whose
   * authenticated flag is false.
   */
  private fun showSignedInSections() {
    binding.secondInclude.moreGuestUser.makeVisible()
    binding.thirdInclude.morePersonalDetails.makeGone()
  }

  /**
   * Hides moreGuestUser and shows morePersonalDetails; updateSections picks this for an
   * authenticated user.
   */
  private fun showGuestSections() {
    binding.secondInclude.moreGuestUser.makeGone()
    binding.thirdInclude.morePersonalDetails.makeVisible()
  }

  /**
   * A null user changes nothing, so the layout's initial visibility stays until a non-null user is
   * emitted.
   */
  private fun updateSections(user: User?) {
    if (user != null) {
      if (user.authenticated) {
        showGuestSections()

      } else {
        showSignedInSections()
      }
    }
  }

  private fun onUserChanged(user: User?) {
    updateSections(user)
  }

  companion object {

    /**
     * No-argument factory, since the fragment reads no arguments.
     */
    fun create() = MoreFragment()
  }
}
