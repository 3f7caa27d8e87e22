/*
 * Holds a blank row used only to add space in the list.
 */
package com.cynolix.menu.product.ingredients

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacerViewHolder(view: View) :
    RecyclerView.ViewHolder(view)
