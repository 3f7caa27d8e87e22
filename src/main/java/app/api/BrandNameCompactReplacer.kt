/*
 * Binds the compact brand drawable to the brand phrase, with the icon ratio read from resources
 * and the offset and height supplied by the caller.
 */
package app.api

import android.content.Context
import app.res.DimenIds
import app.res.DrawableIds

internal class BrandNameCompactReplacer(context: Context, baselineOffset: Float, height: Float) : ImageTextReplacer(
    context,
    "Sal's",
    DrawableIds.brandNameCompactIcon,
    baselineOffset,
    context.resources.getFloatResource(DimenIds.brandNameIconRatio),
    height
)
