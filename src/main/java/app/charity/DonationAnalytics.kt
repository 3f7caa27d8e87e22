/*
 * Records charity donation analytics by keeping the chosen charity name, round-up flag and amount
 * in AnalyticsDataStorage and reading them back when events are built. trackCharitySelected stores
 * the name that later events read, so it should run first. The methods that store an amount decide
 * which event trackDonationSubmit later sends, and trackDonationSubmit clears the stored donation
 * afterwards.
 */
package app.charity

import app.analytics.AnalyticsDataStorage
import app.analytics.AnalyticsManager
import app.analytics.CharitableDonationFailed
import app.analytics.CharitableDonationRemoved
import app.analytics.CharitableDonationSelected
import app.analytics.CharitableDonationSkipped
import app.analytics.RoundUpRemovedEvent
import com.cynolix.api.models.Donation
import com.cynolix.charity.Charity
import java.math.BigDecimal

class DonationAnalytics(
    private val analytics: AnalyticsManager,
    private val analyticsDataStorage: AnalyticsDataStorage,
) {

    fun trackCharitySelected(charity: Charity) {
        analyticsDataStorage.setCharityName(charity.charityName)
    }

    fun trackCustomAmount(donationAmount: BigDecimal) {
        // A custom amount is never round-up, so the flag is reset before the amount is stored.
        analyticsDataStorage.setCharityRoundUp(false)
        analyticsDataStorage.setCharityDonation(donationAmount)
        analytics.trackEvent(
            CharitableDonationSelected(
                charityName = analyticsDataStorage.getCharityName(),
                amount = donationAmount,
            ),
        )
    }

    fun trackDonation(donation: Donation, reason: String) {
        // For example, a ROUND_UP donation of zero stores true and 0, so a later
        // trackDonationSubmit sends RoundUpRemovedEvent.
        analyticsDataStorage.setCharityRoundUp(donation.type == Donation.Type.ROUND_UP)
        analyticsDataStorage.setCharityDonation(donation.amount)
        analytics.trackEvent(
            CharitableDonationFailed(
                charityName = analyticsDataStorage.getCharityName(),
                amount = donation.amount,
                reason = reason,
            ),
        )
    }

    fun trackSkip(reason: String) {
        analytics.trackEvent(CharitableDonationSkipped(reason = reason))
    }

    fun trackDonationSubmit() {
        val charityName = analyticsDataStorage.getCharityName()
        val charityDonation = analyticsDataStorage.getCharityDonation()
        // The stored flag picks the event: the round-up event carries only the name, while the
        // other event also includes the stored amount.
        if (analyticsDataStorage.isCharityRoundUp()) {
            analytics.trackEvent(RoundUpRemovedEvent(charityName = charityName))
        } else {
            analytics.trackEvent(
                CharitableDonationRemoved(
                    charityName = charityName,
                    amount = charityDonation,
                ),
            )
        }
        analyticsDataStorage.clearCharityDonation()
    }
}
