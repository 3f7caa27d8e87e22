/*
 * Starts and stops the Koin dependency container for the app. start registers the module list that
 * modules() returns, binds the given Android Context, and sends Koin's own logging to Timber
 * through a private Logger. stop tears the container down again. Classes that inject through Koin,
 * such as ServerActivity, can only resolve their dependencies once start has run.
 */
package com.cynolix.app

import android.content.Context

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.module.Module

import timber.log.Timber

abstract class AppModules {

    companion object {

        /**
         * Returns the fixed list below, and start hands this same list to Koin.
         */
        @JvmStatic
        fun modules(): List<Module> = baseModules

        private val baseModules: List<Module> = listOf(
            app.base.appModule,
            app.account.AppModules.appModule,
            app.cart.checkoutModule,
            app.charity.charityModule,
            com.cynolix.checkout.checkoutModule,
            app.elvetro.elvetroModule,
            app.customer.CustomerModule,
            app.delivery2.deliveryModule,
            app.ordersession.orderSessionModule,
            app.favorites.favoritesModule,
            app.giftcards.module,
            app.googlepay.GooglePayModule.module,
            location.locationModule,
            app.navigation.navigationModule,
            app.marketing.module,
            app.di.appModule,
            com.cynolix.monitoring.monitoringModule,
            app.base.NetworkModule.module,
            app.ordering.OrderSessionModule.getModule(),
            pastorders.pastOrdersModule,
            pastorders.pastOrdersModule,
            app.viewmodels.ViewModelModule.getModule(),
            app.lastpayment.paymentModule,
            app.reorder.reorderModule,
            app.base.RetrofitModule.module,
            rewards.rewardsModule,
            app.sydanix.sydaNixModule,
            com.cynolix.payments.savedPaymentModule,
            app.base.StorageModule.module,
            app.storage.storageModule,
            app.delivery.appModule,
            app.lastpayment.paymentModule,
            upsell.module,
            com.cynolix.cart.cartModule,
            app.welcome.WelcomeModule.module,
            app.groupOrder.groupOrderModule
        )

        /**
         * Call this before anything injects. The context passed here is the one Koin supplies to
         * module definitions as androidContext().
         */
        fun start(context: Context) {
            startKoin {
                logger(TimberKoinLogger)
                modules(AppModules.modules())
                androidContext(context)
            }
        }

        /**
         * Releases the container that start created, so later injections have nothing to resolve
         * against.
         */
        fun stop() {
            stopKoin()
        }
    }

    // Forwards Koin's log output to Timber.
    private object TimberKoinLogger : Logger() {
        /**
         * Only DEBUG, INFO and ERROR messages reach Timber, and the empty else branch drops every
         * other level.
         */
        override fun display(level: Level, msg: String) {
            when (level) {
                Level.DEBUG -> Timber.d(msg)
                Level.INFO -> Timber.i(msg)
                Level.ERROR -> Timber.e(msg)
                else -> {}
            }
        }
    }

}
