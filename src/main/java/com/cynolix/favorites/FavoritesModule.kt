/*
 * Registers the favorites feature with Koin: the API, mapper and storage are created anew on each
 * request, while one shared repository instance backs the view model.
 */
package com.cynolix.favorites

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

private val favoritesModule = module {
    factory { get<Retrofit>().create(FavoritesApi::class.java) }
    factory { FavoritesMapper() }
    factory { FavoritesDataStorage(get()) }
    single { FavoritesRepository(get(), get(), get()) }
    viewModel { FavoriteOrdersViewModel(get(), get(), get()) }
}

fun getFavoritesModule() = favoritesModule
