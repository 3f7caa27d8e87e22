/*
 * Scrolls a form's scroll view to a given child, or to the first required field that fails
 * validation, and throttles these requests.
 */
package app.api

import android.view.View
import com.cynolix.view.RequiredStringField
import com.cynolix.view.SmoothNestedScrollView

class FormScrollHelper(private val scrollView: SmoothNestedScrollView) {

    fun scrollToView(view: View) {
        // Further scroll requests are ignored for 200 ms after a scroll.
        if (scrollEnabled) {
            scrollEnabled = false
            scrollView.scrollChildIntoView(view)
            scrollView.postDelayed({ resetScrollEnabled() }, 200)
        }
    }

    fun scrollToFirstInvalid(vararg fields: RequiredStringField) {
        // Fields are checked in argument order, so the earliest invalid one wins; nothing happens
        // if all are valid.
        val firstInvalidField = fields.find { !it.isValid() }

        if (firstInvalidField != null) {
            scrollToView(firstInvalidField)
        }
    }

    companion object {
        /**
         * Kept in the companion, so one throttle flag is shared by every helper instance, not one
         * per form.
         */
        private var scrollEnabled = true

        private fun resetScrollEnabled() {
            scrollEnabled = true
        }
    }
}
