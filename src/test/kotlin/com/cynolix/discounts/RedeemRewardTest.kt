/*
 * Drives the checkout screen of a signed-in customer with a pickup sub in the cart, first adding a
 * reward from the rewards sheet and then removing it from the payment summary. Each step is
 * checked both on screen and in the cart, which rewardIds reads from the local backend through
 * CartRepository.
 */
package com.cynolix.discounts

import android.view.View
import android.view.ViewGroup
import com.cynolix.cart.CartRepository
import com.cynolix.checkout.CheckoutState
import com.cynolix.checkout.RemoveRewardDialog
import com.cynolix.rewards.RedeemRewardsFragment
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.pickupOrderWithTurkeySub
import com.cynolix.testing.signIn
import com.cynolix.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** A signed-in customer redeems points for a reward from the checkout's payment summary, and removes it. */
@RunWith(RobolectricTestRunner::class)
class RedeemRewardTest {
    @get:Rule val server = LocalBackendRule()

    /**
     * Blocks on the cart fetched through the repository from Koin and lists the ids of its applied
     * rewards; a cart with no applied rewards gives an empty list rather than null.
     */
    private fun rewardIds() = await(GlobalContext.get().get<CartRepository>().getCart()).appliedRewards.orEmpty().map { it.rewardId }

    @Test
    fun rewardChosenFromTheListIsAddedToTheCartAndRemoved() {
        signIn(server.backend)
        pickupOrderWithTurkeySub()
        val checkout = CheckoutState.openCheckout()
        val addReward = checkout.requireViewById<View>(app.res.R.id.addRewardButton)
        // 250 points: the cookie (50) and the chips and drink (120) are within reach, the sub (300) is not
        idleUntil { addReward.isShown }
        addReward.tap()
        val sheet = checkout.supportFragmentManager.fragments.filterIsInstance<RedeemRewardsFragment>().single()
        val options = sheet.binding.rewardsOptions
        // The two options match the two rewards within the customer's points.
        idleUntil { options.childCount == 2 }
        options.getChildAt(0).requireViewById<View>(app.res.R.id.rewardContainer).tap()
        // Tapping the first option's container adds reward 1 to the cart on the backend.
        idleUntil { rewardIds() == listOf(1) }

        // the reward's row in the summary removes it after asking
        val rows = checkout.requireViewById<ViewGroup>(app.res.R.id.rewardListLayout)
        idleUntil { rows.childCount == 1 }
        rows.getChildAt(0).requireViewById<View>(res.ResourceIds.imageRowIcon).tap()
        val dialog = checkout.supportFragmentManager.fragments.filterIsInstance<RemoveRewardDialog>().single()
        // The negative button is the one that confirms the removal here; the wait below passes
        // only once the cart has no rewards left.
        dialog.requireView().requireViewById<View>(app.res.R.id.negative_button).tap()
        idleUntil { rewardIds().isEmpty() }
        assertEquals(0, rows.childCount)
    }
}
