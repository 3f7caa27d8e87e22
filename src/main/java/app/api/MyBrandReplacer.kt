/*
 * Binds the my-brand drawable to its phrase, with the offset, width-to-height ratio and height
 * read from dimension resources.
 */
package app.api

import android.content.Context
import app.res.DimenIds
import app.res.DrawableIds

internal class MyBrandReplacer(context: Context) : ImageTextReplacer(
    context,
    "My Sal's",
    DrawableIds.myBrandIcon,
    context.resources.getDimension(DimenIds.myBrandIconOffset),
    context.resources.getFloatResource(DimenIds.myBrandIconRatio),
    context.resources.getDimension(DimenIds.myBrandIconHeight)
)
