package com.cynolix.app

import android.content.Context

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.module.Module

import timber.log.Timber

/**
 * Abstract so it is never created. Everything lives in the companion.
 */
abstract class AppModules {

    companion object {

        @JvmStatic
        fun modules(): List<Module> = baseModules

        /**
         * Every module listed here is loaded together at start.
         */
        private val baseModules: List<Module> = listOf(
            base.appModule,
            account.accountModule,
            cart.checkoutModule,
            charity.charityModule,
            checkout.checkoutModule,
            elvetro.elvetroModule,
            customer.customerModule,
            delivery2.deliveryModule,
            ordersession.orderSessionModule,
            favorites.favoritesModule,
            giftcards.giftCardModule,
            googlepay.googlePayModule,
            location.locationModule,
            navigation.navigationModule,
            marketing.marketingModule,
            di.diModule,
            tracking.trackingModule,
            base.networkModule,
            ordering.orderingModule,
            pastorders.pastOrdersModule,
            pastorderdetails.pastOrderDetailsModule,
            viewmodels.viewModelModule,
            provider.providerModule,
            reorder.reorderModule,
            base.retrofitModule,
            rewards.rewardsModule,
            sydanix.sydaNixModule,
            lastpayment.lastPaymentModule,
            base.storageModule,
            storage.storageModule,
            delivery.deliveryModule,
            lastpayment.paymentModule,
            upsell.upsellModule,
            api.cartModule,
            welcome.welcomeModule,
            groupOrder.groupOrderModule
        )

        /**
         * Koin keeps one global instance, so calling this again before stop throws.
         */
        fun start(context: Context) {
            startKoin {
                // The logger is set before modules so that module loading is logged through
                // Timber.
                logger(TimberKoinLogger)
                modules(AppModules.modules())
                androidContext(context)
            }
        }

        /**
         * Clears the global instance so start can run again.
         */
        fun stop() {
            stopKoin()
        }
    }

    // Forwards Koin's log output to Timber.
    private object TimberKoinLogger : Logger() {
        override fun b(level: Level, msg: String) {
            // Levels without a case here are dropped.
            when (level) {
                Level.DEBUG -> Timber.d(msg)
                Level.INFO -> Timber.i(msg)
                Level.ERROR -> Timber.e(msg)
                else -> {}
            }
        }
    }

}
