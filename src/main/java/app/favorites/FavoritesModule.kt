/*
 * Koin wiring in which the API, mapper and storage are created per lookup, one shared
 * FavoritesRepository serves each FavoritesViewModel, and Retrofit must be resolvable from the
 * graph.
 */
package app.favorites

import com.cynolix.favorites.FavoritesApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val favoritesModule = module {
    factory { get<Retrofit>().create(FavoritesApi::class.java) }
    factory { FavoritesMapper() }
    factory { FavoritesDataStorage(get()) }
    single { FavoritesRepository(get(), get(), get()) }

    viewModel { FavoritesViewModel(get(), get(), get()) }
}

fun getModule() = favoritesModule
