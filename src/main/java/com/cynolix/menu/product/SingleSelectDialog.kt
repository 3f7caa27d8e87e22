/*
 * Shows a bottom sheet with one tappable tile per ingredient of a single ingredient group, built
 * from arguments that the Factory packs into a Bundle and that lazy properties read back. A tap
 * either notifies the hosting activity through SingleSelectListener (deep-link mode) or records
 * the choice in the activity-scoped ProductEditViewModel, and then the sheet dismisses itself.
 * Bread groups also get an optional "no bread" tile, a gluten-free note and their own root view
 * id.
 */
package com.cynolix.menu.product

import app.analytics.IngredientSelected
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.CurrencyFormatter
import app.api.loadImage
import app.api.makeGone
import app.api.makeVisible
import app.ui.binding.LabelImageBinding
import app.ui.binding.ScrollFormBinding3
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.data.IngredientGroup
import com.cynolix.view.BaseBottomSheetDialogFragment
import app.cart.edit.ProductEditViewModel
import ids.ViewIds2
import app.menu.model.assignBreadId
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.res.DrawableIds
import res.LayoutIds
import app.res.TextIds
import res.ViewIdsIngred

class SingleSelectDialog : BaseBottomSheetDialogFragment() {
    /**
     * Lazy, so it is built from the arguments only when the sheet config is first asked for, which
     * must happen after arguments are set.
     */
    private val screenInfo by lazy {
        createScreenInfo()
    }
    private val ingredientGroup by lazy {
        readIngredientGroup()
    }

    private val deepLink by lazy {
        readDeepLink()
    }

    /**
     * Null if the key is absent; the gluten-free check then treats every ingredient as not
     * gluten-free.
     */
    private val glutenFreeIngredientIds by lazy {
        readGlutenFreeIngredientIds()
    }
    private val noBreadIngredient by lazy {
        readNoBreadIngredient()
    }
    override fun getSheetConfig(): IngredientSelected = screenInfo

    /**
     * Set only in deep-link mode, and only between onAttach and onDetach.
     */
    private var listener: SingleSelectListener? = null

    /**
     * Shared with the hosting activity, so a selection made here is visible to the product edit
     * screen after the sheet closes.
     */
    private val productViewModel by activityViewModel<ProductEditViewModel>()

    interface SingleSelectListener {
        fun onSelectionMade()
    }

    companion object Factory {
        /**
         * Every instance needs these arguments, because the lazy readers call requireArguments and
         * the ingredient group read fails if the group is missing.
         */
        fun create(
            ingredientGroup: IngredientGroup,
            isDeepLink: Boolean = false,
            glutenFreeIngredientIds: List<Int>,
            noBreadIngredient: Ingredient? = null
        ): SingleSelectDialog {
            val dialog = SingleSelectDialog()
            val args = Bundle()
            args.putParcelable("INGREDIENT_GROUP_KEY", ingredientGroup)
            args.putBoolean("IS_DEEP_LINK", isDeepLink)
            args.putIntegerArrayList("GLUTEN_FREE_INGREDIENT_IDS", ArrayList(glutenFreeIngredientIds))
            args.putParcelable("NO_BREAD_KEY", noBreadIngredient)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Each tile is inflated with attachToRoot false, so the caller decides where and in what order
     * it is added. A null additionalCost hides the price label.
     */
    private fun inflateIngredientView(ingredient: Ingredient): View {
        val cellBinding = LabelImageBinding.inflate(layoutInflater, binding.contentLayout, false)

        cellBinding.tileImage.loadImage(ingredient.imageUrl, DrawableIds.ingredientPlaceholder)

        cellBinding.tileTitle.text = ingredient.name

        // Extra cost is not shown when the dialog was opened from a deep link
        if (ingredient.additionalCost != null && !deepLink) {
            cellBinding.tileLabel.makeVisible()
            cellBinding.tileLabel.text =
                getString(TextIds.extraCost, CurrencyFormatter.format(ingredient.additionalCost))
        } else {
            cellBinding.tileLabel.makeGone()
        }
        assignBreadId(ingredient.name, cellBinding.root)

        cellBinding.root.setOnClickListener {
            onIngredientSelected(ingredient)
        }

        return cellBinding.root
    }

    /**
     * Both branches dismiss. In deep-link mode the tapped ingredient itself is not passed on or
     * stored.
     */
    private fun onIngredientSelected(ingredient: Ingredient) {
        if (deepLink) {
            listener?.onSelectionMade()
            dismiss()
        } else {
            productViewModel.addSingleSelectIngredient(ingredient, ingredientGroup)
            dismiss()
        }
    }

    private fun readGlutenFreeIngredientIds(): ArrayList<Int>? {
        return requireArguments().getIntegerArrayList("GLUTEN_FREE_INGREDIENT_IDS")
    }

    private fun readIngredientGroup(): IngredientGroup {
        return requireArguments().getParcelable("INGREDIENT_GROUP_KEY")!!
    }

    private fun readDeepLink(): Boolean {
        return requireArguments().getBoolean("IS_DEEP_LINK", false)
    }

    private fun readNoBreadIngredient(): Ingredient? {
        return requireArguments().getParcelable("NO_BREAD_KEY")
    }

    private fun createScreenInfo() = IngredientSelected(
        ingredientCategory = ingredientGroup.categoryKey,
        ingredientName = ingredientGroup.name
    )

    private var _binding: ScrollFormBinding3? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding: ScrollFormBinding3
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScrollFormBinding3.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // In deep-link mode the hosting activity handles the selection
        if (deepLink) {
            // The cast throws if the activity does not implement SingleSelectListener, so
            // deep-link hosts must implement it.
            listener = activity as SingleSelectListener
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Clears the container so that a recreated view does not get duplicate tiles.
        binding.contentLayout.removeAllViews()

        ingredientGroup.ingredients
            .map(::inflateIngredientView)
            .forEach { view -> binding.contentLayout.addView(view) }
        // Tiles go in this order: the group's ingredients, then the no-bread tile, then the note.
        if (ingredientGroup.isBread()) {
            noBreadIngredient?.let { noBreadIngredient ->
                val noBreadView = inflateIngredientView(noBreadIngredient)
                binding.contentLayout.addView(noBreadView)
            }

            // Only the group's own ingredients are checked, not the no-bread one. For example,
            // with ids [3] and ingredients with ids 1 and 3, the note is shown; with null ids,
            // contains yields null, which is not true.
            val glutenFreeAvailable =
                ingredientGroup.ingredients.any { glutenFreeIngredientIds?.contains(it.id) == true }
            if (glutenFreeAvailable) {
                val noteView = layoutInflater.inflate(LayoutIds.glutenFreeNote, binding.contentLayout, false)
                binding.contentLayout.addView(noteView)
            }

            binding.root.id = ViewIdsIngred.breadOptions
            // Returning here means a group that is both bread and flavor gets only the bread id.
            return
        }

        if (ingredientGroup.isFlavor()) {
            binding.root.id = ViewIds2.flavorOptions
        }
    }
}
