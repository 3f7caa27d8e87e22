/*
 * ImageSpan that draws its drawable at a fixed distance below the top of the line rather than
 * relative to the baseline.
 */
package app.api

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(
  private val verticalOffset: Float,
  drawable: Drawable,
  verticalAlignment: Int = 0
) : ImageSpan(drawable, verticalAlignment) {

  override fun draw(
    canvas: Canvas,
    text: CharSequence,
    start: Int,
    end: Int,
    x: Float,
    top: Int,
    y: Int,
    bottom: Int,
    paint: Paint
  ) {
    // save and restore keep the translation from shifting later drawing on the same canvas; y and
    // paint are ignored, and the span's width still comes from ImageSpan's own sizing.
    canvas.save()
    val transY: Float = top + verticalOffset
    canvas.translate(x, transY)
    drawable.draw(canvas)
    canvas.restore()
  }
}
