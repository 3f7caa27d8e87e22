package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewGroupKt
import androidx.core.view.ViewKt

// View tag ids: one for the per-view CartModel, one for the boolean flag.
private val tagKey = IterableTracker.holderTag
private val flagKey = IterableTracker.flagTag

/**
 * Clears the tracked [CartModel] of every view that [ViewGroupKt.b] yields for this [ViewGroup].
 */
fun ViewGroup.clearIterable() {
    for (view in ViewGroupKt.b(this)) {
        getOrCreateTag(view).clear()
    }
}

/**
 * Clears the tracked [CartModel] of every view that [ViewKt.a] yields for this [View].
 */
fun View.clearTree() {
    for (view in ViewKt.a(this)) {
        getOrCreateTag(view).clear()
    }
}

/**
 * Store [value] as a flag for this view. This is done by storing the value in a [View.setTag].
 */
fun View.setFlag(value: Boolean) {
    setTag(flagKey, value)
}

/**
 * Get or create the [CartModel] for a [View]. Uses [View.getTag] and [View.setTag] to store an instance of a
 * [CartModel] for tracking per-view properties.
 */
private fun getOrCreateTag(view: View): CartModel {
    var r: CartModel
    // The first call for a view stores a new CartModel under tagKey and later calls return that
    // same instance, so clear() resets state the view keeps. Any other object stored under tagKey
    // throws ClassCastException here.
    val t = view.getTag(tagKey)
    if (t != null) {
        r = t as CartModel
    } else {
        r = CartModel()
        view.setTag(tagKey, r)
    }
    return r
}
