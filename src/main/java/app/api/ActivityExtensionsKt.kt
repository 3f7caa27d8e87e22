/*
 * Activity and LiveData helpers for three separate jobs: measuring the usable screen width in
 * pixels, showing or hiding a loading view from a Boolean LiveData, and opening a view intent with
 * a prefilled SMS body parsed from a URL-like string. The functions share no state.
 */
package app.api

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.net.URLDecoder

fun Activity.getScreenWidth(): Int {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    val metrics = getWindowManager().getCurrentWindowMetrics()
    // On API 30 and later the width is the window bounds minus the left and right system-bar
    // insets, counted even while the bars are hidden; older versions use the default display's
    // width.
    val insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
    val const = metrics.getBounds().width()
    val constInt = const - insets.left - insets.right
    constInt
  } else {
    val metrics = DisplayMetrics()
    val defaultDisplay = getWindowManager().getDefaultDisplay()
    defaultDisplay.getMetrics(metrics)
    metrics.widthPixels
  }
}

fun LiveData<Boolean>.observeLoadingIndicator(
  owner: LifecycleOwner,
  loadingIndicator: View
) {
  observe(owner, Observer { loading ->
    when (loading) {
      true -> loadingIndicator.makeVisible()
      // Showing happens at once, but hiding is posted to the main looper so it runs after work
      // already queued there; a null value matches neither branch and leaves the view unchanged.
      false -> Handler(Looper.getMainLooper()).post {
        loadingIndicator.makeGone()
      }
    }
  })
}

fun Activity.sendSms(url: String) {
  val intent = Intent("android.intent.action.VIEW")
  // Example: "sms:5551234567&body=Hi%20there" gives the data "sms:5551234567" and the body "Hi
  // there"; with no "&" the whole string becomes the data, and with no "body=" the body is empty.
  val smsNumber = url.substringBefore("&")
  val encodedMessageBody = url.substringAfter("body=", "")
  val smsMessageBody = URLDecoder.decode(encodedMessageBody, "UTF-8")

  intent.data = Uri.parse(smsNumber)

  intent.putExtra("sms_body", smsMessageBody)

  startActivity(intent)
}
