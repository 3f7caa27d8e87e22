package com.cynolix.cart

import app.api.DataApiResponse
import api.mapResponse
import app.cart.CartGroupMapper
import app.cart.CartItemMapper
import com.cynolix.api.models.APIDocument
import com.cynolix.api.models.Cart
import com.cynolix.api.models.CartGroupAddition
import com.cynolix.api.models.CartGroupUpdate
import com.cynolix.api.models.CartItemAddition
import com.cynolix.api.models.CartItemUpdate
import retrofit2.Response

internal class CartRepository(
    private val cartApi: CartApi,
    private val cartItemMapper: CartItemMapper,
    private val cartGroupMapper: CartGroupMapper
) {

    /**
     * first throws NoSuchElementException if no cart item has this key. The item is captured
     * before the addition is posted.
     */
    fun addItem(cart: Cart, cartItemKey: String, configuredProduct: ConfiguredProduct) =
        cart.items.first { it.key == cartItemKey }.let { item ->
            cartApi.postCartItemAddition(CartItemAddition(cart, cartItemMapper.toAdditionItem(configuredProduct)))
                .mapResponse()
                .flatMap { addResponse ->
                    val updatedCart = addResponse.data
                    // The update is sent against the cart returned by the addition, not the
                    // original cart.
                    cartApi.putUpdateCartItem(CartItemUpdate(updatedCart, cartItemMapper.toItemUpdateFromCartItem(item)))
                        .map { updateResponse -> addResponse.mergeUpdateResponse(updateResponse) }
                }
        }

    /**
     * body()!! throws if the update response has no body. The result is the update body, with the
     * addition's errors and messages placed before its own.
     */
    private fun DataApiResponse<*>.mergeUpdateResponse(updateResponse: Response<APIDocument>): Response<APIDocument> {
        val responseBody = updateResponse.body()!!
        val messages = this.messages + responseBody.messages
        return Response.success(responseBody.copy(errors = errors + responseBody.errors, messages = messages))
    }

    /**
     * Null groups count as empty, so an unknown key throws. Here the update runs first and the
     * addition is sent against the updated cart.
     */
    fun updateGroup(cart: Cart, cartGroupKey: String, configuredProductGroup: ConfiguredProductGroup) =
        (cart.groups ?: emptyList()).first { it.key == cartGroupKey }.let { group ->
            cartApi.putUpdateCartGroup(CartGroupUpdate(cart, cartGroupMapper.cartGroupToUpdate(group)))
                .mapResponse()
                .flatMap { updateResponse ->
                    cartApi.postCartGroupAddition(CartGroupAddition(updateResponse.data, cartGroupMapper.toAdditionGroup(configuredProductGroup)))
                        .map { additionResponse -> updateResponse.mergeAddResponse(additionResponse) }
                }
        }

    /**
     * The result is the addition body, with the update's errors and messages placed first.
     */
    private fun DataApiResponse<*>.mergeAddResponse(addResponse: Response<APIDocument>): Response<APIDocument> {
        val responseBody = addResponse.body()!!
        val messages = this.messages + responseBody.messages
        return Response.success(responseBody.copy(errors = errors + responseBody.errors, messages = messages))
    }
}
