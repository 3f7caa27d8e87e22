/*
 * Builds dial and map-directions intents, checks through the PackageManager whether any activity
 * can handle them, and starts them from a given Context. Each check builds the same intent as its
 * matching start method, so the check answers for that launch.
 */
package app.api

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.google.android.gms.maps.model.LatLng

class PhoneIntents(private val packageManager: PackageManager) {

  private fun dialIntent(phone: String): Intent {
    return Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
  }

  private fun dialIntentNewTask(phone: String): Intent {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
    // NEW_TASK is required when starting an activity from a Context that is not an Activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    return intent
  }

  private fun mapsIntent(destination: LatLng): Intent {
    val lat = destination.latitude
    val lng = destination.longitude
    // The directions URL carries the raw latitude and longitude doubles as the destination.
    val uri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$lat,$lng")
    return Intent(Intent.ACTION_VIEW, uri)
  }

  /**
   * startActivity throws ActivityNotFoundException when nothing handles the intent, so call
   * canDial first.
   */
  fun dial(context: Context, phone: String) {
    context.startActivity(dialIntent(phone))
  }

  fun dialNewTask(context: Context, phone: String) {
    context.startActivity(dialIntentNewTask(phone))
  }

  fun canDial(phone: String): Boolean {
    return canHandle(dialIntent(phone))
  }

  fun canOpenMap(location: LatLng): Boolean {
    return canHandle(mapsIntent(location))
  }

  /**
   * API 33 and later need the ResolveInfoFlags overload, filtered to MATCH_DEFAULT_ONLY, which
   * matches how startActivity resolves implicit intents; the older call passes no flags.
   */
  fun canHandle(intent: Intent) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    packageManager.queryIntentActivities(
      intent,
      PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
    ).isNotEmpty()
  } else {
    @Suppress("DEPRECATION")
    packageManager.queryIntentActivities(intent, 0).isNotEmpty()
  }

  fun openMap(context: Context, destination: LatLng) {
    context.startActivity(mapsIntent(destination))
  }
}
