package com.cynolix.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import app.res.DimenIds

/**
 * [NestedScrollView] that scrolls a child into view with an extra offset, so the child
 * does not end up flush against the edge of the scroll view.
 */
class SmoothNestedScrollView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : NestedScrollView(context, attrs) {
        // Reused across calls so that scrolling does not allocate a new Rect each time.
        private val tempRect = Rect()

        fun scrollChildIntoView(child: View) {
            child.getDrawingRect(tempRect)
            offsetDescendantRectToMyCoords(child, tempRect)
            val desiredScroll = computeScrollDeltaToGetChildRectOnScreen(tempRect)
            // A zero result means no scroll is made and the extra offset is not added.
            if (desiredScroll != 0) {
                // Scroll past the child by an extra offset in the scroll direction.
                val offset = context.resources.getDimensionPixelOffset(DimenIds.scrollChildOffset)
                // The offset takes the sign of the scroll, e.g. desiredScroll -120 with offset 16
                // scrolls by -136, and 120 scrolls by 136.
                val delta = if (desiredScroll < 0) -offset else offset
                smoothScrollBy(0, desiredScroll + delta)
            }
        }
    }
