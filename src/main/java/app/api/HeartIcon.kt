package app.api

import android.content.Context
import app.res.ResourceIds.DimenIds
import app.res.ResourceIds.DrawableIds

/**
 * [ImageTextReplacer] that places a heart icon into a [android.widget.TextView].
 */

internal class HeartIcon(context: Context) :
  ImageTextReplacer(
    context = context,
    textToReplace = "heart icon",
    iconResId = DrawableIds.drawableM,
    iconHeight = 12f,
    iconSpacing = 1f,
    baselineOffset = context.resources.getDimension(DimenIds.dimenE)
  )
