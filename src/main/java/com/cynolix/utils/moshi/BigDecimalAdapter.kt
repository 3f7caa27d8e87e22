/*
 * Moshi adapter that reads decimals through the BigDecimal string constructor and writes them back
 * with toString.
 */
package com.cynolix.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

class BigDecimalAdapter {

    @FromJson
    fun fromJson(value: String?) = BigDecimal(value)

    @ToJson
    fun toJson(value: BigDecimal) = value.toString()

}
