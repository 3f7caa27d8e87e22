/*
 * Registers the gift card API, storage, repository and view model with Koin.
 */
package com.cynolix.giftcards

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

private val giftCardModule = module {
    factory {
        get<Retrofit>().create(GiftCardApi::class.java)
    }

    factory {
        GiftCardDataStorage(giftCardStorage = get())
    }

    // Single, so every resolution shares one repository, while the API and storage factories build
    // new instances on each request.
    single {
        GiftCardRepository(
            api = get(),
            storage = get()
        )
    }

    viewModel {
        GiftCardViewModel(get(), get(), get())
    }
}

fun getGiftCardModule() = giftCardModule
