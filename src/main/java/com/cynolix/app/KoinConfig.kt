package com.cynolix.app

import android.content.Context
import com.cynolix.authentication.authenticationModule
import com.cynolix.cart.cartModule
import com.cynolix.checkout.checkoutModule
import com.cynolix.customer.customerModule
import com.cynolix.delivery.deliveryModule
import com.cynolix.main.mainModule
import com.cynolix.monitoring.monitoringModule
import com.cynolix.payments.savedPaymentModule
import com.cynolix.points.pointsModule
import com.cynolix.profile.profileModule
import com.cynolix.reference.referenceDataModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import timber.log.Timber

/**
 * Holds the Koin module list and logger that start uses.
 */
class KoinConfig {
    companion object {
        /**
         * Every module whose definitions are resolved with get() must be in this list or in
         * AppModules' list. The HTTP stack (OkHttpClient, Retrofit, server URL) comes from the
         * app.base modules there, and the interceptors need their definitions registered too.
         */
        private val modules =
            listOf(
                applicationModule,
                authenticationModule,
                cartModule,
                checkoutModule,
                customerModule,
                deliveryModule,
                mainModule,
                monitoringModule,
                pointsModule,
                profileModule,
                referenceDataModule,
                savedPaymentModule,
            )

        /**
         * Forwards Koin messages by level. Any level other than DEBUG, ERROR or INFO, such as
         * WARNING, is dropped.
         */
        private object KoinLogger : Logger() {
            override fun display(
                level: Level,
                msg: String,
            ) {
                when (level) {
                    Level.DEBUG -> Timber.d(msg)
                    Level.ERROR -> Timber.e(msg)
                    Level.INFO -> Timber.i(msg)
                    else -> {}
                }
            }
        }

        /**
         * The logger is set before the module list is passed in, so messages from that step go
         * through KoinLogger. androidContext makes context available to definitions through get().
         */
        fun start(context: Context) {
            startKoin {
                logger(KoinLogger)

                // The com.cynolix modules and the app.* modules are two halves of one list.
                modules(modules + AppModules.modules())

                androidContext(context)
            }
        }

        fun stop() {
            stopKoin()
        }
    }
}
