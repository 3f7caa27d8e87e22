/*
 * Shows a form for a pickup vehicle's make, model and color plus a phone number, prefills it from
 * stored pickup details and the current user, and saves edits through ElvetroPickupInfoViewModel.
 * Both view models' LiveData feed onPickupDetailsLoaded and onUserLoaded, which store their value
 * and call bindPickupDetails, so prefilling goes through letIfBothNonNull with both stored values,
 * whichever arrives first. The user's authenticated flag also picks the visible layout. A
 * dataInitialized flag, carried across recreation in the saved-instance bundle, keeps the vehicle
 * fields from being refilled after the first fill. Saving validates every field, hands a new
 * details object to the view model and finishes with RESULT_OK.
 */
package com.cynolix.elvetro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.account.CurrentUserViewModel
import app.analytics.PastOrderDetailsProduct
import app.api.DebouncedClickListener
import app.api.createDoneActionListener
import app.api.hideKeyboard
import app.api.letIfBothNonNull
import app.api.makeGone
import app.api.makeVisible
import app.base.BaseMessageActivity
import app.elvetro.ElvetroPickupInfoViewModel
import app.res.TextIds
import app.ui.binding.ProfileEditBinding
import com.cynolix.api.models.ElvetroPickupDetails
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.User
import org.koin.androidx.viewmodel.ext.android.viewModel

class ElvetroPickupInfoActivity : BaseMessageActivity() {

    companion object {

        private const val IS_CONTINUE_KEY = "IS_CONTINUE_KEY"
        private const val DATA_INIT_KEY = "DATA_INIT_KEY"

        /**
         * Passing true relabels the save button with the continue text; readContinueExtra reads
         * this extra and defaults to false when it is absent.
         */
        fun createIntent(context: Context, isContinue: Boolean): Intent {
            val intent = Intent(context, ElvetroPickupInfoActivity::class.java)
            intent.putExtra(IS_CONTINUE_KEY, isContinue)
            return intent
        }

        private fun ElvetroPickupInfoActivity.readContinueExtra(): Boolean =
            intent.getBooleanExtra(IS_CONTINUE_KEY, false)

        private fun ElvetroPickupInfoActivity.prefillForm(info: ElvetroPickupDetails, user: User) {
            // The stored pickup phone wins, an empty one falls back to the user's phone, and a
            // null user phone gives an empty string, so "" with null yields "".
            val phoneNumber = if (info.phoneNumber.isNotEmpty()) info.phoneNumber else user.phoneNumber ?: ""

            // Vehicle fields are filled only once so restored user input is not overwritten
            if (!dataInitialized) {
                // The make goes into lastNameField, the model into emailField and the color into
                // firstNameField; submitDetails reads them back with the same pairing, so both
                // places must change together.
                binding.lastNameField.setText(info.make)
                binding.emailField.setText(info.model)
                binding.firstNameField.setText(info.color)
                dataInitialized = true
            }

            // Only a blank phone field is written, so a number already typed or restored survives
            // later user or details updates.
            if (binding.phoneField.getText().isBlank()) {
                binding.phoneField.setText(phoneNumber)
            }
        }

        // --- Observers ---

        private fun ElvetroPickupInfoActivity.onPickupDetailsChanged(result: ElvetroPickupDetails?) {
            onPickupDetailsLoaded(result!!)
        }

        private fun ElvetroPickupInfoActivity.onUserChanged(result: User?) {
            onUserLoaded(result!!)
        }

        // --- Listeners ---

        private fun ElvetroPickupInfoActivity.openSignIn(@Suppress("UNUSED_PARAMETER") v: View?) {
            startActivity(SignInActivity.createIntent(this))
        }

        private fun ElvetroPickupInfoActivity.openSignUp(@Suppress("UNUSED_PARAMETER") v: View?) {
            startActivity(SignUpActivity.createIntent(this))
        }

        private val ProfileEditBinding.hideKeyboardOnDone: () -> Unit
            get() = { contentLayout.hideKeyboard() }

        private fun ElvetroPickupInfoActivity.submitDetails() {
            if (isFormValid())
            {
                val lastName = binding.lastNameField.getText().trim().toString()
                val email    = binding.emailField.getText().trim().toString()
                val firstName = binding.firstNameField.getText().trim().toString()
                val phoneText = binding.phoneField.getStrippedValue()
                // Each field maps back to the property it was prefilled from, keeping the pairing
                // used in prefillForm.
                val details = ElvetroPickupDetails(
                    color = firstName,
                    make = lastName,
                    model = email,
                    phoneNumber = phoneText
                )
                pickupViewModel.updatePickupInfo(elvetroPickup = details)

                // The result is set before finish so the launching screen receives RESULT_OK; when
                // validation fails neither happens and the form stays open.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    }

    private val userViewModel : CurrentUserViewModel by viewModel()
    private val pickupViewModel : ElvetroPickupInfoViewModel by viewModel()

    private var elvetroPickupDetails : ElvetroPickupDetails? = null
    private var user : User? = null

    /**
     * False means the vehicle fields have not been filled yet; onSaveInstanceState stores it and
     * onCreate restores it.
     */
    private var dataInitialized = false

    private val isContinue: Boolean by lazy { readContinueExtra() }

    override val screenName = PastOrderDetailsProduct()

    lateinit var binding: ProfileEditBinding

    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

            // Restored before the observers are registered so the first delivered values see the
            // right flag; a fresh start has no bundle and gets false.
            dataInitialized = savedInstanceState?.getBoolean(DATA_INIT_KEY) ?: false

            pickupViewModel.pickupInfo
                .observe(this) { result -> onPickupDetailsChanged(result) }

            userViewModel.user
                .observe(this) { result -> onUserChanged(result) }

            // The cancel button opens sign-in and the confirm button opens sign-up, each behind
            // DebouncedClickListener.
            binding.cancelButton.setOnClickListener(DebouncedClickListener { view -> openSignIn(view) })
            binding.confirmButton.setOnClickListener(DebouncedClickListener { view -> openSignUp(view) })

            // The phone field's done action hides the keyboard through hideKeyboardOnDone instead
            // of submitting.
            binding.phoneField.setOnEditorActionListener(createDoneActionListener(binding.hideKeyboardOnDone))
            binding.saveButton.setOnClickListener { submitDetails() }

            if (isContinue)
                binding.saveButton.setText(getString(TextIds.continueLabel))
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(DATA_INIT_KEY, dataInitialized)
    }

    private fun onPickupDetailsLoaded(pickupDetails: ElvetroPickupDetails) {
        elvetroPickupDetails = pickupDetails
        bindPickupDetails()
    }

    private fun onUserLoaded(user: User) {
        this.user = user
        bindPickupDetails()
        // Only a user update refreshes visibility, because it depends on nothing but the user's
        // authenticated flag.
        updateViewVisibility()
    }

    // --- Helpers ---

    private fun isFormValid(): Boolean {
        // Run validation on every field first so all errors are shown at once
        binding.lastNameField.validate()
        binding.emailField.validate()
        binding.firstNameField.validate()
        binding.phoneField.validate()

        // Every validate call has already run above, so this short-circuiting chain only combines
        // the four results.
        return binding.lastNameField.isValid() && binding.emailField.isValid() && binding.firstNameField.isValid()
                && binding.phoneField.isValid()
    }

    private fun bindPickupDetails() {
        letIfBothNonNull(elvetroPickupDetails, user) { info, user -> prefillForm(info, user) }
    }

    private fun updateViewVisibility() {
        // Nothing changes until a user has been received.
        val user = user ?: return
        // Authenticated users see rowLayout and the save button; others see formLayout instead,
        // with the save button hidden.
        if (user.authenticated) {
            binding.rowLayout.makeVisible()
            binding.formLayout.makeGone()
            binding.saveButton.makeVisible()
        } else {
            binding.rowLayout.makeGone()
            binding.formLayout.makeVisible()
            binding.saveButton.makeGone()
        }
    }

}
