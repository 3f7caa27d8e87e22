package app.checkout

import com.cynolix.api.models.APIMessage
import com.cynolix.utils.ApiException
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * Acts as a retry handler. Each error either schedules a resubscribe after 5 seconds or is
 * rethrown. There is no retry limit, so matching errors retry indefinitely.
 */
class OrderRetryPolicy : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        return errors.flatMap(retryOnOrderProcessedError)
    }

    /**
     * Retries after 5 seconds while the order is still processing (HTTP 202) or on non-API errors;
     * any other API error is passed on.
     */
    private val retryOnOrderProcessedError = Function<Throwable, Publisher<Long>> { error ->
        if (error is ApiException) {
            // Both the code and status 202 must match. ORDER_PROCESSING with any other status
            // fails at once.
            if (error.hasMessage(APIMessage.Code.ORDER_PROCESSING) && error.code == 202) {
                Flowable.timer(5, TimeUnit.SECONDS)
            } else {
                Flowable.error<Long>(error)
            }
        } else {
            Flowable.timer(5, TimeUnit.SECONDS)
        }
    }
}
