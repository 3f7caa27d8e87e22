/*
 * Fills in the contact form a guest sees before checkout and checks what is kept. An empty name
 * leaves the screen open with a cancelled result. A full form returns OK, and the customer read
 * back through the Koin CustomerRepository has its name joined from two fields and its phone
 * number stripped to digits.
 */
package com.cynolix.checkout

import android.app.Activity
import app.customer.CustomerRepository
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.pickupOrderWithTurkeySub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A guest gives name, phone and email before checkout; the form refuses an empty name. */
@RunWith(RobolectricTestRunner::class)
class ContactInfoActivityTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun guestContactInfoIsKeptAsTheLocalCustomer() {
        pickupOrderWithTurkeySub()
        val intent = ContactInfoActivity.createIntent(RuntimeEnvironment.getApplication(), true)
        val screen = Robolectric.buildActivity(ContactInfoActivity::class.java, intent).setup().get()
        // prefilled from the stored customer once the order session is known
        idleUntil { screen.binding.nameField.text == "Sam" }
        screen.binding.nameField.setText("")
        screen.binding.saveButton.performClick()
        // Saving with an empty name does not finish the screen, and the result stays at
        // RESULT_CANCELED.
        assertFalse(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)

        screen.binding.nameField.setText("Ann")
        // addressField holds the second half of the name here, so the stored customer's name
        // becomes "Ann Lee".
        screen.binding.addressField.setText("Lee")
        screen.binding.phoneField.setText("(856) 555-0123")
        screen.binding.emailField.setText("ann@example.com")
        screen.binding.saveButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val customers = GlobalContext.get().get<CustomerRepository>()
        // The customer is stored asynchronously, so the test polls until the stored name matches.
        idleUntil { await(customers.fetchCustomer()).name == "Ann Lee" }
        val customer = await(customers.fetchCustomer())
        // "(856) 555-0123" is stored as 8565550123, with the brackets, space and dash removed.
        assertEquals("8565550123", customer.phoneNumber)
        assertEquals("ann@example.com", customer.email)
    }
}
