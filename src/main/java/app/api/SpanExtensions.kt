package app.api

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.ResourceIds.BoolIds

/**
 * Styles the first occurrence of [textToReplace] in a TextView with the given [color] and relative
 * [size] (1.0 by default, not resized).
 */
fun TextView.styleSubstring(entireString: String, textToReplace: String, color: Int = BoolIds.boolF, size: Float = 1.0f) {
  val ssb = SpannableStringBuilder(entireString)
  // indexOf returns -1 when absent; the whole string is then set without styling. Only the first
  // match is styled.
  val start = entireString.indexOf(textToReplace)
  val end = start + textToReplace.length
  start.takeIf { it >= 0 }?.let {
    ssb.setSpan(RelativeSizeSpan(size), start, end, 0)
    ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, 0)
  }
  text = ssb
}

/**
 * Like [styleSubstring], but also sets the substring in the Lakeside font.
 */
fun TextView.styleSubstringWithFont(entireString: String, textToReplace: String, color: Int, size: Float) {
  SpannableStringBuilder(entireString).apply {
    val start = entireString.indexOf(textToReplace)
    val end = start + textToReplace.length

    start.takeIf { it >= 0 }?.let {
      // The font is loaded from assets on every call, and only when the substring is found.
      val lakesideRegular = Typeface.createFromAsset(context.assets, "fonts/lakeside_regular.otf")

      // With INCLUSIVE_EXCLUSIVE, text inserted at the span start takes the font, but text
      // inserted at the end does not.
      setSpan(CustomTypefaceSpan(lakesideRegular), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
      setSpan(RelativeSizeSpan(size), start, end, 0)
      val colorInt = ContextCompat.getColor(context, color)
      setSpan(ForegroundColorSpan(colorInt), start, end, 0)
    }
    text = this
  }
}
