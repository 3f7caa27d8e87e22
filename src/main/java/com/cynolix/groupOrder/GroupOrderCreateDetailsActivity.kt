/*
 * Lets a user set up a group order. The group size is bounded by 2 below and by the intent's
 * maximum above, and name and phone fields are filled from the observed customer. A valid form
 * opens the confirmation screen with those values and the store. The size lives in peopleCount,
 * and each change goes through updateSizeButtons to refresh the label and buttons. Result code 101
 * from the confirmation screen and 100 from the subtitle link are handed back to whoever started
 * this screen.
 */
package com.cynolix.groupOrder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import app.analytics.GroupOrderCreateDetailsScreen
import app.api.disable
import app.api.enable
import app.base.BaseMessageActivity
import app.groupOrder.GroupOrderViewModel
import app.res.R
import app.ui.binding.ActivityGroupOrderCreateDetailsBinding
import com.cynolix.api.models.Customer
import com.cynolix.stores.Store
import kotlin.math.round
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupOrderCreateDetailsActivity : BaseMessageActivity() {
    private val stateHolder = GroupOrderCreateDetailsScreen()
    private val viewModel: GroupOrderViewModel by viewModel()
    /**
     * Falls back to 0 when the extra is missing, which sets the starting size to 0 and disables
     * both buttons.
     */
    private val maxPeople: Int by lazy {
        intent.getIntExtra("MAX_PEOPLE_KEY", 0)
    }
    private val store: Store? by lazy {
        intent.getParcelableExtra<Store>("STORE_KEY")
    }

    private var peopleCount = 0

    override val screenName: GroupOrderCreateDetailsScreen
        get() = stateHolder

    /**
     * Code 101 from the confirmation screen is passed back unchanged with its data and this screen
     * closes too; any other result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 101) {
            setResult(resultCode, data)
            finish()
        }
    }

    lateinit var binding: ActivityGroupOrderCreateDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGroupOrderCreateDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.sectionTitle.setText(resources.getString(R.string.group_order_max_people, maxPeople))
        // Start halfway between nothing and the allowed maximum
        peopleCount = round(maxPeople / 2.0f).toInt()
        updateSizeButtons()

        viewModel.customer.observe(this) { customer: Customer? ->
            fillCustomerDetails(
                customer!!
            )
        }

        // The count changes here without a bound check; updateSizeButtons then disables whichever
        // button would leave the 2..maxPeople range.
        binding.decreaseSizeButton.setOnClickListener {
            peopleCount--
            updateSizeButtons()
        }

        binding.increaseSizeButton.setOnClickListener {
            peopleCount++
            updateSizeButtons()
        }

        binding.subtitleText.setOnClickListener {
            // 100 tells the caller the user took the subtitle link instead of continuing; no data
            // is attached.
            setResult(100)
            finish()
        }

        binding.primaryButton.setOnClickListener { this.proceedToConfirmation() }
    }

    private fun proceedToConfirmation() {
        if (this.validateInputs()) {
            val groupName = binding.groupNameField.text.trim().toString()
            val firstName = binding.firstNameField.text.trim().toString()
            val lastName = binding.lastNameField.text.trim().toString()
            val phoneNumber = binding.phoneNumberField.strippedValue

            // Request code 0 is not checked on return; onActivityResult acts on the result code
            // alone.
            startActivityForResult(
                GroupOrderConfirmationActivity.createIntent(
                    this@GroupOrderCreateDetailsActivity,
                    peopleCount,
                    groupName,
                    firstName,
                    lastName,
                    phoneNumber,
                    store
                ), 0
            )
        }
    }

    /**
     * Splits the name at its first space: "Ana Maria Lopez" gives first "Ana" and last "Maria
     * Lopez". A single word fills only the first name and leaves the last name empty.
     */
    private fun fillCustomerDetails(customer: Customer) {
        binding.firstNameField.setText(customer.name.substringBefore(" "))
        binding.lastNameField.setText(customer.name.substringAfter(" ", ""))
        binding.phoneNumberField.setText(customer.phoneNumber)
    }

    private fun validateInputs(): Boolean {
        // Every field is validated before any isValid is read, so the short-circuiting chain below
        // never leaves a field unvalidated.
        binding.groupNameField.validate()
        binding.firstNameField.validate()
        binding.lastNameField.validate()
        binding.phoneNumberField.validate()

        return binding.groupNameField.isValid() && binding.firstNameField.isValid() && binding.lastNameField.isValid() && binding.phoneNumberField.isValid()
    }

    private fun updateSizeButtons() {
        binding.footerText.setText(peopleCount.toString())

        val decreaseSizeButton: AppCompatImageView = binding.decreaseSizeButton
        // The checks use <= and >= rather than equality, so an out-of-range size, such as 0 from a
        // missing extra, disables the button pointing further out.
        if (peopleCount <= 2) {
            decreaseSizeButton.disable()
        } else {
            decreaseSizeButton.enable()
        }

        val increaseSizeButton: AppCompatImageView = binding.increaseSizeButton
        if (peopleCount >= maxPeople) {
            increaseSizeButton.disable()
        } else {
            increaseSizeButton.enable()
        }
    }

    companion object {
        /**
         * These extra keys must match the ones read lazily by maxPeople and store.
         */
        fun createIntent(context: Context, maxPeople: Int, store: Store? = null): Intent {
            val intent =
                Intent(context, GroupOrderCreateDetailsActivity::class.java)
            intent.putExtra("MAX_PEOPLE_KEY", maxPeople)
            intent.putExtra("STORE_KEY", store)
            return intent
        }
    }
}
