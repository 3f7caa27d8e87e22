/*
 * Wraps a click handler so that after one click runs, every DebouncedClickListener ignores clicks
 * for 275 ms. The enabled flag and handler live in the companion and are shared, and tracker is
 * told of each switch through setIdle.
 */
package app.api

import android.os.Handler
import android.os.Looper
import android.view.View

class DebouncedClickListener(private val doClick: (View) -> Unit) : View.OnClickListener {

  companion object {
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var enabled = true
    var tracker = LoadingState()

    // Side effects
    private fun setClickEnabled(enabled: Boolean) {
      DebouncedClickListener.enabled = enabled
      tracker.setIdle(enabled)
    }
  }

  override fun onClick(v: View) {

    if (enabled) {
      setClickEnabled(false)
      doClick(v)
      handler.postDelayed({ setClickEnabled(true) }, 275L)
    }
  }

}
