/*
 * Describes the JSON body of a cart operation for Gson, which writes each property and enum
 * constant under its @SerializedName name. One payload type carries fields for every kind of
 * operation, including line items, ingredients, size, promo code, reward and the key of an entry
 * to remove. Only setAsCatering and the last four nullable fields have defaults.
 */
package com.cynolix.api.models

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class CartOperationPayload(
	@SerializedName("groupId") val groupId: Int,
	@SerializedName("items") val items: List<CartGroupItem>,
	@SerializedName("key") val key: String,
	@SerializedName("quantity") val quantity: Int,
	@SerializedName("ingredients") val ingredients: List<Int>,
	@SerializedName("pluId") val pluId: Int,
	@SerializedName("sizeId") val sizeId: Int,
	@SerializedName("disposition") val disposition: Disposition,
	@SerializedName("setAsCatering") val setAsCatering: Boolean = false,
	@SerializedName("promoCode") val promoCode: String,
	@SerializedName("keyToRemove") val keyToRemove: String,
	@SerializedName("rewardId") val rewardId: Int,
	@SerializedName("forName") val forName: String? = null,
	@SerializedName("notes") val notes: String? = null,
	@SerializedName("qrCodeUUID") val qrCodeUUID: UUID? = null,
	@SerializedName("myMikesId") val myMikesId: String? = null
) {

	/**
	 * Each constant's value string matches its annotated JSON name, so both give the same text.
	 */
	enum class Disposition(val value: String) {
		@SerializedName("DINE_IN")
		DINE_IN("DINE_IN"),

		@SerializedName("TAKE_OUT")
		TAKE_OUT("TAKE_OUT"),

		@SerializedName("DELIVERY")
		DELIVERY("DELIVERY"),

		@SerializedName("ELVETRO")
		ELVETRO("ELVETRO")
	}
}
