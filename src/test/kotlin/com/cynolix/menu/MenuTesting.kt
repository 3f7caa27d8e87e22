package com.cynolix.menu

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.delivery.OrderStarter
import com.cynolix.cart.CartRepository
import com.cynolix.testing.idleUntil
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.cynolix.api.models.Cart

/** Chooses the store for a pickup order the way the store screens do, which also loads its menu. */
fun startPickupOrder(storeId: Int = 101) {
    var done: Any? = null
    GlobalContext.get().get<OrderStarter>().startPickupOrder(storeId).subscribe({ done = it }, { throw it })
    idleUntil { done != null }
}

/** Runs the main looper with its clock moving (view layout and the click debounce wait on it) until [done] holds. */
fun settle(done: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

/** Taps a view once the app's shared click debounce has passed. */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    view.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
}

/**
 * The row the list's adapter binds for [position] (the screens' placeholder layouts leave the lists
 * no height on the test display, so rows are bound here rather than laid out).
 */
fun RecyclerView.holderAt(position: Int): RecyclerView.ViewHolder {
    settle { (adapter?.itemCount ?: 0) > position }
    val adapter = adapter!!
    return adapter.createViewHolder(this, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
}

fun storedCart(): Cart {
    var cart: Cart? = null
    GlobalContext.get().get<CartRepository>().getCart().subscribe({ cart = it }, { throw it })
    idleUntil { cart != null }
    return cart!!
}

/** Whether a shown TextView under this view reads [text]. */
fun View.showsText(text: String): Boolean = when {
    visibility != View.VISIBLE -> false
    this is android.widget.TextView && this.text.toString() == text -> true
    this is android.view.ViewGroup -> (0 until childCount).any { getChildAt(it).showsText(text) }
    else -> false
}

/** The fragment of type [T] this activity shows, once its view is made. */
inline fun <reified T : androidx.fragment.app.Fragment> androidx.fragment.app.FragmentActivity.shownFragment(): T {
    var found: T? = null
    settle { supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.also { found = it }?.view != null }
    return found!!
}

/** The root view of the activity's own layout. */
fun android.app.Activity.contentRoot(): View = findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
