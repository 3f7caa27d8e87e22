/*
 * Turns ingredient groups, the current selection and order notes into one flat list for a
 * RecyclerView, each entry drawn by its own view. submitIngredients builds the list and hands it
 * to ListAdapter, which diffs it against the previous list with IngredientDiffCallback.
 * getItemViewType maps each entry's class to a view type, onCreateViewHolder builds the holder for
 * that type, and onBindViewHolder casts the entry back to its class, so the three must stay in
 * step.
 */
package com.cynolix.menu.product.ingredients

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.cart.edit.InflatedLinearLayout
import app.cart.edit.IngredientGroupLabelView
import app.cart.edit.NotesView
import app.res.ResourceIds

import com.cynolix.menu.data.IngredientGroup
import com.cynolix.menu.product.IngredientItemView

class IngredientAdapter(
    private val ingredientListener: IngredientItemView.IngredientListener,
    private val notesListener: NotesView.NotesListener
) : ListAdapter<Ingredients, RecyclerView.ViewHolder>(IngredientDiffCallback()) {

    /**
     * Anything that is not a spacer, header or notes entry falls to the item view type; in
     * practice that is an IngredientItem.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is IngredientsImpl -> ResourceIds.StringIds.ingredientSpacerView
        is IngredientHeader -> ResourceIds.StringIds.ingredientHeaderView
        is IngredientNotes -> ResourceIds.StringIds.ingredientNotesView
        else -> ResourceIds.StringIds.ingredientItemView
    }

    fun submitIngredients(
        ingredientGroups: List<IngredientGroup>,
        selectedIngredients: List<Int>,
        notes: String,
        hideNotes: Boolean
    ) {
        // Each group: its header, its ingredients, then a spacer item
        val list = ingredientGroups.flatMap { group ->
            listOf(IngredientHeader(group.name, group.mikesWay)) +
                group.ingredients.map { ingredient ->
                    val isEnabled = ingredient.hasAllRequirements(selectedIngredients)
                    // The checked state comes from a linear search of the selected ids, and the
                    // enabled state from hasAllRequirements against the same selection.
                    val isChecked = ingredient.id in selectedIngredients
                    IngredientItem(ingredient, isChecked, isEnabled)
                } + listOf(IngredientsImpl())
        }.toMutableList()

        // When shown, the notes entry is always last, after the final group's spacer.
        if (!hideNotes) {
            list += IngredientNotes(notes)
        }

        submitList(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Spacer holders match no branch here and are left unbound.
        when (holder) {
            is HeaderViewHolder -> holder.bind(getItem(position) as IngredientHeader)
            is IngredientItemViewHolder -> holder.bind(getItem(position) as IngredientItem, ingredientListener)
            is IngredientNotesHolder -> holder.bind(getItem(position) as IngredientNotes, notesListener)
        }
    }

    /**
     * viewType is the value returned by getItemViewType, and any type not listed falls back to an
     * ingredient item view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ResourceIds.StringIds.ingredientSpacerView -> {
                val itemView = InflatedLinearLayout(parent.context)
                SpacerViewHolder(itemView)
            }


            ResourceIds.StringIds.ingredientHeaderView -> {
                val itemView = IngredientGroupLabelView(parent.context)
                HeaderViewHolder(itemView)
            }
            ResourceIds.StringIds.ingredientNotesView -> {
                val itemView = NotesView(parent.context)
                IngredientNotesHolder(itemView)
            }
            else -> {
                val itemView = IngredientItemView(parent.context)
                IngredientItemViewHolder(itemView)
            }
        }
    }


}
