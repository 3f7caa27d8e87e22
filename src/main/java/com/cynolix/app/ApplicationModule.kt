package com.cynolix.app

import app.api.FormScrollHelper
import com.cynolix.view.SmoothNestedScrollView
import org.koin.dsl.module

/**
 * App-wide definitions that no feature module registers.
 */
val applicationModule = module {
    // The caller must pass the SmoothNestedScrollView as parameter zero.
    factory { parameterList -> FormScrollHelper(parameterList.get<SmoothNestedScrollView>(0)) }
}
