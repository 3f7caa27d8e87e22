package com.cynolix.utils

import com.cynolix.cart.Cart2
import com.cynolix.view.SmoothNestedScrollView
import common.NestedScrollHelper
import common.PointsFormatter
import org.koin.dsl.module

val utilsModule = module {
    // The caller must pass the SmoothNestedScrollView as parameter zero.
    factory { parameterList -> NestedScrollHelper(parameterList.get<SmoothNestedScrollView>(0)) }
    factory { PointsFormatter() }
    // Each injection gets its own Cart2.
    factory { Cart2() }
}
