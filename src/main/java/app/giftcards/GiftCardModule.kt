/*
 * Koin bindings for the gift-card feature. The API and GiftCardStorage are built anew per
 * injection, one GiftCardRepository is shared, and the view model is provided too.
 */
package app.giftcards

import com.cynolix.giftcards.GiftCardApi
import com.cynolix.giftcards.GiftCardRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val module = module {
    factory { get<Retrofit>().create(GiftCardApi::class.java) }
    factory { GiftCardStorage(get()) }
    single { GiftCardRepository(get(), get()) }

    viewModel { GiftCardViewModel(get(), get(), get()) }
}
