/*
 * Saves curbside vehicle details for a signed-in customer from the pickup-info screen and reads
 * them back through the repository from Koin. The form's fields are filled by their binding names,
 * and the test pins which detail each field carries.
 */
package com.cynolix.elvetro

import android.view.View
import app.elvetro.ElvetroPickupInfoRepository
import com.cynolix.api.models.ElvetroPickupDetails
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A signed-in customer gives the vehicle and phone the store looks for at curbside pickup. */
@RunWith(RobolectricTestRunner::class)
class ElvetroPickupInfoActivityTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun vehicleInfoIsKept() {
        signIn(server.backend)
        val screen = Robolectric.buildActivity(ElvetroPickupInfoActivity::class.java,
            ElvetroPickupInfoActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        // Typing starts only once the view bound as formLayout is gone.
        idleUntil { screen.binding.formLayout.visibility == View.GONE }
        // The fields bound as lastNameField, emailField and firstNameField carry the make, model
        // and colour, as the expected details below show.
        screen.binding.lastNameField.setText("Volvo")
        screen.binding.emailField.setText("V70")
        screen.binding.firstNameField.setText("Red")
        screen.binding.phoneField.setText("3025550123")
        screen.binding.saveButton.performClick()
        assertTrue(screen.isFinishing)
        val repository = GlobalContext.get().get<ElvetroPickupInfoRepository>()
        // The screen is already finishing on save, so the repository is polled until a make comes
        // back.
        idleUntil { await(repository.fetchPickupInfo()).make.isNotEmpty() }
        assertEquals(ElvetroPickupDetails(color = "Red", make = "Volvo", model = "V70", phoneNumber = "3025550123"),
            await(repository.fetchPickupInfo()))
    }
}
