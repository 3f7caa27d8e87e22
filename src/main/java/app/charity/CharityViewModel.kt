/*
 * Runs donation and removal requests for the charity sheet and formats the dates it shows. donate
 * and removeDonation subscribe to the cart repository, record analytics, and post either the
 * response or a SimpleApiException into a LiveData of their own, so observers get success and
 * failure on one stream. Each LiveData keeps its last value, so an observer must call the matching
 * clear method once it has handled a result. The date helpers need a Context only for the Today
 * and Tomorrow texts.
 */
package app.charity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.cynolix.utils.SimpleApiException
import app.api.SimpleApiResponse
import app.api.isSameDay
import app.base.BaseViewModel
import app.res.TextIds
import com.cynolix.api.models.Donation
import com.cynolix.cart.CartRepository2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import android.content.Context
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class CharityViewModel(
    private val cartRepository: CartRepository2,
    private val charityAnalytics: DonationAnalytics
) : BaseViewModel()
{
    private val donationResult = MutableLiveData<ApiResult?>()
    val donationResultLive: LiveData<ApiResult?> = donationResult

    private val removeResult = MutableLiveData<ApiResult?>()
    val removeResultLive: LiveData<ApiResult?> = removeResult

    fun clearDonationResult()
    {
        donationResult.value = null
    }

    /**
     * Results are observed on the main thread because the callbacks set LiveData values directly
     * through value.
     */
    fun donate(donation: Donation)
    {
        addDisposable(cartRepository.applyDonation(donation)
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(
            onSuccess = { onDonationSuccess(donation, it) },
            onError = { onDonationError(donation, it)})
        )
    }

    /**
     * Example: day 21 yields March 21st, while day 12 falls to else and yields March 12th.
     */
    private fun addOrdinalSuffix(text: String, day: Int): String
    {
        // English ordinal suffix for a day of the month
        val suffix = when (day) {
            1, 21, 31 -> "st"
            2, 22 -> "nd"
            3, 23 -> "rd"
            else -> "th"
        }
        return "$text$suffix"
    }

    private fun onDonationError(donation: Donation, it: Throwable)
    {
        Timber.d(it, "Error applying donation")

        // Wrapping turns any Throwable into an ApiResult, so it fits the same LiveData as a
        // successful response.
        val error = SimpleApiException(it)
        charityAnalytics.trackDonation(donation, error.concatErrorMessages())

        donationResult.value = error
    }

    private fun onDonationSuccess(donation: Donation, result: SimpleApiResponse)
    {
        // The amount is reported on success, and a round-up reports zero.
        charityAnalytics.trackCustomAmount(donation.amount)
        donationResult.value = result
    }

    private fun onRemoveError(it: Throwable)
    {
        Timber.d(it, "Error removing donation")

        val error = SimpleApiException(it)
        charityAnalytics.trackSkip(error.concatErrorMessages())
        removeResult.value = error

    }

    /**
     * A successful removal is tracked through trackDonationSubmit, and a failed one through
     * trackSkip.
     */
    private fun onRemoveSuccess(result: SimpleApiResponse)
    {
        charityAnalytics.trackDonationSubmit()
        removeResult.value = result
    }

    /**
     * Returns the Today or Tomorrow string when date matches now or now plus one day under
     * isSameDay; any other date on the 21st of March becomes March 21st. Month names follow the
     * default locale, but the suffix is always English.
     */
    fun formatEventDate(context: Context, date: ZonedDateTime): String
    {
        val dateFormat = DateTimeFormatter.ofPattern("MMMM d")
        val now = ZonedDateTime.now()

        return if (date.isSameDay(now)) {
            context.getString(TextIds.eventToday)
        } else if (date.isSameDay(now.plusDays(1))) {
            context.getString(TextIds.eventTomorrow)
        } else {
            val text = date.format(dateFormat)
            addOrdinalSuffix(text, day = date.dayOfMonth)
        }
    }

    fun formatMonth(date: ZonedDateTime): String
    {
        val dateFormat = DateTimeFormatter.ofPattern("MMMM") // "March"
        return date.format(dateFormat)
    }

    fun removeDonation()
    {
        addDisposable(cartRepository.removeDonation()
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(
                onSuccess = { onRemoveSuccess(it) },
                onError = { onRemoveError(it)}
            )
        )
    }

    fun clearRemoveResult()
    {
        removeResult.value = null
    }
}
