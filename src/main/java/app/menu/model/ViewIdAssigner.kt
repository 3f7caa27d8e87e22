/*
 * Turns a menu label into an Android view id. Each function compares one string against a fixed
 * set of names, ignoring case, and writes the matching constant from ResourceIds into the given
 * View. The functions share no state and need no call order, and each writes only the id of the
 * view it is handed. Matching is exact apart from letter case, so spacing, punctuation and accents
 * must agree with the listed names. A label that matches nothing leaves the view's id as it was,
 * so a view reused for another item keeps its earlier id.
 */
package app.menu.model

import android.view.View
import app.res.ResourceIds
import com.cynolix.menu.data.Ingredient

/**
 * Sets the view's id for an add-on label. The "Add ..." and "Extra ..." labels for the same
 * topping map to different constants, so "Add Bacon" and "Extra Bacon" get separate ids.
 * Pepperoni, bacon, cheese, avocado, meat and mushroom appear in both groups, while "Add Hot
 * Honey" has no Extra form.
 */
fun assignAddOnId(addOnName: String, view: View) {
    // Branches are tried top to bottom and the first equal name wins. Every label here is
    // distinct, so the order does not change the result. There is no else branch, so an unknown
    // label such as "Add Onion" sets nothing.
    when {
        addOnName.equals("Add Hot Honey", ignoreCase = true) -> view.id = ResourceIds.add_hot_honey
        addOnName.equals("Add Pepperoni", ignoreCase = true) -> view.id = ResourceIds.add_pepperoni
        addOnName.equals("Add Bacon", ignoreCase = true) -> view.id = ResourceIds.add_bacon
        addOnName.equals("Add Cheese", ignoreCase = true) -> view.id = ResourceIds.add_cheese
        addOnName.equals("Add Avocado", ignoreCase = true) -> view.id = ResourceIds.add_avocado
        addOnName.equals("Add Meat", ignoreCase = true) -> view.id = ResourceIds.add_meat
        addOnName.equals("Add Grilled Portabella Mushroom", ignoreCase = true) -> view.id = ResourceIds.add_grilled_portabella_mushroom
        // The word before the topping must match too. "Extra-Bacon" or "extra  bacon" with two
        // spaces falls through and leaves the id unchanged, while "EXTRA BACON" matches because
        // only letter case is ignored.
        addOnName.equals("Extra Pepperoni", ignoreCase = true) -> view.id = ResourceIds.extra_pepperoni
        addOnName.equals("Extra Bacon", ignoreCase = true) -> view.id = ResourceIds.extra_bacon
        addOnName.equals("Extra Cheese", ignoreCase = true) -> view.id = ResourceIds.extra_cheese
        addOnName.equals("Extra Avocado", ignoreCase = true) -> view.id = ResourceIds.extra_avocado
        addOnName.equals("Extra Meat", ignoreCase = true) -> view.id = ResourceIds.extra_meat
        addOnName.equals("Extra Grilled Portabella Mushroom", ignoreCase = true) -> view.id = ResourceIds.extra_grilled_portabella_mushroom
    }
}

/**
 * Sets the view's id from the bread name, matched ignoring case like the other mappings. An
 * unmatched name leaves the current id untouched.
 */
fun assignBreadId(ingredientName: String, view: View) {
    // The full label, including the word Bread, is required. "White" alone or "White bread " with
    // a trailing space matches nothing, because the name is not trimmed before comparing.
    when {
        ingredientName.equals("White Bread", ignoreCase = true) -> view.id = ResourceIds.white_bread
        ingredientName.equals("Wheat Bread", ignoreCase = true) -> view.id = ResourceIds.wheat_bread
        ingredientName.equals("Rosemary Parmesan Bread", ignoreCase = true) -> view.id = ResourceIds.rosemary_parmesan_bread
        ingredientName.equals("Gluten Free Bread", ignoreCase = true) -> view.id = ResourceIds.gluten_free_bread
        ingredientName.equals("Seeded Italian Bread", ignoreCase = true) -> view.id = ResourceIds.seeded_italian_bread
    }
}

/**
 * Reads only the ingredient's name, so two Ingredient objects with the same name, in any letter
 * case, get the same id whatever else differs between them.
 */
fun assignIngredientId(ingredient: Ingredient, view: View) {
    when {
        ingredient.name.equals("Lettuce", ignoreCase = true) -> view.id = ResourceIds.lettuce
        ingredient.name.equals("Tomatoes", ignoreCase = true) -> view.id = ResourceIds.tomatoes
        ingredient.name.equals("Olive Oil", ignoreCase = true) -> view.id = ResourceIds.olive_oil
        ingredient.name.equals("Mayo", ignoreCase = true) -> view.id = ResourceIds.mayo
        // The ñ is compared as one character like the others. A label spelled "Jalapeno" without
        // the tilde, or with the tilde stored as a separate combining mark, does not match; the
        // constant name itself uses plain letters.
        ingredient.name.equals("Jalapeño Peppers", ignoreCase = true) -> view.id = ResourceIds.jalapeno_peppers
    }
}

/**
 * Sets the view's id for a product label drawn from sandwiches, drinks, chips, desserts, meals and
 * catering items. The work is split over two when blocks that both run on every call. No label
 * appears in both, so at most one assignment happens and the second block cannot overwrite a match
 * from the first.
 */
fun assignProductId(productName: String, view: View) {
    when {
        // Several constants drop words from their labels, as with "Jersey Shore's Favorite" to
        // shores_favorite and "Sample Deli's Famous Philly" to famous_philly. The label, not the
        // constant name, is what a caller must pass.
        productName.equals("Spicy Chicken Italian", ignoreCase = true) -> view.id = ResourceIds.spicy_chicken_italian

        productName.equals("Classic Pastrami", ignoreCase = true) -> view.id = ResourceIds.classic_pastrami

        productName.equals("Chipotle Pastrami", ignoreCase = true) -> view.id = ResourceIds.chipotle_pastrami

        productName.equals("California Cheese Steak", ignoreCase = true) -> view.id = ResourceIds.california_cheese_steak

        productName.equals("Buffalo Cheese Steak", ignoreCase = true) -> view.id = ResourceIds.buffalo_cheese_steak

        productName.equals("Roasted Chicken Breast", ignoreCase = true) -> view.id = ResourceIds.roasted_chicken_breast

        productName.equals("Jersey Shore's Favorite", ignoreCase = true) -> view.id = ResourceIds.shores_favorite

        productName.equals("Sample Deli's Chicken Philly", ignoreCase = true) -> view.id = ResourceIds.chicken_philly

        productName.equals("Chipotle Chicken Cheese Steak", ignoreCase = true) -> view.id = ResourceIds.chipotle_chicken_cheese_steak

        productName.equals("Ham and Provolone", ignoreCase = true) -> view.id = ResourceIds.ham_and_provolone

        productName.equals("Big Kahuna Chicken Cheese Steak", ignoreCase = true) -> view.id = ResourceIds.big_kahuna_chicken_cheese_steak

        productName.equals("Bacon Ranch Chicken Cheese Steak", ignoreCase = true) -> view.id = ResourceIds.bacon_ranch_chicken_cheese_steak

        productName.equals("The Veggie", ignoreCase = true) -> view.id = ResourceIds.the_veggie

        productName.equals("California Chicken Cheese Steak", ignoreCase = true) -> view.id = ResourceIds.california_chicken_cheese_steak

        productName.equals("Buffalo Chicken Cheese Steak", ignoreCase = true) -> view.id = ResourceIds.buffalo_chicken_cheese_steak

        productName.equals("The Super Sub", ignoreCase = true) -> view.id = ResourceIds.the_super_sub
        productName.equals("Sample Deli's Famous Philly", ignoreCase = true) -> view.id = ResourceIds.famous_philly

        productName.equals("Chipotle Cheese Steak", ignoreCase = true) -> view.id = ResourceIds.chipotle_cheese_steak

        productName.equals("Turkey and Provolone", ignoreCase = true) -> view.id = ResourceIds.turkey_and_provolone

        productName.equals("Big Kahuna Cheese Steak", ignoreCase = true) -> view.id = ResourceIds.big_kahuna_cheese_steak

        productName.equals("Grilled Portabella Mushroom & Swiss", ignoreCase = true) -> view.id = ResourceIds.grilled_portabella_mushroom_and_swiss

        productName.equals("Tuna Fish", ignoreCase = true) -> view.id = ResourceIds.tuna_fish
        productName.equals("Portabella Cheese Steak", ignoreCase = true) -> view.id = ResourceIds.portabella_cheese_steak

        productName.equals("Portabella Chicken Cheese Steak", ignoreCase = true) -> view.id = ResourceIds.portabella_chicken_cheese_steak

        productName.equals("Roast Beef and Provolone", ignoreCase = true) -> view.id = ResourceIds.roast_beef_and_provolone

        productName.equals("The Original Italian", ignoreCase = true) -> view.id = ResourceIds.the_original_italian

        productName.equals("Club Sub", ignoreCase = true) -> view.id = ResourceIds.club_sub
        productName.equals("Club Supreme", ignoreCase = true) -> view.id = ResourceIds.club_supreme

        productName.equals("BLT", ignoreCase = true) -> view.id = ResourceIds.blt
        // Short labels like "BLT" and "Chips" are whole-string matches. "Chips" does not catch
        // "Giant Drink & Chips" or "Doritos Nacho", so each longer label needs its own branch.
        productName.equals("Chips", ignoreCase = true) -> view.id = ResourceIds.chips
        productName.equals("The Number Four", ignoreCase = true) -> view.id = ResourceIds.the_number_four

        productName.equals("Stickball Special", ignoreCase = true) -> view.id = ResourceIds.stickball_special

        productName.equals("Founder Special", ignoreCase = true) -> view.id = ResourceIds.founder_special

        productName.equals("Fountain Drink", ignoreCase = true) -> view.id = ResourceIds.fountain_drink

        productName.equals("Bottled Water", ignoreCase = true) -> view.id = ResourceIds.bottled_water

        productName.equals("Soda Bottle", ignoreCase = true) -> view.id = ResourceIds.soda_bottle

        productName.equals("Celsius", ignoreCase = true) -> view.id = ResourceIds.celsius

        productName.equals("Gatorade", ignoreCase = true) -> view.id = ResourceIds.gatorade

        productName.equals("Stubborn Soda", ignoreCase = true) -> view.id = ResourceIds.stubborn_soda

        productName.equals("Life WTR", ignoreCase = true) -> view.id = ResourceIds.life_wtr

        productName.equals("Pure Leaf Tea", ignoreCase = true) -> view.id = ResourceIds.pure_leaf_tea

        productName.equals("Cookie", ignoreCase = true) -> view.id = ResourceIds.cookie

        productName.equals("GF Snickerdoodle", ignoreCase = true) -> view.id = ResourceIds.gf_snickerdoodle

        productName.equals("Brownie", ignoreCase = true) -> view.id = ResourceIds.brownie

        productName.equals("Chicken Salad Sub", ignoreCase = true) -> view.id = ResourceIds.chicken_salad_sub

        // The apostrophe is part of the label: "Kid's Drink" matches but "Kids Drink" does not. A
        // typographic apostrophe is a different character and would not match either, while "Kids
        // Meal" further down is written with no apostrophe at all.
        productName.equals("Kid's Drink", ignoreCase = true) -> view.id = ResourceIds.kids_drink

        productName.equals("Kid's Sub Ham", ignoreCase = true) -> view.id = ResourceIds.kids_sub_ham

        productName.equals("Kid's Sub Turkey", ignoreCase = true) -> view.id = ResourceIds.kids_sub_turkey

        productName.equals("Kid's Sub Salami", ignoreCase = true) -> view.id = ResourceIds.kids_sub_salami

        productName.equals("Bubly", ignoreCase = true) -> view.id = ResourceIds.bubly

        // The size prefix "20oz" is written without a space and must appear exactly so; "20 oz
        // Bottled Soda & Chips" matches nothing.
        productName.equals("20oz Bottled Soda & Chips", ignoreCase = true) -> view.id = ResourceIds.bottled_soda_and_chips

        productName.equals("20oz Bottled Water & Chips", ignoreCase = true) -> view.id = ResourceIds.bottled_water_and_chips

        productName.equals("Pureleaf Tea & Chips", ignoreCase = true) -> view.id = ResourceIds.pureleaf_tea_and_chips

        productName.equals("Giant Drink & Chips", ignoreCase = true) -> view.id = ResourceIds.giant_drink_and_chips

        productName.equals("Regular Drink & Chips", ignoreCase = true) -> view.id = ResourceIds.regular_drink_and_chips

        // Both "Kids Meal" and "Kids Meal with Water" are listed. Equality rather than prefix
        // testing keeps the longer label from landing on kids_meal, so their order here does not
        // matter.
        productName.equals("Kids Meal", ignoreCase = true) -> view.id = ResourceIds.kids_meal

        productName.equals("Kids Meal with Water", ignoreCase = true) -> view.id = ResourceIds.kids_meal_with_water

        productName.equals("Miss Vickie's Jalapeño", ignoreCase = true) -> view.id = ResourceIds.miss_vickies_jalapeno

        productName.equals("Miss Vickie's Sea Salt & Vinegar", ignoreCase = true) -> view.id = ResourceIds.miss_vickies_sea_salt_and_vinegar

        productName.equals("Doritos Nacho", ignoreCase = true) -> view.id = ResourceIds.doritos_nacho

        productName.equals("Fruit Punch", ignoreCase = true) -> view.id = ResourceIds.fruit_punch

        productName.equals("Lemon Lime", ignoreCase = true) -> view.id = ResourceIds.lemon_lime

        productName.equals("Cool Blue", ignoreCase = true) -> view.id = ResourceIds.cool_blue

        productName.equals("Glacier Freeze", ignoreCase = true) -> view.id = ResourceIds.glacier_freeze

        productName.equals("Fierce Grape", ignoreCase = true) -> view.id = ResourceIds.fierce_grape

        productName.equals("Udis GF Snickerdoodle", ignoreCase = true) -> view.id = ResourceIds.udis_gf_snickerdoodle

        productName.equals("Pepsi", ignoreCase = true) -> view.id = ResourceIds.pepsi

        productName.equals("Classic Root Beer", ignoreCase = true) -> view.id = ResourceIds.classic_root_beer

        productName.equals("Agave Vanilla Cream", ignoreCase = true) -> view.id = ResourceIds.agave_vanilla_cream

        productName.equals("Black Cherry with Tarragon", ignoreCase = true) -> view.id = ResourceIds.black_cherry_with_tarragon

        productName.equals("Raspberry Tea", ignoreCase = true) -> view.id = ResourceIds.raspberry_tea

        productName.equals("Sweet Tea", ignoreCase = true) -> view.id = ResourceIds.sweet_tea

        productName.equals("Green Tea", ignoreCase = true) -> view.id = ResourceIds.green_tea

        productName.equals("Peach Tea", ignoreCase = true) -> view.id = ResourceIds.peach_tea

        productName.equals("Diet Pepsi", ignoreCase = true) -> view.id = ResourceIds.diet_pepsi

        productName.equals("Mountain Dew", ignoreCase = true) -> view.id = ResourceIds.mountain_dew

        productName.equals("Bubbly Raspberry", ignoreCase = true) -> view.id = ResourceIds.bubbly_raspberry

        productName.equals("Bubbly Peach", ignoreCase = true) -> view.id = ResourceIds.bubbly_peach

        productName.equals("Mountain Dew Code Red", ignoreCase = true) -> view.id = ResourceIds.mountain_dew_code_red

        productName.equals("Bubly Lime", ignoreCase = true) -> view.id = ResourceIds.bubly_lime

        productName.equals("Bubly Blackberry", ignoreCase = true) -> view.id = ResourceIds.bubly_blackberry

        productName.equals("Pepsi Zero Sugar", ignoreCase = true) -> view.id = ResourceIds.pepsi_zero_sugar

        productName.equals("Starry", ignoreCase = true) -> view.id = ResourceIds.starry

        productName.equals("Hot Chopped Pepper Relish", ignoreCase = true) -> view.id = ResourceIds.hot_chopped_pepper_relish

        productName.equals("Chocolate Chunk Cookie", ignoreCase = true) -> view.id = ResourceIds.chocolate_chunk_cookie

        productName.equals("Aquafina Water", ignoreCase = true) -> view.id = ResourceIds.aquafina_water

        productName.equals("Lays Classic", ignoreCase = true) -> view.id = ResourceIds.lays_classic

        productName.equals("Miss Vickie's BBQ", ignoreCase = true) -> view.id = ResourceIds.miss_vickies_bbq

        productName.equals("Orange", ignoreCase = true) -> view.id = ResourceIds.orange

        productName.equals("Lemon Tea", ignoreCase = true) -> view.id = ResourceIds.lemon_tea

        productName.equals("Unsweetened Black Tea", ignoreCase = true) -> view.id = ResourceIds.unsweetened_black_tea

        productName.equals("Life Water", ignoreCase = true) -> view.id = ResourceIds.life_water

        // Near-duplicate labels map to separate constants: "Mt. Dew" and "Mountain Dew", "Life
        // Water" and "Life WTR", and "Bubly" and "Bubbly Peach" each have their own id. A caller
        // must pass the exact spelling used for the item.
        productName.equals("Mt. Dew", ignoreCase = true) -> view.id = ResourceIds.mt_dew

        productName.equals("Pink Lemonade", ignoreCase = true) -> view.id = ResourceIds.pink_lemonade

        productName.equals("Wild Cherry Pepsi", ignoreCase = true) -> view.id = ResourceIds.wild_cherry_pepsi

        productName.equals("Diet Mountain Dew", ignoreCase = true) -> view.id = ResourceIds.diet_mountain_dew

        productName.equals("Mug Root Beer", ignoreCase = true) -> view.id = ResourceIds.mug_root_beer

        productName.equals("Tropicana Fruit Punch", ignoreCase = true) -> view.id = ResourceIds.tropicana_fruit_punch

        productName.equals("Sobe Yumberry Pomegranate", ignoreCase = true) -> view.id = ResourceIds.sobe_yumberry_pomegranate

        productName.equals("Lemonade", ignoreCase = true) -> view.id = ResourceIds.lemonade

        productName.equals("Flamin Hot Cool Ranch Doritos", ignoreCase = true) -> view.id = ResourceIds.flamin_hot_cool_ranch_doritos

        productName.equals("UnSweet Tea", ignoreCase = true) -> view.id = ResourceIds.unsweet_tea

        productName.equals("Miss Vickie's Spicy Dill Pickle", ignoreCase = true) -> view.id = ResourceIds.miss_vickies_spicy_dill_pickle

        productName.equals("Sparkling Orange", ignoreCase = true) -> view.id = ResourceIds.sparkling_orange

        productName.equals("Peach Vibe", ignoreCase = true) -> view.id = ResourceIds.peach_vibe

        productName.equals("Tropical Vibe", ignoreCase = true) -> view.id = ResourceIds.tropical_vibe
    }
    when {
        // Catering and lunchbox labels. This block is reached on every call, even after the first
        // block has set an id, but none of these labels equals one above, so a name matches in at
        // most one place.
        productName.equals("Subs By The Box", ignoreCase = true) -> view.id = ResourceIds.subs_by_the_box

        productName.equals("Regular Lunchbox with a Drink", ignoreCase = true) -> view.id = ResourceIds.regular_lunchbox_with_a_drink

        productName.equals("Regular Lunchbox", ignoreCase = true) -> view.id = ResourceIds.regular_lunchbox

        productName.equals("Small Lunchbox with a Drink", ignoreCase = true) -> view.id = ResourceIds.small_lunchbox_with_a_drink

        productName.equals("Small Lunchbox", ignoreCase = true) -> view.id = ResourceIds.small_lunchbox

        productName.equals("Cookie Platter", ignoreCase = true) -> view.id = ResourceIds.cookie_platter

        productName.equals("Brownie Platter", ignoreCase = true) -> view.id = ResourceIds.brownie_platter

        // The parentheses and the shortened "PerPrsn" are part of the label, so "Per Person (for
        // 1)" or "PerPrsn for 1" matches nothing. The count inside the parentheses picks
        // per_person_for_1 or per_person_for_3.
        productName.equals("PerPrsn (for 1)", ignoreCase = true) -> view.id = ResourceIds.per_person_for_1

        // The fraction is matched as the literal characters "1/2"; a label spelled "Half Cat Tray"
        // or using a ½ glyph does not reach half_cat_tray.
        productName.equals("1/2 Cat Tray", ignoreCase = true) -> view.id = ResourceIds.half_cat_tray

        productName.equals("PerPrsn (for 3)", ignoreCase = true) -> view.id = ResourceIds.per_person_for_3
    }
}

/**
 * Sets the view's id for a size or format label. The options mix sizes (Mini, Regular, Giant) with
 * forms (Wrap, Bowl), each with its own constant. Any other label, including an empty string,
 * leaves the id unchanged.
 */
fun assignSizeId(sizeName: String, view: View) {
    when {
        sizeName.equals("Mini", ignoreCase = true) -> view.id = ResourceIds.mini
        // "Regular" is matched here only as the whole label. Product labels that begin with
        // Regular, such as "Regular Lunchbox", go through assignProductId and never reach this
        // branch.
        sizeName.equals("Regular", ignoreCase = true) -> view.id = ResourceIds.regular
        sizeName.equals("Giant", ignoreCase = true) -> view.id = ResourceIds.giant
        sizeName.equals("Wrap", ignoreCase = true) -> view.id = ResourceIds.wrap
        sizeName.equals("Bowl", ignoreCase = true) -> view.id = ResourceIds.bowl
    }
}
