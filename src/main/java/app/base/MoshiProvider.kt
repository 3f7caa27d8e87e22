/*
 * Holds one process-wide Moshi instance, built the first time moshi is read. It carries adapters
 * for dates and times, BigDecimal, UUID and the API's code and type values. NetworkModule's
 * document adapter and RetrofitModule's converter both read it, so all of them parse JSON with the
 * same adapter set.
 */
package app.base

import com.cynolix.utils.moshi.APIErrorCodeAdapter
import com.cynolix.utils.moshi.APIMessageCodeAdapter
import com.cynolix.utils.moshi.APIWarningCodeAdapter
import com.cynolix.utils.moshi.BigDecimalAdapter
import com.cynolix.utils.moshi.CategoryItemTypeAdapter
import com.cynolix.utils.moshi.CharityEventTypeAdapter
import com.cynolix.utils.moshi.LocalDateAdapter
import com.cynolix.utils.moshi.LocalTimeAdapter
import com.cynolix.utils.moshi.MonthDayAdapter
import com.cynolix.utils.moshi.OrderDetailDispositionTypeAdapter
import com.cynolix.utils.moshi.OrderSummaryDispositionTypeAdapter
import com.cynolix.utils.moshi.PaymentDetailOrderPaymentTypeAdapter
import com.cynolix.utils.moshi.PaymentDetailPaymentNameAdapter
import com.cynolix.utils.moshi.StoreLocationAllowOrderingAdapter
import com.cynolix.utils.moshi.StoreLocationStatusAdapter
import com.cynolix.utils.moshi.UUIDAdapter
import com.cynolix.utils.moshi.ZoneIdAdapter
import com.cynolix.utils.moshi.ZonedDateTimeAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object MoshiProvider {
    /**
     * Adapters added with add() take precedence in registration order. KotlinJsonAdapterFactory
     * comes after all of them, so it handles only types no listed adapter claims, using reflection
     * on Kotlin classes.
     */
    private fun buildMoshi(): Moshi = Moshi.Builder()
        .add(APIErrorCodeAdapter())
        .add(APIMessageCodeAdapter())
        .add(APIWarningCodeAdapter())
        .add(BigDecimalAdapter())
        .add(CategoryItemTypeAdapter())
        .add(CharityEventTypeAdapter())
        .add(LocalDateAdapter())
        .add(LocalTimeAdapter())
        .add(MonthDayAdapter())
        .add(OrderDetailDispositionTypeAdapter())
        .add(OrderSummaryDispositionTypeAdapter())
        .add(PaymentDetailOrderPaymentTypeAdapter())
        .add(PaymentDetailPaymentNameAdapter())
        .add(StoreLocationAllowOrderingAdapter())
        .add(StoreLocationStatusAdapter())
        .add(UUIDAdapter())
        .add(ZonedDateTimeAdapter())
        .add(ZoneIdAdapter())
        .addLast(KotlinJsonAdapterFactory())
        .build()

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads build only one instance,
     * and every later read returns that same object.
     */
    private val moshiLazy = lazy { buildMoshi() }
    val moshi: Moshi get() = moshiLazy.value
}
