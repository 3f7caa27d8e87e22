package app.menu.model

import android.view.View
import app.res.ResourceIds
import com.cynolix.menu.data.Ingredient
import G6.n_2

/**
 * Sets the view's id from the add-on's display name so each add-on row gets a fixed resource id.
 * The "Add …" and "Extra …" entries are separate names with separate ids, so the same topping maps
 * to a different id depending on which wording the name uses. If no branch accepts the name, the
 * view keeps whatever id it already had, because there is no else branch.
 */
fun assignAddOnId(addOnName: String, view: View) {
    // A `when` without a subject takes only the first branch whose check passes. If the check
    // could accept more than one literal for the same name, the earlier line wins, so reordering
    // lines can change which id a view gets.
    when {
        n_2.M(addOnName, "Add Hot Honey", true) -> view.id = ResourceIds.add_hot_honey
        n_2.M(addOnName, "Add Pepperoni", true) -> view.id = ResourceIds.add_pepperoni
        n_2.M(addOnName, "Add Bacon", true) -> view.id = ResourceIds.add_bacon
        n_2.M(addOnName, "Add Cheese", true) -> view.id = ResourceIds.add_cheese
        n_2.M(addOnName, "Add Avocado", true) -> view.id = ResourceIds.add_avocado
        n_2.M(addOnName, "Add Meat", true) -> view.id = ResourceIds.add_meat
        n_2.M(
            addOnName,
            "Add Grilled Portabella Mushroom",
            true
        ) -> view.id = ResourceIds.add_grilled_portabella_mushroom
        // The "Extra" group mirrors the "Add" group above one for one. A new topping usually needs
        // both a literal and a resource id in each group to behave like the others.
        n_2.M(addOnName, "Extra Pepperoni", true) -> view.id = ResourceIds.extra_pepperoni
        n_2.M(addOnName, "Extra Bacon", true) -> view.id = ResourceIds.extra_bacon
        n_2.M(addOnName, "Extra Cheese", true) -> view.id = ResourceIds.extra_cheese
        n_2.M(addOnName, "Extra Avocado", true) -> view.id = ResourceIds.extra_avocado
        n_2.M(addOnName, "Extra Meat", true) -> view.id = ResourceIds.extra_meat
        n_2.M(
            addOnName,
            "Extra Grilled Portabella Mushroom",
            true
        ) -> view.id = ResourceIds.extra_grilled_portabella_mushroom
    }
}

/**
 * Sets the view's id from the bread name. This uses `n_2.r`, while the add-on and ingredient
 * mappings use `n_2.M`, so the same string is not guaranteed to be judged the same way here as
 * there. An unmatched name leaves the current id untouched.
 */
fun assignBreadId(ingredientName: String, view: View) {
    when {
        n_2.r(ingredientName, "White Bread", true) -> view.id = ResourceIds.white_bread
        n_2.r(ingredientName, "Wheat Bread", true) -> view.id = ResourceIds.wheat_bread
        n_2.r(
            ingredientName,
            "Rosemary Parmesan Bread",
            true
        ) -> view.id = ResourceIds.rosemary_parmesan_bread
        n_2.r(ingredientName, "Gluten Free Bread", true) -> view.id = ResourceIds.gluten_free_bread
        n_2.r(ingredientName, "Seeded Italian Bread", true) -> view.id = ResourceIds.seeded_italian_bread
    }
}

/**
 * Reads the name from the `Ingredient` rather than taking a string, unlike the other mappings. An
 * ingredient outside these five names leaves the view's id unchanged.
 */
fun assignIngredientId(ingredient: Ingredient, view: View) {
    when {
        n_2.M(ingredient.name, "Lettuce", true) -> view.id = ResourceIds.lettuce
        n_2.M(ingredient.name, "Tomatoes", true) -> view.id = ResourceIds.tomatoes
        n_2.M(ingredient.name, "Olive Oil", true) -> view.id = ResourceIds.olive_oil
        n_2.M(ingredient.name, "Mayo", true) -> view.id = ResourceIds.mayo
        // The literal keeps the "ñ" while the resource id spells it "jalapeno". Only the literal
        // takes part in the check, so the id's spelling has no effect on matching.
        n_2.M(
            ingredient.name,
            "Jalapeño Peppers",
            true
        ) -> view.id = ResourceIds.jalapeno_peppers
    }
}

/**
 * Sets the view's id from the product name. It runs two `when` statements one after the other
 * rather than one, and neither has an else branch. A name accepted by neither keeps its previous
 * id.
 */
fun assignProductId(productName: String, view: View) {
    // Order within this block matters. Only the first accepted branch assigns, so a later literal
    // is never reached for a name an earlier one already took.
    when {
        n_2.r(
            productName,
            "Spicy Chicken Italian",
            true
        ) -> view.id = ResourceIds.spicy_chicken_italian

        n_2.r(
            productName,
            "Classic Pastrami",
            true
        ) -> view.id = ResourceIds.classic_pastrami

        n_2.r(
            productName,
            "Chipotle Pastrami",
            true
        ) -> view.id = ResourceIds.chipotle_pastrami

        n_2.r(
            productName,
            "California Cheese Steak",
            true
        ) -> view.id = ResourceIds.california_cheese_steak

        n_2.r(
            productName,
            "Buffalo Cheese Steak",
            true
        ) -> view.id = ResourceIds.buffalo_cheese_steak

        n_2.r(
            productName,
            "Roasted Chicken Breast",
            true
        ) -> view.id = ResourceIds.roasted_chicken_breast

        // The resource id does not follow the literal word for word. Here the id drops the leading
        // words and the apostrophe, so renaming the literal does not rename the id, and the
        // reverse holds too.
        n_2.r(
            productName,
            "Jersey Shore's Favorite",
            true
        ) -> view.id = ResourceIds.shores_favorite

        // Same as above: the id keeps only the part after the possessive.
        n_2.r(
            productName,
            "Sample Deli's Chicken Philly",
            true
        ) -> view.id = ResourceIds.chicken_philly

        n_2.r(
            productName,
            "Chipotle Chicken Cheese Steak",
            true
        ) -> view.id = ResourceIds.chipotle_chicken_cheese_steak

        n_2.r(
            productName,
            "Ham and Provolone",
            true
        ) -> view.id = ResourceIds.ham_and_provolone

        n_2.r(
            productName,
            "Big Kahuna Chicken Cheese Steak",
            true
        ) -> view.id = ResourceIds.big_kahuna_chicken_cheese_steak

        n_2.r(
            productName,
            "Bacon Ranch Chicken Cheese Steak",
            true
        ) -> view.id = ResourceIds.bacon_ranch_chicken_cheese_steak

        n_2.r(productName, "The Veggie", true) -> view.id = ResourceIds.the_veggie

        n_2.r(
            productName,
            "California Chicken Cheese Steak",
            true
        ) -> view.id = ResourceIds.california_chicken_cheese_steak

        n_2.r(
            productName,
            "Buffalo Chicken Cheese Steak",
            true
        ) -> view.id = ResourceIds.buffalo_chicken_cheese_steak

        n_2.r(productName, "The Super Sub", true) -> view.id = ResourceIds.the_super_sub
        n_2.r(
            productName,
            "Sample Deli's Famous Philly",
            true
        ) -> view.id = ResourceIds.famous_philly

        n_2.r(
            productName,
            "Chipotle Cheese Steak",
            true
        ) -> view.id = ResourceIds.chipotle_cheese_steak

        n_2.r(
            productName,
            "Turkey and Provolone",
            true
        ) -> view.id = ResourceIds.turkey_and_provolone

        n_2.r(
            productName,
            "Big Kahuna Cheese Steak",
            true
        ) -> view.id = ResourceIds.big_kahuna_cheese_steak

        n_2.r(
            productName,
            "Grilled Portabella Mushroom & Swiss",
            true
        ) -> view.id = ResourceIds.grilled_portabella_mushroom_and_swiss

        n_2.r(productName, "Tuna Fish", true) -> view.id = ResourceIds.tuna_fish
        n_2.r(
            productName,
            "Portabella Cheese Steak",
            true
        ) -> view.id = ResourceIds.portabella_cheese_steak

        n_2.r(
            productName,
            "Portabella Chicken Cheese Steak",
            true
        ) -> view.id = ResourceIds.portabella_chicken_cheese_steak

        n_2.r(
            productName,
            "Roast Beef and Provolone",
            true
        ) -> view.id = ResourceIds.roast_beef_and_provolone

        n_2.r(
            productName,
            "The Original Italian",
            true
        ) -> view.id = ResourceIds.the_original_italian

        // "Club Sub" comes before "Club Supreme". Both branches stay reachable only as long as the
        // check does not accept one of these strings for the other.
        n_2.r(productName, "Club Sub", true) -> view.id = ResourceIds.club_sub
        n_2.r(
            productName,
            "Club Supreme",
            true
        ) -> view.id = ResourceIds.club_supreme

        n_2.r(productName, "BLT", true) -> view.id = ResourceIds.blt
        n_2.r(productName, "Chips", true) -> view.id = ResourceIds.chips
        n_2.r(
            productName,
            "The Number Four",
            true
        ) -> view.id = ResourceIds.the_number_four

        n_2.r(
            productName,
            "Stickball Special",
            true
        ) -> view.id = ResourceIds.stickball_special

        n_2.r(
            productName,
            "Founder Special",
            true
        ) -> view.id = ResourceIds.founder_special

        n_2.r(
            productName,
            "Fountain Drink",
            true
        ) -> view.id = ResourceIds.fountain_drink

        n_2.r(
            productName,
            "Bottled Water",
            true
        ) -> view.id = ResourceIds.bottled_water

        n_2.r(
            productName,
            "Soda Bottle",
            true
        ) -> view.id = ResourceIds.soda_bottle

        n_2.r(
            productName,
            "Celsius",
            true
        ) -> view.id = ResourceIds.celsius

        n_2.r(
            productName,
            "Gatorade",
            true
        ) -> view.id = ResourceIds.gatorade

        n_2.r(
            productName,
            "Stubborn Soda",
            true
        ) -> view.id = ResourceIds.stubborn_soda

        n_2.r(
            productName,
            "Life WTR",
            true
        ) -> view.id = ResourceIds.life_wtr

        n_2.r(
            productName,
            "Pure Leaf Tea",
            true
        ) -> view.id = ResourceIds.pure_leaf_tea

        n_2.r(
            productName,
            "Cookie",
            true
        ) -> view.id = ResourceIds.cookie

        n_2.r(
            productName,
            "GF Snickerdoodle",
            true
        ) -> view.id = ResourceIds.gf_snickerdoodle

        n_2.r(
            productName,
            "Brownie",
            true
        ) -> view.id = ResourceIds.brownie

        n_2.r(
            productName,
            "Chicken Salad Sub",
            true
        ) -> view.id = ResourceIds.chicken_salad_sub

        n_2.r(
            productName,
            "Kid's Drink",
            true
        ) -> view.id = ResourceIds.kids_drink

        n_2.r(
            productName,
            "Kid's Sub Ham",
            true
        ) -> view.id = ResourceIds.kids_sub_ham

        n_2.r(
            productName,
            "Kid's Sub Turkey",
            true
        ) -> view.id = ResourceIds.kids_sub_turkey

        n_2.r(
            productName,
            "Kid's Sub Salami",
            true
        ) -> view.id = ResourceIds.kids_sub_salami

        n_2.r(
            productName,
            "Bubly",
            true
        ) -> view.id = ResourceIds.bubly

        n_2.r(
            productName,
            "20oz Bottled Soda & Chips",
            true
        ) -> view.id = ResourceIds.bottled_soda_and_chips

        n_2.r(
            productName,
            "20oz Bottled Water & Chips",
            true
        ) -> view.id = ResourceIds.bottled_water_and_chips

        n_2.r(
            productName,
            "Pureleaf Tea & Chips",
            true
        ) -> view.id = ResourceIds.pureleaf_tea_and_chips

        n_2.r(
            productName,
            "Giant Drink & Chips",
            true
        ) -> view.id = ResourceIds.giant_drink_and_chips

        n_2.r(
            productName,
            "Regular Drink & Chips",
            true
        ) -> view.id = ResourceIds.regular_drink_and_chips

        // "Kids Meal" is checked before "Kids Meal with Water". If the check ever accepts the
        // longer name for the shorter literal, the second branch can no longer be reached. Keep
        // that in mind before changing the order.
        n_2.r(
            productName,
            "Kids Meal",
            true
        ) -> view.id = ResourceIds.kids_meal

        n_2.r(
            productName,
            "Kids Meal with Water",
            true
        ) -> view.id = ResourceIds.kids_meal_with_water

        n_2.r(
            productName,
            "Miss Vickie's Jalapeño",
            true
        ) -> view.id = ResourceIds.miss_vickies_jalapeno

        n_2.r(
            productName,
            "Miss Vickie's Sea Salt & Vinegar",
            true
        ) -> view.id = ResourceIds.miss_vickies_sea_salt_and_vinegar

        n_2.r(
            productName,
            "Doritos Nacho",
            true
        ) -> view.id = ResourceIds.doritos_nacho

        n_2.r(
            productName,
            "Fruit Punch",
            true
        ) -> view.id = ResourceIds.fruit_punch

        n_2.r(
            productName,
            "Lemon Lime",
            true
        ) -> view.id = ResourceIds.lemon_lime

        n_2.r(
            productName,
            "Cool Blue",
            true
        ) -> view.id = ResourceIds.cool_blue

        n_2.r(
            productName,
            "Glacier Freeze",
            true
        ) -> view.id = ResourceIds.glacier_freeze

        n_2.r(
            productName,
            "Fierce Grape",
            true
        ) -> view.id = ResourceIds.fierce_grape

        n_2.r(
            productName,
            "Udis GF Snickerdoodle",
            true
        ) -> view.id = ResourceIds.udis_gf_snickerdoodle

        n_2.r(
            productName,
            "Pepsi",
            true
        ) -> view.id = ResourceIds.pepsi

        n_2.r(
            productName,
            "Classic Root Beer",
            true
        ) -> view.id = ResourceIds.classic_root_beer

        n_2.r(
            productName,
            "Agave Vanilla Cream",
            true
        ) -> view.id = ResourceIds.agave_vanilla_cream

        n_2.r(
            productName,
            "Black Cherry with Tarragon",
            true
        ) -> view.id = ResourceIds.black_cherry_with_tarragon

        n_2.r(
            productName,
            "Raspberry Tea",
            true
        ) -> view.id = ResourceIds.raspberry_tea

        n_2.r(
            productName,
            "Sweet Tea",
            true
        ) -> view.id = ResourceIds.sweet_tea

        n_2.r(
            productName,
            "Green Tea",
            true
        ) -> view.id = ResourceIds.green_tea

        n_2.r(
            productName,
            "Peach Tea",
            true
        ) -> view.id = ResourceIds.peach_tea

        n_2.r(
            productName,
            "Diet Pepsi",
            true
        ) -> view.id = ResourceIds.diet_pepsi

        n_2.r(
            productName,
            "Mountain Dew",
            true
        ) -> view.id = ResourceIds.mountain_dew

        n_2.r(
            productName,
            "Bubbly Raspberry",
            true
        ) -> view.id = ResourceIds.bubbly_raspberry

        n_2.r(
            productName,
            "Bubbly Peach",
            true
        ) -> view.id = ResourceIds.bubbly_peach

        n_2.r(
            productName,
            "Mountain Dew Code Red",
            true
        ) -> view.id = ResourceIds.mountain_dew_code_red

        n_2.r(
            productName,
            "Bubly Lime",
            true
        ) -> view.id = ResourceIds.bubly_lime

        n_2.r(
            productName,
            "Bubly Blackberry",
            true
        ) -> view.id = ResourceIds.bubly_blackberry

        n_2.r(
            productName,
            "Pepsi Zero Sugar",
            true
        ) -> view.id = ResourceIds.pepsi_zero_sugar

        n_2.r(
            productName,
            "Starry",
            true
        ) -> view.id = ResourceIds.starry

        n_2.r(
            productName,
            "Hot Chopped Pepper Relish",
            true
        ) -> view.id = ResourceIds.hot_chopped_pepper_relish

        n_2.r(
            productName,
            "Chocolate Chunk Cookie",
            true
        ) -> view.id = ResourceIds.chocolate_chunk_cookie

        n_2.r(
            productName,
            "Aquafina Water",
            true
        ) -> view.id = ResourceIds.aquafina_water

        n_2.r(
            productName,
            "Lays Classic",
            true
        ) -> view.id = ResourceIds.lays_classic

        n_2.r(
            productName,
            "Miss Vickie's BBQ",
            true
        ) -> view.id = ResourceIds.miss_vickies_bbq

        n_2.r(
            productName,
            "Orange",
            true
        ) -> view.id = ResourceIds.orange

        n_2.r(
            productName,
            "Lemon Tea",
            true
        ) -> view.id = ResourceIds.lemon_tea

        n_2.r(
            productName,
            "Unsweetened Black Tea",
            true
        ) -> view.id = ResourceIds.unsweetened_black_tea

        n_2.r(
            productName,
            "Life Water",
            true
        ) -> view.id = ResourceIds.life_water

        n_2.r(
            productName,
            "Mt. Dew",
            true
        ) -> view.id = ResourceIds.mt_dew

        n_2.r(
            productName,
            "Pink Lemonade",
            true
        ) -> view.id = ResourceIds.pink_lemonade

        n_2.r(
            productName,
            "Wild Cherry Pepsi",
            true
        ) -> view.id = ResourceIds.wild_cherry_pepsi

        n_2.r(
            productName,
            "Diet Mountain Dew",
            true
        ) -> view.id = ResourceIds.diet_mountain_dew

        n_2.r(
            productName,
            "Mug Root Beer",
            true
        ) -> view.id = ResourceIds.mug_root_beer

        n_2.r(
            productName,
            "Tropicana Fruit Punch",
            true
        ) -> view.id = ResourceIds.tropicana_fruit_punch

        n_2.r(
            productName,
            "Sobe Yumberry Pomegranate",
            true
        ) -> view.id = ResourceIds.sobe_yumberry_pomegranate

        n_2.r(
            productName,
            "Lemonade",
            true
        ) -> view.id = ResourceIds.lemonade

        n_2.r(
            productName,
            "Flamin Hot Cool Ranch Doritos",
            true
        ) -> view.id = ResourceIds.flamin_hot_cool_ranch_doritos

        n_2.r(
            productName,
            "UnSweet Tea",
            true
        ) -> view.id = ResourceIds.unsweet_tea

        n_2.r(
            productName,
            "Miss Vickie's Spicy Dill Pickle",
            true
        ) -> view.id = ResourceIds.miss_vickies_spicy_dill_pickle

        n_2.r(
            productName,
            "Sparkling Orange",
            true
        ) -> view.id = ResourceIds.sparkling_orange

        n_2.r(
            productName,
            "Peach Vibe",
            true
        ) -> view.id = ResourceIds.peach_vibe

        n_2.r(
            productName,
            "Tropical Vibe",
            true
        ) -> view.id = ResourceIds.tropical_vibe
    }
    when {
        // This is a second, independent `when`, so it runs even after the first one has already
        // assigned an id. If a name is accepted by a branch here too, this assignment overwrites
        // the earlier one, so the later block has the last word.
        n_2.r(
            productName,
            "Subs By The Box",
            true
        ) -> view.id = ResourceIds.subs_by_the_box

        // The "with a Drink" variants are listed before the plain lunchbox names. With first-match
        // semantics, this order decides which id a name gets if both literals could pass the
        // check.
        n_2.r(
            productName,
            "Regular Lunchbox with a Drink",
            true
        ) -> view.id = ResourceIds.regular_lunchbox_with_a_drink

        n_2.r(
            productName,
            "Regular Lunchbox",
            true
        ) -> view.id = ResourceIds.regular_lunchbox

        n_2.r(
            productName,
            "Small Lunchbox with a Drink",
            true
        ) -> view.id = ResourceIds.small_lunchbox_with_a_drink

        n_2.r(
            productName,
            "Small Lunchbox",
            true
        ) -> view.id = ResourceIds.small_lunchbox

        n_2.r(
            productName,
            "Cookie Platter",
            true
        ) -> view.id = ResourceIds.cookie_platter

        n_2.r(
            productName,
            "Brownie Platter",
            true
        ) -> view.id = ResourceIds.brownie_platter

        // The literal keeps its abbreviated form exactly as written, and the id spells it out. A
        // name in any other wording only matches if the check itself accepts it.
        n_2.r(
            productName,
            "PerPrsn (for 1)",
            true
        ) -> view.id = ResourceIds.per_person_for_1

        n_2.r(
            productName,
            "1/2 Cat Tray",
            true
        ) -> view.id = ResourceIds.half_cat_tray

        n_2.r(
            productName,
            "PerPrsn (for 3)",
            true
        ) -> view.id = ResourceIds.per_person_for_3
    }
}

/**
 * Sets the view's id from the size name. Only these five sizes get an id. Any other size leaves
 * the view's current id in place.
 */
fun assignSizeId(sizeName: String, view: View) {
    when {
        n_2.r(sizeName, "Mini", true) -> view.id = ResourceIds.mini
        n_2.r(sizeName, "Regular", true) -> view.id = ResourceIds.regular
        n_2.r(sizeName, "Giant", true) -> view.id = ResourceIds.giant
        n_2.r(sizeName, "Wrap", true) -> view.id = ResourceIds.wrap
        n_2.r(sizeName, "Bowl", true) -> view.id = ResourceIds.bowl
    }
}
