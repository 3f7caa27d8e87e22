/*
 * Screen that collects a name, phone and email for an order and prefills them from the
 * CustomerViewModel customer once both that customer and the OrderSessionViewModel session have
 * arrived. Each observer stores its value and calls refreshContent, which binds only when both are
 * present; the order type then picks the note text. On save, the fields are validated and
 * recombined into a Customer passed to setCustomer, and the activity finishes with RESULT_OK. A
 * dataInitialized flag, kept across recreation, stops repeated prefills from overwriting edits. It
 * is cleared when the user leaves for sign-in or sign-up, so the fields refill afterward.
 */
package com.cynolix.checkout

import app.analytics.ContactInfoScreen
import app.analytics.SignInEvent
import app.analytics.SignUpEvent
import app.api.DebouncedClickListener
import app.api.applyBrandNameSpan
import app.api.createDoneActionListener
import app.api.hideKeyboard
import app.api.letIfBothNonNull
import app.api.makeGone
import app.api.makeVisible
import app.base.BaseMessageActivity
import app.checkout.CustomerViewModel
import app.ui.binding.AccountDetailsBinding
import app.ordersession.OrderSessionViewModel
import app.res.TextIds
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cynolix.api.models.Customer
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.User
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactInfoActivity : BaseMessageActivity() {
    private val viewModel by viewModel<CustomerViewModel>()
    private val orderSessionViewModel by viewModel<OrderSessionViewModel>()
    /**
     * True once the fields have been prefilled; it is saved in the instance state so a recreated
     * activity does not prefill again over the user's input.
     */
    private var dataInitialized = false
    private var orderSession: OrderSession? = null
    private var customer: Customer? = null
    lateinit var binding: AccountDetailsBinding
    /**
     * Read lazily from the launch intent and false when the extra is missing, which keeps the save
     * button's default label.
     */
    private val isContinueFlow by lazy { readContinueExtra() }

    override val screenName = ContactInfoScreen()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // On first launch there is no bundle, so the flag starts false and the first bindContent
        // prefills the fields.
        dataInitialized = savedInstanceState?.getBoolean(DATA_INIT_KEY) ?: false

        viewModel.userData.observe(this) { handleUserChanged(it) }
        viewModel.customerData.observe(this) { handleCustomerLoaded(it!!) }
        orderSessionViewModel.session.observe(this) { handleOrderSessionLoaded(it!!) }

        binding.saveButton.setOnClickListener { onContinueClicked(it) }
        if (isContinueFlow) binding.saveButton.setText(getString(TextIds.continueLabel))

        binding.emailField.setOnEditorActionListener(createDoneActionListener { hideKeyboardOnDone(binding) })

        binding.footerText.applyBrandNameSpan(getString(TextIds.joinProgramLabel))
        binding.cancelButton.setOnClickListener(DebouncedClickListener { onSignInClicked(it) })
        binding.submitButton.setOnClickListener(DebouncedClickListener { onSignUpClicked(it) })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(DATA_INIT_KEY, dataInitialized)
    }

    private fun handleUserChanged(user: User?) {
        updateLoginSection(user)
    }

    private fun handleCustomerLoaded(customer: Customer) {
        this.customer = customer
        refreshContent()
    }

    private fun handleOrderSessionLoaded(session: OrderSession) {
        this.orderSession = session
        refreshContent()
    }

    private fun updateLoginSection(user: User?) {
        // Only an authenticated user hides the sign-in and sign-up row; a null user leaves it
        // shown.
        if ((user?.authenticated == true)) {
            binding.bottomRow.makeGone()
        } else {
            binding.bottomRow.makeVisible()
        }
    }

    /**
     * validate runs on all four fields before any isValid check, so every invalid field shows its
     * state at once instead of stopping at the first.
     */
    private fun validateFields(): Boolean {
        binding.nameField.validate()
        binding.addressField.validate()
        binding.phoneField.validate()
        binding.emailField.validate()
        return (binding.nameField.isValid() &&
                binding.addressField.isValid() &&
                binding.phoneField.isValid() &&
                binding.emailField.isValid())
    }

    private fun hideKeyboardOnDone(binding: AccountDetailsBinding) {
        binding.rootLayout.hideKeyboard()
    }

    private fun onSignInClicked(v: View) {
        val intent = SignInActivity.createIntent(this)
        tracker.trackEvent(SignInEvent())
        startActivity(intent)
        // Cleared so that, when the user comes back and a new customer arrives, bindContent fills
        // the fields again.
        dataInitialized = false
    }

    private fun onSignUpClicked(v: View) {
        val intent = SignUpActivity.createIntent(this)
        tracker.trackEvent(SignUpEvent())
        startActivity(intent)
        dataInitialized = false
    }

    private fun onContinueClicked(v: View) {
        submitContactInfo()
    }

    private fun submitContactInfo() {
        // Returns with no result set when any field is invalid, which keeps the user on this
        // screen.
        if (!validateFields()) return
        // Joins the two fields with one space, so "Ana" and "Lopez" become "Ana Lopez".
        // bindContent later splits at the first space, so "Ana Maria" in the first field comes
        // back as "Ana" and "Maria Lopez".
        val name: String = binding.nameField.text.trim().toString() + " " + binding.addressField.text.trim().toString()
        val phone = binding.phoneField.strippedValue
        // A blank email becomes null rather than an empty string.
        val email = binding.emailField.text.trim().toString().takeIf { it.isNotBlank() }
        val customer = Customer(name, phone, email)
        viewModel.setCustomer(customer)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun refreshContent() {
        val customer = this.customer
        val orderSession = this.orderSession
        // Nothing happens until both values are set; whichever arrives last triggers the bind.
        letIfBothNonNull(customer, orderSession) { customer, orderSession ->
            bindContent(customer, orderSession)
        }
    }

    private fun bindContent(customer: Customer, orderSession: OrderSession) {
        // Prefill the fields only once so later updates don't overwrite the user's edits
        if (!dataInitialized) {
            binding.nameField.setText(customer.name.substringBefore(" "))
            // The empty default leaves the second field blank when the name has no space, e.g.
            // "Ana".
            binding.addressField.setText(customer.name.substringAfter(" ", ""))
            binding.phoneField.setText(customer.phoneNumber)
            binding.emailField.setText(customer.email ?: "")
            dataInitialized = true
        }

        // This runs on every bind, not only the first, so a changed order type updates the note.
        when (orderSession.orderType) {
            OrderType.DELIVERY -> binding.noteText.setText(TextIds.deliveryContactNote)
            OrderType.PICKUP -> binding.noteText.setText(TextIds.pickupContactNote)
            OrderType.ELVETRO -> binding.noteText.setText(TextIds.elvetroContactNote)
            OrderType.WINDOW -> binding.noteText.setText(TextIds.windowContactNote)
        }
    }

    companion object {
        private const val IS_CONTINUE_EXTRA = "IS_CONTINUE_EXTRA"
        private const val DATA_INIT_KEY = "DATA_INIT_KEY"

        /**
         * When isContinue is true, the save button shows the continue label instead of its default
         * text.
         */
        fun createIntent(context: Context, isContinue: Boolean): Intent {
            val intent = Intent(context, ContactInfoActivity::class.java)
            intent.putExtra(IS_CONTINUE_EXTRA, isContinue)
            return intent
        }
    }

    private fun readContinueExtra(): Boolean {
        return intent.getBooleanExtra(IS_CONTINUE_EXTRA, false)
    }
}
