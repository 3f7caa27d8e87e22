/*
 * Binds the full brand logo drawable to the full brand name, reading the offset, width-to-height
 * ratio and height from dimension resources.
 */
package app.api

import android.content.Context
import app.res.DimenIds
import app.res.DrawableIds

internal class FullBrandReplacer(context: Context) : ImageTextReplacer(
    context,
    "Harbor Sals",
    DrawableIds.fullBrandLogo,
    context.resources.getDimension(DimenIds.fullBrandIconOffset),
    context.resources.getFloatResource(DimenIds.fullBrandIconRatio),
    context.resources.getDimension(DimenIds.fullBrandIconHeight)
)
