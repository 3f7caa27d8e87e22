/*
 * Adapts CheckoutViewModel.setTip into a one-argument function, so that code holding only a
 * Function1 can set the tip on the bound view model.
 */
package com.cynolix.checkout

import java.math.BigDecimal
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference to CheckoutViewModel.setTip
internal class SetTipReference(receiver: Any?) :
  FunctionReferenceImpl(1, receiver, CheckoutViewModel::class.java, "setTip", "setTip(Ljava/math/BigDecimal;)V", 0),
  Function1<Any?, Any?> {
  /**
   * The bound receiver must be a CheckoutViewModel, or the cast throws.
   */
  fun invoke(p0: BigDecimal) {
    (this.receiver as CheckoutViewModel).setTip(p0)
  }

  /**
   * This generic entry point narrows the argument and delegates to the typed overload.
   */
  override fun invoke(p1: Any?) {
    // A null or non-BigDecimal argument fails this cast and throws.
    val tip = p1 as BigDecimal
    invoke(tip)
  }
}
