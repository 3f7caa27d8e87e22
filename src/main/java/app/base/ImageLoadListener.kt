/*
 * Adapts Glide's RequestListener so that subclasses only choose, for each outcome, what the
 * callback returns. A true return tells Glide the event was handled, so it does not update the
 * target itself.
 */
package app.base

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Maps Glide request callbacks to simple success and failure hooks.
 */
abstract class ImageLoadListener : RequestListener<Drawable> {
  abstract fun shouldSkipOnSuccess(): Boolean
  abstract fun shouldSkipOnFailure(): Boolean

  /**
   * The resource, model, target and data source are ignored, and only the subclass flag is
   * returned.
   */
  override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
    return shouldSkipOnSuccess()
  }

  override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
    return shouldSkipOnFailure()
  }
}
