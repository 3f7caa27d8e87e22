package com.cynolix.authentication

import app.account.AppModules
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val authenticationModule = module {
    // UserApi, UserMapper, the user storage, the Auth0 account, credentials manager and
    // AuthenticationClient, UserRepository, sign-in, sign-out and the refreshers are registered
    // once, in app.account.AppModules.appModule.

    viewModel { AuthTokenFailureViewModel(userSignOut = get()) }
    viewModel { UserViewModel(userRepository = get()) }
    viewModel { SignUpPinEntryViewModel(get(), get(), get(), AppModules.BaseUrlProvider(), get()) }
}
