/*
 * Declares the Koin module for app-wide objects. Entries declared with single are built once and
 * shared, and entries declared with factory give a new instance on each request.
 */
package app.base

import android.content.Context
import app.api.PhoneIntents
import app.checkout.DefaultTipStorage
import java.time.Clock
import org.koin.dsl.module

val appModule = module {
    single { MoshiProvider.moshi }
    single { get<Context>().assets }
    single { get<Context>().packageManager }
    single { get<Context>().resources }
    single { PhoneIntents(get()) }
    single { MessageQueue(get()) }
    single { AppUsageTracker(get()) }
    factory<Clock> { Clock.systemDefaultZone() }
    factory { PlayServicesChecker(get()) }
    factory { GiftCardFetcher() }
    // Koin resolves each get() by the type of the matching constructor parameter, so every
    // collaborator must be registered in a loaded module.
    factory { CheckoutReset(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { DefaultTipStorage(get()) }
}
