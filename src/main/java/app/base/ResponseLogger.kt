/*
 * Accepts a method name and a response but discards both, so calls have no effect.
 */
package app.base

import android.os.Parcelable

object ResponseLogger {
  fun log(methodName: String, response: Parcelable?) {
    // No-op.
  }
}
