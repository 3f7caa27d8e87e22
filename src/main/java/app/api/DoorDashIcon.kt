package app.api

import android.content.Context
import app.res.ResourceIds.DimenIds
import app.res.ResourceIds.DrawableIds

/**
 * [ImageTextReplacer] that places a DoorDash icon into a [android.widget.TextView].
 */

internal class DoorDashIcon(
  context: Context,
  textSize: Float,
  lineSpacing: Float
) :

  ImageTextReplacer(
    context = context,
    textToReplace = "DoorDash",
    iconResId = DrawableIds.drawableL,
    iconHeight = textSize,
    iconSpacing = context.resources.getFloatResource(DimenIds.dimenC),
    baselineOffset = lineSpacing
  )
