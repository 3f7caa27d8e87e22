package app.api

import android.widget.ImageView
import app.res.ResourceIds.RawIds
import com.bumptech.glide.Glide

/**
 * Loads an image from the specified URL into this [ImageView] using Glide.
 *
 * This function uses Glide to load the image from the given [url] into this [ImageView].
 * Optionally, it accepts a [placeholder] resource ID to set as a placeholder image
 * while the actual image is being loaded, and a [clear] flag to indicate whether
 * the previous content of the ImageView should be cleared before loading the new image.
 *
 * @param url The URL of the image to be loaded.
 * @param placeholder The resource ID of the placeholder image.
 * @param clear A boolean indicating whether to clear the previous content of the ImageView.
 */
fun ImageView.loadImage(url: String?, placeholder: Int = RawIds.rawA, clear: Boolean = true) {
  // Tying the request to the view lets Glide cancel it with the view's lifecycle.
  val glide = Glide.with(this)
  // Clearing removes the current image first, so an old picture is not shown while the new url
  // loads.
  if (clear) glide.clear(this)
  // A null url is not rejected here but passed to Glide, which handles it as a failed load.
  glide
    .load(url)
    .placeholder(placeholder)
    .into(this)
}

/**
 * Loads a resource image from the specified resource ID into this [ImageView] using Glide.
 *
 * This function uses Glide to load a resource image from the given [resId] into this [ImageView].
 * Optionally, it accepts a [clear] flag to indicate whether the previous content of the ImageView
 * should be cleared before loading the new image.
 *
 * @param resId The resource ID of the image to be loaded.
 * @param clear A boolean indicating whether to clear the previous content of the ImageView (default is true).
 */
fun ImageView.loadResourceImage(resId: Int, clear: Boolean = true) {
  val glide = Glide.with(this)
  // With clear true, the previous image is dropped before the resource loads, as in loadImage.
  if (clear) glide.clear(this)
  glide.load(resId).into(this)
}
