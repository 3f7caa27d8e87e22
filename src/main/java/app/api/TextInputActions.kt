package app.api

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

/**
 * Creates a [TextView.OnEditorActionListener] which listens to when the user taps the '✔' button on the keyboard.
 */
fun createDoneActionListener(action: () -> Unit): TextView.OnEditorActionListener {
  return createEditorActionListener(action, EditorInfo.IME_ACTION_DONE)
}

/**
 * Creates a [TextView.OnEditorActionListener] which listens to an action on the keyboard using the provided [actionIds].
 */
fun createEditorActionListener(action: () -> Unit, vararg actionIds: Int): TextView.OnEditorActionListener {
  // Returns true (consumed) only for the listed action ids. action's result is ignored, and other
  // ids return false.
  return TextView.OnEditorActionListener { _, actionId, _ -> actionId in actionIds && action().let { true } }
}

/**
 * Sets an [View.OnTouchListener] on the receiver which handles tapping a particular [CompoundDrawable]--also known as
 * an 'end icon'--for a Material TextInputLayout component.
 */
fun TextInputEditText.setEndIconClickListener(function: () -> Unit) {
  // Index 2 is the end (right) drawable in compoundDrawables order: left, top, right, bottom.
  setOnTouchListener { _, motionEvent -> isEndIconTapped(motionEvent, 2, function) }
}

@SuppressLint("ClickableViewAccessibility")
private fun TextInputEditText.isEndIconTapped(motionEvent: MotionEvent, drawableIndex: Int, action: () -> Unit): Boolean {
  var consume = false

  // Only ACTION_UP near the right edge, within the icon's width, is consumed. Other touches return
  // false, so normal editing keeps working.
  if (motionEvent.action == MotionEvent.ACTION_UP) {
    if (motionEvent.rawX >= (this.right - this.compoundDrawables[drawableIndex].bounds.width())) {
      consume = true
      action()
    }
  }

  return consume
}
