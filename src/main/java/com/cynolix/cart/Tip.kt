/*
 * Holds a tip choice: its kind, a private label and an amount that defaults to zero. Equality,
 * hashing and toString use all three fields.
 */
package com.cynolix.cart

import java.math.BigDecimal

class Tip(val type: TipType, private val name: String, val amount: BigDecimal = BigDecimal.ZERO) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tip) return false

        if (type != other.type) return false
        if (name != other.name) return false
        // BigDecimal equality also compares scale, so tips of 1.0 and 1.00 count as different.
        if (amount != other.amount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // The private name is part of the hash and of equality, so two tips with the same amount
        // but different labels are different.
        result = 31 * result + name.hashCode()
        result = 31 * result + amount.hashCode()
        return result
    }

    override fun toString(): String {
        return "Tip(type=$type, name=$name, amount=$amount)"
    }

    enum class TipType {
        AMOUNT,
        CUSTOM,
        REMOVE,
    }

}
