package com.cynolix.app

import android.content.Context
import com.cynolix.authentication.authenticationModule
import com.cynolix.cart.cartModule
import com.cynolix.charity.charityModule
import com.cynolix.checkout.checkoutModule
import com.cynolix.elvetro.elvetroModule
import com.cynolix.customer.customerModule
import com.cynolix.deeplinks.deepLinkModule
import com.cynolix.delivery.deliveryModule
import com.cynolix.favorites.favoritesModule
import com.cynolix.giftcards.giftCardModule
import com.cynolix.groupOrder.groupOrderModule
import com.cynolix.location.locationModule
import com.cynolix.main.mainModule
import com.cynolix.marketing.marketingModule
import com.cynolix.menu.menuModule
import com.cynolix.monitoring.monitoringModule
import com.cynolix.ordersession.orderSessionModule
import com.cynolix.pastorders.pastOrdersModule
import com.cynolix.payments.paymentProviderModule
import com.cynolix.payments.savedPaymentModule
import com.cynolix.payments.googlepay.googlePayModule
import com.cynolix.points.pointsModule
import com.cynolix.profile.profileModule
import com.cynolix.reference.referenceDataModule
import com.cynolix.reorder.reorderModule
import com.cynolix.rewards.rewardsModule
import com.cynolix.sydaNix.savedOfferModule
import com.cynolix.storage.storageModule
import com.cynolix.stores.storeModule
import com.cynolix.upsells.upsellModule
import com.cynolix.utils.utilsModule
import com.cynolix.welcome.welcomeModule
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
         * Every module whose definitions are resolved with get() must be in this list.
         * retrofitModule needs the definitions from okHttpModule and serverModule, and the
         * interceptors in okHttpModule need theirs registered here too.
         */
        private val modules =
            listOf(
                applicationModule,
                authenticationModule,
                cartModule,
                charityModule,
                checkoutModule,
                elvetroModule,
                customerModule,
                deliveryModule,
                deepLinkModule,
                favoritesModule,
                giftCardModule,
                googlePayModule,
                locationModule,
                mainModule,
                marketingModule,
                menuModule,
                monitoringModule,
                okHttpModule,
                orderSessionModule,
                pastOrdersModule,
                pointsModule,
                profileModule,
                referenceDataModule,
                reorderModule,
                retrofitModule,
                rewardsModule,
                savedOfferModule,
                savedPaymentModule,
                serverModule,
                storageModule,
                storeModule,
                paymentProviderModule,
                upsellModule,
                utilsModule,
                welcomeModule,
                groupOrderModule,
            )

        /**
         * Forwards Koin messages by level. Any level other than DEBUG, ERROR or INFO, such as
         * WARNING, is dropped.
         */
        private object KoinLogger : Logger() {
            override fun log(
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
