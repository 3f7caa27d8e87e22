/*
 * Replace a TextView's text with spans that draw brand images over matching phrases, plus a helper
 * that reads float values from resources. Each apply function builds a new replacer, which loads
 * its drawable, and sets the resulting Spannable as the view's text. Some of them read the view's
 * current text and others take the string to show.
 */
package app.api

import android.content.res.Resources
import android.util.TypedValue
import android.widget.TextView
import app.res.DimenIds

fun Resources.getFloatResource(id: Int): Float {
  val typedValue = TypedValue()
  getValue(id, typedValue, true)
  // References are resolved, so an id that points to another float resource yields that resource's
  // value.
  return typedValue.getFloat()
}

fun TextView.applyBrandSpans() {
  val context = getContext()
  val dimension = context.getResources().getDimension(DimenIds.brandIconOffset)
  // Example: a text size of 48 px and an offset of 8 px give 40.
  val baselineOffset = getTextSize() - dimension
  val doorDashSpans = DoorDashIcon(context, dimension, baselineOffset)
  val spannableString = doorDashSpans.replaceIn(getText().toString())
  setText(spannableString)
}

fun TextView.applyHeartIconSpans() {
  val spans = HeartIcon(context)
  val spannableString = spans.replaceIn(getText().toString())
  setText(spannableString)
}

fun TextView.applyFullBrandSpans() {
  val spans = FullBrandReplacer(context)
  val spannableString = spans.replaceIn(getText().toString())
  setText(spannableString)
}

fun TextView.applyBrandNameSpan(value: String) {
  val context = getContext()
  val dimension = context.getResources().getDimension(DimenIds.brandNameIconOffset)
  val baselineOffset = getTextSize() - dimension
  // The arguments go by position: the offset dimension becomes the replacer's vertical offset, and
  // the text size minus that offset becomes the icon height. A text size of 48 and an offset of 8
  // therefore give a 40 px tall icon drawn 8 px below the line top.
  val spans = BrandNameReplacer(context, dimension, baselineOffset)
  val spannableString = spans.replaceIn(value)
  setText(spannableString)
}

fun TextView.applyBrandNameCompactSpan(value: String) {
  val context = getContext()
  val dimension = context.getResources().getDimension(DimenIds.brandNameIconOffset)
  val baselineOffset = getTextSize() - dimension
  // Same argument mapping as applyBrandNameSpan, using the compact drawable.
  val spans = BrandNameCompactReplacer(context, dimension, baselineOffset)
  val spannableString = spans.replaceIn(value)
  setText(spannableString)
}

fun TextView.applyBrandWaySpan(value: String) {
  // Offset and size come from resources, so the view's text size does not affect this icon.
  val spans = BrandWayReplacer(context)
  val spannableString = spans.replaceIn(value)
  setText(spannableString)
}

fun TextView.applyMyBrandSpan(value: String) {
  val spans = MyBrandReplacer(context)
  val spannableString = spans.replaceIn(value)
  setText(spannableString)
}
