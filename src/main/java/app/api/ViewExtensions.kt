/*
 * View helpers for collapsing, expanding and fading views, switching visibility and enabled state,
 * and showing or hiding the soft keyboard. The size animations write each animated value into
 * layoutParams, which must already be non-null, and collapse and fade-out end by setting GONE.
 */
package app.api

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.cynolix.mibeNor.UpsellProduct

/**
 * Animates the height from its current value down to 0 pixels and then hides the view. The height
 * stays 0 afterwards, so animateExpandHeight is what restores it.
 */
fun View.animateCollapseHeight(duration: Long = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()) {
  ValueAnimator.ofInt(height, 0).apply {
    interpolator = DecelerateInterpolator()
    this.duration = duration
    addUpdateListener {
      // Assigning layoutParams again, rather than only changing the field, requests a new layout
      // on every frame.
      layoutParams = layoutParams.apply { height = it.animatedValue as Int }
    }
    addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(p0: Animator) = Unit
      // GONE is set at the end so the zero-size view also drops out of layout.
      override fun onAnimationEnd(p0: Animator) {
        visibility = View.GONE
      }

      override fun onAnimationCancel(p0: Animator) = Unit
      override fun onAnimationStart(p0: Animator) = Unit
    })
    start()
  }
}

/**
 * Same as animateCollapseHeight, applied to width.
 */
fun View.animateCollapseWidth(duration: Long = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()) {
  ValueAnimator.ofInt(width, 0).apply {
    interpolator = DecelerateInterpolator()
    this.duration = duration
    addUpdateListener {
      layoutParams = layoutParams.apply { width = it.animatedValue as Int }
    }
    addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(p0: Animator) = Unit
      override fun onAnimationEnd(p0: Animator) {
        visibility = View.GONE
      }

      override fun onAnimationCancel(p0: Animator) = Unit
      override fun onAnimationStart(p0: Animator) = Unit
    })
    start()
  }
}

fun View.animateExpandHeight(duration: Long = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()) {
  with(this) {
    // UNSPECIFIED specs give the content's natural height, not limited by the parent. For example,
    // a view collapsed to 0 that wraps 120 px of content animates from 0 to 120.
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    val targetHeight: Int = measuredHeight

    // The view is made visible before animating so the growing height is drawn.
    visibility = View.VISIBLE

    // The final height is left as an exact pixel value rather than wrap content.
    ValueAnimator.ofInt(height, targetHeight).apply {
      interpolator = DecelerateInterpolator()
      this.duration = duration
      addUpdateListener {
        layoutParams = layoutParams.apply { height = it.animatedValue as Int }
      }
      start()
    }
  }
}

fun View.animateExpandWidth(duration: Long = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()) {
  with(this) {
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    val targetWidth: Int = measuredWidth

    visibility = View.VISIBLE
    // Width expansion also fades alpha from 0 to 1 over the same duration.
    alpha = 0f
    animate().alpha(1f).setDuration(duration)

    ValueAnimator.ofInt(width, targetWidth).apply {
      interpolator = DecelerateInterpolator()
      this.duration = duration
      addUpdateListener {
        layoutParams = layoutParams.apply { width = it.animatedValue as Int }
      }
      start()
    }
  }
}

/**
 * The array is recycled after block returns, so block must not keep it or return it for later use.
 */
fun <T> withTypedArray(receiver: TypedArray, block: (TypedArray) -> T): T {
  val result = block(receiver)
  receiver.recycle()
  return result
}

fun View.hideKeyboard() {
  val imm =
    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.isVisible() = visibility == View.VISIBLE

/**
 * Replaces the params with a plain ViewGroup.LayoutParams, which drops any margins or
 * parent-specific fields.
 */
fun View.setLayoutSize(width: Int, height: Int) {
  layoutParams = ViewGroup.LayoutParams(width, height)
}

fun View.setVisible(isVisible: Boolean) {
  if (isVisible) {
    makeVisible()
  } else {
    makeGone()
  }
}

fun View.showKeyboard() {
  // Posting defers the show request to the view's message queue, which gives a preceding
  // requestFocus time to take effect.
  post { showKeyboardNow() }
}

fun View.makeInvisible() {
  visibility = View.INVISIBLE
}

fun View.disable() {
  isEnabled = false
}

fun UpsellProduct.getFlavorOrProductName(): String {
  // Prefers the name of the selected "Flavors" single-select ingredient and falls back to the
  // product name when there is none.
  return product.selectedSingleSelectIngredients["Flavors"]?.name ?: product.name
}

/**
 * Converts a density-independent pixel ([dp]) value to a corresponding pixel ([px]) value.
 */
fun Int.dpToPx() = (Resources.getSystem().displayMetrics.density * this).toInt()

fun View.enable() {
  isEnabled = true
}

fun View.fadeIn(duration: Long = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()) {
  alpha = 0f
  makeVisible()
  // Clearing the listener removes the one left by fadeOut, so an earlier fade-out ending cannot
  // hide the view after it fades in.
  animate().alpha(1f).setDuration(duration).setListener(null)
}

fun View.fadeOut(duration: Long = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()) {
  // This listener stays on the view's shared animator until it is replaced, as fadeIn does.
  animate().alpha(0f).setDuration(duration).setListener(object : Animator.AnimatorListener {
    override fun onAnimationRepeat(p0: Animator) = Unit
    override fun onAnimationEnd(p0: Animator) {
      makeGone()
    }

    override fun onAnimationCancel(p0: Animator) = Unit
    override fun onAnimationStart(p0: Animator) = Unit
  })
}

fun View.makeGone() {
  visibility = View.GONE
}

fun View.makeVisible() {
  visibility = View.VISIBLE
}

fun EditText.focusAndShowKeyboard() {
  requestFocus()
  showKeyboard()
  // Moves the cursor to the end of the text, so after "abc" the selection is at 3.
  setSelection(length())
}

private fun View.showKeyboardNow() {
  val imm =
    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  // SHOW_IMPLICIT requests the keyboard as an implicit show rather than an explicit user request.
  imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
