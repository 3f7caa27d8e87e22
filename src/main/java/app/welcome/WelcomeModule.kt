package app.welcome

import android.content.Context
import app.account.AccountSyncManager
import app.account.UserRepository
import app.base.CheckoutReset
import app.koin.definition.BeanDefinition
import app.koin.definition.DefinitionRegistration
import app.koin.instance.FactoryDefinition
import app.koin.module.ModuleDefinition
import app.koin.parameter.ParametersHolder
import app.koin.registry.CoreContext
import app.koin.scope.Scope
import app.marketing.MarketingRepository
import app.plugin.ModuleFactory
import com.cynolix.giftcards.GiftCardRepository
import com.cynolix.location.LocationPrerequisites
import com.cynolix.reference.ReferenceDataApi
import com.cynolix.welcome.AppLaunchViewModel
import org.koin.core.definition.Kind

object WelcomeModule {
  /**
   * Built once, when this object is first accessed.
   */
  val module : ModuleDefinition = ModuleFactory.createModule { defineModule(it) }

  // every definition is a factory in the root scope, indexed on the module
  private fun defineModule(moduleDefinition: ModuleDefinition) {
    // Kind.Factory, so each lookup runs the create function and returns a new instance.
    val welcomeDefinition = BeanDefinition(
      CoreContext.rootScopeQualifier, AppLaunchViewModel::class, null,
      ::createWelcomeViewModel, Kind.Factory, emptyList())
    val welcomeFactory = FactoryDefinition(welcomeDefinition)
    moduleDefinition.addInstanceFactory(welcomeFactory)
    DefinitionRegistration(moduleDefinition, welcomeFactory)

    val locationDefinition = BeanDefinition(
      CoreContext.rootScopeQualifier, LocationPrerequisites::class, null,
      ::createLocationPrerequisites, Kind.Factory, emptyList())
    val locationFactory = FactoryDefinition(locationDefinition)
    moduleDefinition.addInstanceFactory(locationFactory)
    DefinitionRegistration(moduleDefinition, locationFactory)

    // Registered under MarketingImagePreloader, but built by createMarketingViewModel.
    val marketingDefinition = BeanDefinition(
      CoreContext.rootScopeQualifier, MarketingImagePreloader::class, null,
      ::createMarketingViewModel, Kind.Factory, emptyList())
    val marketingFactory = FactoryDefinition(marketingDefinition)
    moduleDefinition.addInstanceFactory(marketingFactory)
    DefinitionRegistration(moduleDefinition, marketingFactory)
  }
  private fun createWelcomeViewModel(scope: Scope, params: ParametersHolder): AppLaunchViewModel {
    // Each dependency is fetched as nullable and then cast, so a null from the scope throws at the
    // cast instead of being passed on. The preloader comes from this module's own factory, so each
    // view model gets its own.
    return AppLaunchViewModel(
      scope.get<CheckoutReset?>(CheckoutReset::class, null, null) as CheckoutReset,
      scope.get<ReferenceDataApi?>(ReferenceDataApi::class, null, null) as ReferenceDataApi,
      scope.get<UserRepository?>(UserRepository::class, null, null) as UserRepository,
      scope.get<AccountSyncManager?>(AccountSyncManager::class, null, null) as AccountSyncManager,
      scope.get<MarketingImagePreloader?>(MarketingImagePreloader::class, null, null) as MarketingImagePreloader,
      scope.get<GiftCardRepository?>(GiftCardRepository::class,null, null) as GiftCardRepository)
  }

  private fun createLocationPrerequisites(scope: Scope, parameterList: ParametersHolder): LocationPrerequisites {
    // The caller must pass a parameter at index 0; the scope is not used.
    return LocationPrerequisites(parameterList.get<androidx.appcompat.app.d_2?>(0) as androidx.appcompat.app.d_2)
  }


  private fun createMarketingViewModel(scope: Scope, params: ParametersHolder): MarketingImagePreloader {
    return MarketingImagePreloader(
      scope.get<MarketingRepository?>(MarketingRepository::class, null, null) as MarketingRepository,
      scope.get<Context?>(Context::class, null, null) as Context)
  }
}
