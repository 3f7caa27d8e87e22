package app.api

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows [html] in this TextView with its links clickable; a tapped link is handed to
 * [onLinkClicked] instead of being opened.
 */
fun TextView.setHtmlWithLinks(html: String, onLinkClicked: (URLSpan) -> Unit) {
    val spannable = SpannableString(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { urlSpan ->
        val start = spannable.getSpanStart(urlSpan)
        val end = spannable.getSpanEnd(urlSpan)
        val flags = spannable.getSpanFlags(urlSpan)
        spannable.removeSpan(urlSpan)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onLinkClicked(urlSpan)
        }, start, end, flags)
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}
