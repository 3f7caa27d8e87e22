/*
 * A span that sets the given typeface on the paint both when text is drawn and when it is
 * measured, so the measured widths match the drawn glyphs.
 */
package app.api

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

  override fun updateDrawState(ds: TextPaint) {
    applyTypeface(ds, typeface)
  }

  override fun updateMeasureState(paint: TextPaint) {
    applyTypeface(paint, typeface)
  }

  private fun applyTypeface(paint: Paint, typeface: Typeface) {
    paint.typeface = typeface
  }
}
