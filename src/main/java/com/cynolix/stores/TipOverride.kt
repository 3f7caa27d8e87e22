/*
 * Decides which default tip applies when the order session changes, comparing the new session with
 * the one the repository currently holds. defaultTipFor fetches the current session, replaces a
 * failed fetch with a fixed PICKUP session so the Single does not error, and maps the pair through
 * resolveDefaultTip. Whenever a new default is returned, the stored tip button choice is also
 * reset to UNSET as a side effect.
 */
package com.cynolix.stores

import app.checkout.DefaultTipStorage
import app.ordersession.OrderSessionRepository
import com.cynolix.checkout.TipButton
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.ordersession.OrderType.ELVETRO
import com.cynolix.ordersession.OrderType.DELIVERY
import com.cynolix.ordersession.OrderType.PICKUP
import com.cynolix.ordersession.OrderType.WINDOW
import io.reactivex.Single
import java.math.BigDecimal

class TipOverride(
    private val orderSessionRepository: OrderSessionRepository,
    private val tipSelection: DefaultTipStorage,
) {
    /**
     * NONE carries no value and means keep the current tip; PICKUP is zero and DELIVERY is 3.
     */
    enum class DefaultTip(val value: BigDecimal? = null) {
        NONE,
        PICKUP(BigDecimal.ZERO),
        DELIVERY(BigDecimal(3)),
    }

    fun defaultTipFor(newOrderSession: OrderSession): Single<DefaultTip> {
        return orderSessionRepository.fetchOrderSession()
            .onErrorReturnItem(OrderSession(false, PICKUP, "", -1))
            .map { oldOrderSession ->
                return@map resolveDefaultTip(newOrderSession, oldOrderSession)
            }
    }

    private fun resolveDefaultTip(
        session: OrderSession,
        oldOrderSession: OrderSession,
    ): DefaultTip {
        val tipOverride = DefaultTip.NONE
        val isEitherOrderTypeDelivery =
            oldOrderSession.orderType == DELIVERY || session.orderType == DELIVERY
        // Example: inactive PICKUP to PICKUP skips the early return and yields PICKUP (0).
        val isOrderTypeDifferent = oldOrderSession.orderType != session.orderType

        val mightBeDifferent = isEitherOrderTypeDelivery && isOrderTypeDifferent
        // An active order keeps its tip unless switching to or from DELIVERY, e.g. active PICKUP
        // to ELVETRO gives NONE, active PICKUP to DELIVERY gives DELIVERY (3).
        if (oldOrderSession.isActive && !mightBeDifferent) return tipOverride

        // As an expression this when must cover every OrderType, so a new order type needs a
        // branch here.
        val newOverride = when (session.orderType) {
            DELIVERY -> DefaultTip.DELIVERY
            ELVETRO,
            PICKUP,
            WINDOW,
            -> DefaultTip.PICKUP
        }

        // Runs only on the non-NONE path, inside the Single's map step, so it happens when the
        // result is computed.
        tipSelection.setSelectedTip(TipButton.UNSET)

        return newOverride
    }
}
