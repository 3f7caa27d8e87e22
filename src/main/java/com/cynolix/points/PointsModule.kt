/*
 * Binds PointsViewModel in Koin with its user repository and sync manager.
 */
package com.cynolix.points

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val pointsModule = module {
    viewModel { PointsViewModel(get(), get()) }
}
