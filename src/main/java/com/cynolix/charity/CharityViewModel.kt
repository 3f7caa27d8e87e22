/*
 * Sends donation apply and removal requests through the cart repository for a charity screen and
 * exposes each outcome as an ApiResult on two separate LiveData streams. Each request is wrapped
 * in trackLoading, and its subscription is registered with addDisposable. On both success and
 * failure, an analytics event is recorded before the result reaches its state. The fragment reads
 * each result and then resets it with the matching clear method. Dates are also formatted for
 * display, as a today/tomorrow label or as month and day with an ordinal suffix.
 */
package com.cynolix.charity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.s_2
import com.cynolix.api.models.Donation
import com.cynolix.app.BaseViewModel
import com.cynolix.cart.CartRepository
import com.cynolix.utils.SimpleApiException
import com.seattleapplab.cynolix.R
import common.ApiResult
import common.isEqualToDay
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class CharityViewModel(
    private val cartRepository: CartRepository,
    private val charityAnalytics: CharityAnalytics
) : BaseViewModel() {
    private val mutableDonationState = s_2<ApiResult>()
    val donationState: LiveData<ApiResult> = mutableDonationState
    private val mutableRemovalState = s_2<ApiResult>()
    val removalState: LiveData<ApiResult> = mutableRemovalState

    fun clearDonationState() {
        mutableDonationState.l(null)
    }

    fun applyDonation(donation: Donation) {
        addDisposable(
            trackLoading(cartRepository.applyDonation(donation))
                .subscribeBy(
                    { error ->
                        Logger.logError(error, "Error applying donation")
                        // The wrapped exception feeds the analytics message and is also the value
                        // the state receives, so observers get it as the failure result.
                        val e = SimpleApiException(error)
                        charityAnalytics.trackDonationFailed(donation, e.concatErrorMessages())
                        mutableDonationState.l(e)
                    },
                    {
                        // Only the amount is tracked on success, so a round-up donation sent with
                        // a zero amount is logged as zero.
                        charityAnalytics.trackDonationApplied(donation.amount)
                        mutableDonationState.l(it)
                    }
                )
        )
    }

    /**
     * The suffix depends only on the day number, so 11, 12 and 13 fall to "th" while 21, 22 and 23
     * get "st", "nd" and "rd" (for example, 12 gives "May 12th" and 22 gives "May 22nd").
     */
    private fun appendOrdinalSuffix(dateString: String, dayOfMonth: Int) = when (dayOfMonth) {
        1, 21, 31 -> "st"
        2, 22 -> "nd"
        3, 23 -> "rd"
        else -> "th"
    }.let { dateString + it }

    // Return display format of the date. If the date is today or tomorrow, returns the matching string resource.
    // Otherwise returns the month and day with an ordinal suffix, e.g. "May 18th".
    fun formatDisplayDate(context: Context, date: ZonedDateTime): String {
        // "MMMM d" gives the full month name and an unpadded day, so the 18th of May becomes "May
        // 18" before the suffix turns it into "May 18th".
        val monthDayFormatter = DateTimeFormatter.ofPattern("MMMM d")
        // The current time is read once, so the today and tomorrow checks compare against the same
        // instant.
        val today = ZonedDateTime.now()

        return when {
            date isEqualToDay today -> context.getString(R.string.today)
            date isEqualToDay today.plusDays(1) -> context.getString(R.string.tomorrow)
            else -> date.format(monthDayFormatter).let { appendOrdinalSuffix(it, date.dayOfMonth) }
        }
    }

    // Formats the full month name of the given date.
    fun formatMonthName(date: ZonedDateTime): String =
        date.format(DateTimeFormatter.ofPattern("MMMM"))

    /**
     * This mirrors applyDonation but writes to the removal state, and its failure event carries
     * only the error message because no donation is involved.
     */
    fun removeDonation() {
        addDisposable(
            trackLoading(cartRepository.removeDonation())
                .subscribeBy(
                    { error ->
                        Logger.logError(error, "Error removing donation")
                        val e = SimpleApiException(error)
                        charityAnalytics.trackDonationRemovalFailed(e.concatErrorMessages())
                        mutableRemovalState.l(e)
                    },
                    {
                        charityAnalytics.trackDonationRemoved()
                        mutableRemovalState.l(it)
                    }
                )
        )
    }

    fun clearRemovalState() {
        mutableRemovalState.l(null)
    }
}
