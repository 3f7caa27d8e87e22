package app.welcome

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.account.AccountSyncManager
import app.account.UserRepository
import app.base.CheckoutReset
import app.marketing.MarketingRepository
import com.cynolix.giftcards.GiftCardRepository
import com.cynolix.location.LocationPrerequisites
import com.cynolix.reference.ReferenceDataApi
import com.cynolix.welcome.AppLaunchViewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

object WelcomeModule {
  /**
   * Built once, when this object is first accessed.
   */
  val module : Module = module {
    // every definition is a factory in the root scope, so each lookup runs the create function
    // and returns a new instance.
    factory { params -> createWelcomeViewModel(this, params) }

    factory { params -> createLocationPrerequisites(this, params) }

    // Registered under MarketingImagePreloader, but built by createMarketingViewModel.
    factory { params -> createMarketingViewModel(this, params) }
  }
  private fun createWelcomeViewModel(scope: Scope, params: ParametersHolder): AppLaunchViewModel {
    // The preloader comes from this module's own factory, so each
    // view model gets its own.
    return AppLaunchViewModel(
      scope.get<CheckoutReset>(),
      scope.get<ReferenceDataApi>(),
      scope.get<UserRepository>(),
      scope.get<AccountSyncManager>(),
      scope.get<MarketingImagePreloader>(),
      scope.get<GiftCardRepository>())
  }

  private fun createLocationPrerequisites(scope: Scope, parameterList: ParametersHolder): LocationPrerequisites {
    // The caller must pass a parameter at index 0; the scope is not used.
    return LocationPrerequisites(parameterList.get<AppCompatActivity>(0))
  }


  private fun createMarketingViewModel(scope: Scope, params: ParametersHolder): MarketingImagePreloader {
    return MarketingImagePreloader(
      scope.get<MarketingRepository>(),
      scope.get<Context>())
  }
}
