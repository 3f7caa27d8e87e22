package upsell

import com.cynolix.api.models.Menu
import com.cynolix.ordersession.OrderType

class DispositionMapper {

    fun mapToDisposition(orderType: OrderType): Menu.DispositionType = when (orderType) {
        OrderType.DELIVERY -> Menu.DispositionType.DELIVERY
        // Window orders share the elvetro disposition; any other order type maps to take-out.
        OrderType.ELVETRO,
        OrderType.WINDOW -> Menu.DispositionType.ELVETRO
        else -> Menu.DispositionType.TAKE_OUT
    }

}
