/*
 * Overlays one shared drawable on every occurrence of a phrase in a string and returns the result
 * as a Spannable of CenteredImageSpans. The drawable is loaded and sized once, when the replacer
 * is built, and each replaceIn call reuses it.
 */
package app.api

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/**
 * iconSpacing serves as the width-to-height ratio: a height of 20 and a ratio of 3 give 60×20
 * bounds unless iconWidth is passed in.
 */
internal abstract class ImageTextReplacer(
  private val context: Context,
  private val textToReplace: String,
  private val iconResId: Int,
  private val baselineOffset: Float,
  private val iconSpacing: Float,
  private val iconHeight: Float,
  private val iconWidth: Float = iconHeight * iconSpacing
) {

  private val icon: Drawable = loadIcon()

  private fun loadIcon(): Drawable {
    // The !! throws while the replacer is being constructed if the drawable cannot be loaded.
    val icon = ContextCompat.getDrawable(context, iconResId)!!
    icon.setBounds(0, 0, iconWidth.roundToInt(), iconHeight.roundToInt())
    return icon
  }

  fun replaceIn(text: String): Spannable {
    return if (textToReplace in text) applySpans(text) else SpannableString(text)
  }

  // Puts the icon over every occurrence of the text to replace.
  private fun applySpans(s: String): Spannable {
    val result = SpannableString(s)
    var startIndex = 0
    var index: Int

    do {
      index = s.indexOf(textToReplace, startIndex)
      if (index >= 0) {
        val spannable = CenteredImageSpan(baselineOffset, icon)
        result.setSpan(spannable, index, index + textToReplace.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Advancing by one instead of by the phrase length also finds overlapping matches: "ab ab"
        // searched for "ab" gets spans [0,2) and [3,5), then indexOf returns -1 and the loop ends.
        startIndex = index + 1
      }
    } while (index >= 0)

    return result
  }
}
