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
    iconText = "heart icon",
    drawableResourceId = DrawableIds.drawableM,
    iconHeight = 12f,
    textSize = 1f,
    lineSpacing = context.resources.getDimension(DimenIds.dimenE)
  )
