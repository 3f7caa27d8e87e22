/*
 * Builds one shared Gson instance for the app's API models. A GsonBuilder is given a series of
 * pairs, each joining a model's nested code, type or status class (plus ZoneId) with a matching
 * adapter instance. The builder is then passed through GsonSetup.configure, and create is called
 * on its result. Callers share the single lazily created instance rather than building their own.
 */
package com.cynolix.app

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.cynolix.api.models.APIError
import com.cynolix.api.models.APIMessage
import com.cynolix.api.models.APIWarning
import com.cynolix.api.models.CategoryItem
import com.cynolix.api.models.CharityEventProfile
import com.cynolix.api.models.MarketingImage
import com.cynolix.api.models.OrderDetail
import com.cynolix.api.models.OrderSummary
import com.cynolix.api.models.PaymentDetail
import com.cynolix.api.models.StoreLocation
import com.cynolix.utils.gson.APIErrorCodeAdapter
import com.cynolix.utils.gson.APIMessageCodeAdapter
import com.cynolix.utils.gson.APIWarningCodeAdapter
import com.cynolix.utils.gson.CategoryItemTypeAdapter
import com.cynolix.utils.gson.CharityEventTypeAdapter
import com.cynolix.utils.gson.MarketingImageTypeAdapter
import com.cynolix.utils.gson.OrderDetailDispositionTypeAdapter
import com.cynolix.utils.gson.OrderSummaryDispositionTypeAdapter
import com.cynolix.utils.gson.PaymentDetailOrderPaymentTypeAdapter
import com.cynolix.utils.gson.PaymentDetailPaymentNameAdapter
import com.cynolix.utils.gson.StoreLocationAllowOrderingAdapter
import com.cynolix.utils.gson.StoreLocationStatusAdapter
import com.cynolix.utils.gson.ZoneIdAdapter
import gsonsetup.GsonSetup
import org.threeten.bp.ZoneId

object GsonProvider {

    /**
     * Built on first access. Kotlin's default lazy mode synchronizes initialization, so concurrent
     * first callers get the same instance and the builder chain runs once.
     */
    val gson: Gson by lazy {
        // GsonSetup.configure receives the builder after all the pairs are attached, and create is
        // called on whatever it returns. A new model type needing its own adapter needs another
        // pair in this chain.
        GsonSetup.configure(
            GsonBuilder()
                .c(
                    ZoneId::class.java,
                    ZoneIdAdapter()
                )
                .c(
                    APIError.Code::class.java,
                    APIErrorCodeAdapter()
                )
                .c(
                    APIMessage.Code::class.java,
                    APIMessageCodeAdapter()
                )
                .c(
                    APIWarning.Code::class.java,
                    APIWarningCodeAdapter()
                )
                .c(
                    CategoryItem.Type::class.java,
                    CategoryItemTypeAdapter()
                )
                .c(
                    CharityEventProfile.Type::class.java,
                    CharityEventTypeAdapter()
                )
                .c(
                    MarketingImage.Type::class.java,
                    MarketingImageTypeAdapter()
                )
                .c(
                    OrderDetail.DispositionType::class.java,
                    OrderDetailDispositionTypeAdapter()
                )
                .c(
                    OrderSummary.DispositionType::class.java,
                    OrderSummaryDispositionTypeAdapter()
                )
                .c(
                    PaymentDetail.OrderPaymentType::class.java,
                    PaymentDetailOrderPaymentTypeAdapter()
                )
                .c(
                    PaymentDetail.PaymentName::class.java,
                    PaymentDetailPaymentNameAdapter()
                )
                .c(
                    StoreLocation.Status::class.java,
                    StoreLocationStatusAdapter()
                )
                .c(
                    StoreLocation.AllowOrdering::class.java,
                    StoreLocationAllowOrderingAdapter()
                )
        ).create()
    }
}
