/*
 * Context helpers that draw a drawable into a map marker at a fixed pixel height, format plural
 * strings, detect a Firebase Test Lab device and open this app's system settings screen.
 */
package app.api

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

// Renders the drawable at the given height, keeping its aspect ratio.
fun Context.loadScaledImage(@DrawableRes markerResId: Int, @DimenRes height: Int): BitmapDescriptor {
    val drawable: Drawable = ContextCompat.getDrawable(this, markerResId)!!

    // Width over height as a float, for example 40x60 gives about 0.667.
    val ratio = drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat()

    val scaledHeight: Int = resources.getDimensionPixelSize(height)
    // With that ratio and a 48 px height the width rounds to 32.
    val scaledWidth: Int = Math.round(scaledHeight * ratio)

    // Without bounds the drawable would draw into an empty rectangle, leaving the bitmap blank.
    drawable.setBounds(0, 0, scaledWidth, scaledHeight)
    val bitmap: Bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)

    val canvas = Canvas(bitmap)
    drawable.draw(canvas)

    val descriptor = BitmapDescriptorFactory.fromBitmap(bitmap)

    return descriptor
}

/**
 * The quantity is passed twice: once to choose the plural form and once as the format argument.
 */
fun Context.getQuantityText(@PluralsRes stringId: Int, quantity: Int) = resources.getQuantityString(stringId, quantity, quantity)

/**
 * True only when that system setting holds exactly "true".
 */
fun Context.isFirebaseTestLab() = Settings.System.getString(contentResolver, "firebase.test.lab") == "true"

fun Context.openAppSettings() =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)).let {
        // Needed because the receiver may be a non-activity context, which cannot start an
        // activity in its own task.
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(it)
    }
