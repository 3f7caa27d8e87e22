package com.cynolix.welcome

import androidx.appcompat.app.AppCompatActivity
import com.cynolix.app.AppConfig
import com.cynolix.authentication.UserDataRefresher
import com.cynolix.authentication.UserRepository
import com.cynolix.giftcards.GiftCardRepository
import com.cynolix.location.LocationPrerequisites
import com.cynolix.marketing.MarketingRepository
import com.cynolix.reference.ReferenceDataApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val welcomeModule = module {
    viewModel {
        AppLaunchViewModel(
            get<AppConfig>(),
            get<ReferenceDataApi>(),
            get<UserRepository>(),
            get<UserDataRefresher>(),
            get<MarketingHelper>(),
            get<GiftCardRepository>()
        )
    }

    // Callers must pass the activity through parametersOf, and each request builds a new instance
    // tied to that activity.
    factory { (activity: AppCompatActivity) ->
        LocationPrerequisites(activity)
    }

    // Each injection gets a fresh MarketingHelper; the untyped get() resolves from the
    // constructor's parameter type.
    factory {
        MarketingHelper(
            get<MarketingRepository>(),
            get()
        )
    }
}
