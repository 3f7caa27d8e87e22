package app.googlepay

import androidx.annotation.DrawableRes
import app.res.ResourceIds

/**
 * Art for Google Pay payments (past-order payment rows). The tree holds no Google Pay mark, so the
 * generic payment icon stands in until one is added to res/drawable.
 */
object GooglePayResources {
    @DrawableRes
    val googlePayIcon: Int = ResourceIds.DrawableIds.unknownPaymentIcon
}
