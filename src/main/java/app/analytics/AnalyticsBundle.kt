/*
 * Extension functions that write analytics parameters into an Android Bundle. The nullable and
 * optional families send each value to the same private helpers, so the two families behave
 * identically. Those helpers leave the key out entirely when the value is null rather than storing
 * a null, so readers see the key as absent. The non-null helpers turn Kotlin lists into the array
 * or ArrayList types the Bundle API accepts.
 */
package app.analytics

import android.os.Bundle
import java.math.BigDecimal
import java.time.ZonedDateTime

/**
 * Non-null values
 */
internal fun Bundle.putFlag(key: String, value: Boolean) = putBoolean(key, value)
/**
 * ArrayList(list) builds a new list because putIntegerArrayList takes an ArrayList, so later
 * changes to the caller's list do not reach the bundle.
 */
internal fun Bundle.putIntegerList(key: String, list: List<Int>) = putIntegerArrayList(key, ArrayList(list))
/**
 * The key is always "products", whatever the caller passes, and the list goes in as an array
 * through putSerializable.
 */
internal fun Bundle.putProducts(list: List<Bundle>) = putSerializable("products", list.toTypedArray())
internal fun Bundle.putStringList(key: String, list: List<String>) = putStringArray(key, list.toTypedArray())

/**
 * Nullable values
 */
internal fun Bundle.putNullableBoolean(key: String, value: Boolean?) = putBooleanIfPresent(key, value)
internal fun Bundle.putNullableInt(key: String, value: Int?) = putIntIfPresent(key, value)
internal fun Bundle.putNullableLong(key: String, value: Long?) = putLongIfPresent(key, value)
internal fun Bundle.putNullableString(key: String, value: String?) = putStringIfPresent(key, value)
internal fun Bundle.putNullableDouble(key: String, value: BigDecimal?) = putDoubleIfPresent(key, value)
internal fun Bundle.putNullableDate(key: String, value: ZonedDateTime?) = putDateIfPresent(key, value)
internal fun Bundle.putOptionalBoolean(key: String, value: Boolean?) = putBooleanIfPresent(key, value)
internal fun Bundle.putOptionalInt(key: String, value: Int?) = putIntIfPresent(key, value)
internal fun Bundle.putOptionalLong(key: String, value: Long?) = putLongIfPresent(key, value)
internal fun Bundle.putOptionalString(key: String, value: String?) = putStringIfPresent(key, value)
internal fun Bundle.putOptionalDouble(key: String, value: BigDecimal?) = putDoubleIfPresent(key, value)
internal fun Bundle.putOptionalDate(key: String, value: ZonedDateTime?) = putDateIfPresent(key, value)

/**
 * Private extensions
 */
private fun Bundle.putBooleanIfPresent(key: String, value: Boolean?) {
  if (value != null) {
    putBoolean(key, value)
  }
}

/**
 * The date is stored as a Serializable object, not as a string or epoch number, so readers must
 * use getSerializable.
 */
private fun Bundle.putDateIfPresent(key: String, value: ZonedDateTime?) {
  if (value != null) {
    putSerializable(key, value)
  }
}

private fun Bundle.putDoubleIfPresent(key: String, value: BigDecimal?) {
  if (value != null) {
    putDouble(key, value.toDouble())
  }
}

private fun Bundle.putIntIfPresent(key: String, value: Int?) {
  if (value != null) {
    putInt(key, value)
  }
}

private fun Bundle.putLongIfPresent(key: String, value: Long?) {
  if (value != null) {
    putLong(key, value)
  }
}

private fun Bundle.putStringIfPresent(key: String, value: String?) {
  if (value != null) {
    putString(key, value)
  }
}
