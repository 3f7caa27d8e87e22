/*
 * Registers Koin factories for shared helpers; FormScrollHelper needs a SmoothNestedScrollView
 * passed as the first injection parameter.
 */
package com.cynolix.utils

import com.cynolix.cart.Cart2
import app.api.FormScrollHelper
import com.cynolix.view.SmoothNestedScrollView
import common.PointsFormatter
import org.koin.dsl.module

val utilsModule = module {
    factory { parameterList -> FormScrollHelper(parameterList.get<SmoothNestedScrollView>(0)) }
    factory { PointsFormatter() }
    factory { Cart2() }
}
