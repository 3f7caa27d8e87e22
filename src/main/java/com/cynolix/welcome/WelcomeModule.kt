/*
 * Declares the Koin bindings for the app-launch flow: a view model built from six resolved
 * dependencies, plus two factories that build a new object on every request.
 */
package com.cynolix.welcome

import androidx.appcompat.app.AppCompatActivity
import app.account.AccountSyncManager
import app.account.UserRepository
import app.base.CheckoutReset
import app.marketing.MarketingRepository
import app.welcome.MarketingImagePreloader
import com.cynolix.giftcards.GiftCardRepository
import com.cynolix.location.LocationPrerequisites
import com.cynolix.reference.ReferenceDataApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val welcomeModule = module {
    // Koin ties this view model to the requesting Android owner, so a configuration change such as
    // rotation reuses the same AppLaunchViewModel.
    viewModel {
        AppLaunchViewModel(
            get<CheckoutReset>(),
            get<ReferenceDataApi>(),
            get<UserRepository>(),
            get<AccountSyncManager>(),
            get<MarketingImagePreloader>(),
            get<GiftCardRepository>()
        )
    }

    // Callers must pass the activity as a parameter, for example with parametersOf(activity),
    // because Koin cannot resolve it from the graph.
    factory { (activity: AppCompatActivity) ->
        LocationPrerequisites(activity)
    }

    // Each injection gets a fresh MarketingImagePreloader; the untyped get() resolves from the
    // constructor's parameter type.
    factory {
        MarketingImagePreloader(
            get<MarketingRepository>(),
            get()
        )
    }
}
