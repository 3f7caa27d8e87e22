/*
 * Local replacement for the ordering backend, for tests and tries: cart operations and pricing.
 * The client keeps the cart and posts it whole; each call applies one operation to the posted
 * cart, re-prices it from the menu data and returns it. Also the pickup time slots of a store.
 */
package stubs.backend;

import static stubs.backend.J.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Carts {
    private static final DateTimeFormatter HOURS = DateTimeFormatter.ofPattern("H:mm", Locale.US);
    private final LocalBackend b;

    Carts(LocalBackend b) {
        this.b = b;
    }

    // ---- menu look-ups ----

    private JsonObject menu() {
        return b.data.getAsJsonObject("menu");
    }

    JsonObject plu(int id) {
        JsonObject p = find(menu().getAsJsonArray("menuPlus"), "id", String.valueOf(id));
        if (p == null) throw err(400, "PLU_INVALID", "No product " + id);
        return p;
    }

    /** Whether the product is in one of the menu's catering categories. */
    private boolean isCatering(int pluId) {
        for (JsonElement c : menu().getAsJsonArray("pluCategories"))
            if (b(c.getAsJsonObject(), "isCatering", false) && a(c.getAsJsonObject(), "items").contains(el(pluId))) return true;
        return false;
    }

    JsonObject size(JsonObject plu, int id) {
        JsonObject s = find(plu.getAsJsonArray("sizes"), "id", String.valueOf(id));
        if (s == null) throw err(400, "SIZE_INVALID", "No size " + id + " for " + s(plu, "name"));
        return s;
    }

    JsonObject group(int id) {
        JsonObject g = find(menu().getAsJsonArray("menuPluGroups"), "id", String.valueOf(id));
        if (g == null) throw err(400, "GROUP_INVALID", "No product group " + id);
        return g;
    }

    JsonObject reward(int id) {
        JsonObject r = find(b.data.getAsJsonArray("rewardItems"), "rewardId", String.valueOf(id));
        if (r == null) throw err(400, "REWARD_INVALID", "No reward " + id);
        return r;
    }

    private JsonObject promotion(String code) {
        for (JsonElement e : b.data.getAsJsonArray("promotions"))
            if (code != null && code.trim().equalsIgnoreCase(s(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        return null;
    }

    /** The size's ingredient category that offers the ingredient, or an INGREDIENT_INVALID error. */
    private static JsonObject categoryOf(JsonObject size, int ingredient) {
        for (JsonElement c : a(size, "ingredientCategories"))
            if (find(c.getAsJsonObject().getAsJsonArray("ingredients"), "id", String.valueOf(ingredient)) != null) return c.getAsJsonObject();
        throw err(400, "INGREDIENT_INVALID", "Ingredient " + ingredient + " is not offered for this size");
    }

    private void checkIngredients(JsonObject size, JsonArray ids) {
        Map<String, Integer> perCategory = new HashMap<>();
        for (JsonElement id : ids) {
            JsonObject cat = categoryOf(size, id.getAsInt());
            int n = perCategory.merge(s(cat, "key"), 1, Integer::sum);
            if (n > 1 && b(cat, "singleSelect", false)) throw err(400, "INGREDIENT_INVALID", "Only one " + s(cat, "key") + " may be chosen");
        }
    }

    private JsonArray details(JsonObject size, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject cat = categoryOf(size, id.getAsInt());
            JsonObject cost = find(cat.getAsJsonArray("ingredients"), "id", id.getAsString());
            JsonObject named = find(menu().getAsJsonArray("ingredientCategories"), "key", s(cat, "key"));
            JsonObject ing = named == null ? null : find(named.getAsJsonArray("ingredients"), "id", id.getAsString());
            out.add(obj("id", id.getAsInt(), "name", ing == null ? id.getAsString() : s(ing, "label"), "category", s(cat, "key"),
                    "price", has(cost, "additionalCost") ? m(cost, "additionalCost") : null));
        }
        return out;
    }

    /** Matches each group item to a free slot that offers it; returns the slot per item. */
    List<JsonObject> slotsFor(JsonObject group, JsonArray items) {
        List<JsonObject> free = new ArrayList<>(), used = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("itemSlots"))
            for (int n = 0; n < i(e.getAsJsonObject(), "quantity", 1); n++) free.add(e.getAsJsonObject());
        if (items.isEmpty()) throw err(400, "EMPTY_GROUP_UNPROCESSABLE", "The group has no items");
        if (items.size() != free.size()) throw err(400, "GROUP_ITEMS_INVALID", s(group, "name") + " takes " + free.size() + " items");
        for (JsonElement e : items) {
            String id = e.getAsJsonObject().get("itemId").getAsString();
            JsonObject slot = free.stream().filter(sl -> find(sl.getAsJsonArray("availableItemIds"), id)).findFirst().orElseThrow(() -> err(400, "GROUP_ITEMS_INVALID", "Item " + id + " does not fit " + s(group, "name")));
            free.remove(slot);
            used.add(slot);
        }
        return used;
    }

    // ---- operations ----

    JsonElement operation(LocalBackend.Req q) {
        String op = q.p(1);
        JsonObject body = q.body();
        if (op.equals("timeSlots")) {
            JsonObject store = b.store(i(body, "storeId", 0));
            return timeSlots(store, i(store, "leadTime", 15));
        }
        JsonObject cart = op.equals("validate") || op.equals("removeDonation") ? body : o(body, "cart");
        if (cart == null) throw err(400, "PAYLOAD_INVALID", "A cart is required");
        BigDecimal postedTotal = m(cart, "total");
        boolean postedHasTotal = has(cart, "total");
        switch (op) {
            case "add" -> addItem(cart, o(body, "item"));
            case "addGroup" -> addGroup(cart, o(body, "group"));
            case "update" -> updateItem(cart, o(body, "item"));
            case "updateGroup" -> updateGroup(cart, o(body, "group"));
            case "remove" -> remove(cart, need(body, "removeItemKey"));
            case "validate" -> { }
            case "batchOperation" -> {
                for (JsonElement e : a(body, "operations")) apply(cart, e.getAsJsonObject(), q.customer);
            }
            case "addPromotion" -> addPromotion(cart, o(body, "promotion"), q.customer);
            case "addReward" -> addReward(cart, o(body, "reward"), q.customer);
            case "addDonation" -> setDonation(cart, o(body, "donation"));
            case "removeDonation" -> cart.remove("donation");
            case "addFavoriteOrder" -> {
                if (q.customer == null) throw err(401, "UNAUTHORIZED", "Sign in to use favourites");
                JsonObject fav = find(a(q.customer, "_favorites"), "id", need(body, "favoriteOrderId"));
                if (fav == null) throw err(404, "FAVORITE_NOT_FOUND", "No favourite " + s(body, "favoriteOrderId"));
                copyProducts(cart, fav.getAsJsonObject("_selected"), q.messages);
            }
            case "addOrderFromHistory" -> {
                if (q.customer == null) throw err(401, "UNAUTHORIZED", "Sign-in required");
                copyProducts(cart, b.orders.order(q.customer, need(body, "orderHistoryTicketNumber")).getAsJsonObject("cart"), q.messages);
            }
            default -> throw err(404, "RESOURCE_UNAVAILABLE", "No cart operation " + op);
        }
        boolean hadPromo = has(cart, "appliedPromotion");
        price(cart, "true".equals(q.q("calculateTax")), q.customer, q.messages);
        if (op.equals("addPromotion") && hadPromo && !has(cart, "appliedPromotion"))
            throw err(400, "PROMO_SUBTOTAL_BELOW_MINIMUM", "The order is below this promotion's minimum");
        if (op.equals("validate") && postedHasTotal && postedTotal.compareTo(m(cart, "total")) != 0)
            q.message("MODIFIED_CART", "Prices in the cart were updated");
        return cart;
    }

    private void apply(JsonObject cart, JsonObject operation, JsonObject customer) {
        JsonObject p = o(operation, "payload");
        switch (need(operation, "type")) {
            case "ADD_ITEM" -> addItem(cart, p);
            case "ADD_GROUP" -> addGroup(cart, p);
            case "ADD_REWARD" -> addReward(cart, p, customer);
            case "ADD_PROMO" -> addPromotion(cart, p, customer);
            case "REMOVE" -> remove(cart, need(p, "keyToRemove"));
            case "UPDATE_ITEM" -> updateItem(cart, p);
            case "UPDATE_GROUP" -> updateGroup(cart, p);
            case "UPDATE_DISPOSITION" -> {
                String d = need(p, "disposition");
                if (!List.of("DINE_IN", "TAKE_OUT", "DELIVERY", "ELVETRO").contains(d)) throw err(400, "DISPOSITION_TYPE_NOT_FOUND", "Unknown disposition " + d);
                cart.addProperty("dispositionType", d);
                cart.addProperty("menuType", LocalBackend.menuType(d));
                if (b(p, "setAsCatering", false)) { cart.addProperty("isCatering", true); cart.addProperty("catering", true); }
            }
            case "VALIDATE" -> { }
            case "UPDATE_LOYALTY" -> cart.add("myMikesId", el(s(p, "myMikesId")));
            case "ADD_DONATION" -> setDonation(cart, p);
            case "REMOVE_DONATION" -> cart.remove("donation");
            default -> throw err(400, "CART_UNPROCESSABLE", "Operation " + s(operation, "type") + " is not supported");
        }
    }

    private String newKey(JsonObject cart, String key) {
        for (String list : List.of("items", "groups", "appliedRewards"))
            if (find(a(cart, list), "key", key) != null) throw err(400, "CART_KEY_DUPLICATED", "Key " + key + " is already in the cart");
        return key;
    }

    private static JsonObject byKey(JsonObject cart, String list, String key) {
        JsonObject x = find(a(cart, list), "key", key);
        if (x == null) throw err(400, "CART_KEY_INVALID", "No cart entry " + key);
        return x;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (has(from, k)) to.add(k, from.get(k).deepCopy());
    }

    private void checkItem(JsonObject ci) {
        JsonObject size = size(plu(i(ci, "pluId", 0)), i(ci, "sizeId", 0));
        int n = i(ci, "quantity", 0);
        if (n < 1 || n > 99) throw err(400, "QUANTITY_INVALID", "Quantity must be 1 to 99");
        checkIngredients(size, a(ci, "ingredients"));
        checkNotes(ci);
    }

    private static void checkNotes(JsonObject x) {
        if (s(x, "notes") != null && s(x, "notes").length() > 100) throw err(400, "CART_NOTES_MAX_LENGTH_EXCEEDED", "Notes are limited to 100 characters");
        if (s(x, "forName") != null && s(x, "forName").length() > 30) throw err(400, "CART_FOR_NAME_MAX_LENGTH_EXCEEDED", "Names are limited to 30 characters");
    }

    private void checkGroup(JsonObject cg) {
        JsonObject group = group(i(cg, "groupId", 0));
        int n = i(cg, "quantity", 0);
        if (n < 1 || n > 99) throw err(400, "QUANTITY_INVALID", "Quantity must be 1 to 99");
        JsonArray items = a(cg, "items");
        List<JsonObject> slots = slotsFor(group, items);
        for (int k = 0; k < items.size(); k++) {
            JsonObject it = items.get(k).getAsJsonObject();
            if (has(it, "ingredients")) checkIngredients(size(plu(i(it, "itemId", 0)), i(slots.get(k), "sizeId", 0)), it.getAsJsonArray("ingredients"));
        }
        checkNotes(cg);
    }

    void addItem(JsonObject cart, JsonObject it) {
        if (it == null) throw err(400, "PAYLOAD_INVALID", "An item is required");
        JsonObject ci = obj("key", newKey(cart, need(it, "key")), "quantity", 1, "ingredients", new JsonArray(), "isMibeNor", false);
        copy(it, ci, "pluId", "sizeId", "quantity", "ingredients", "isMibeNor", "forName", "notes");
        checkItem(ci);
        if ("DELIVERY".equals(s(cart, "dispositionType")) && isCatering(i(ci, "pluId", 0)) && !b(b.store(i(cart, "storeId", 0)), "_deliversCatering", false))
            throw err(422, "CATERING_UNAVAILABLE", "This store doesn't deliver catering. Call the store to order it for pickup.");
        a(cart, "items").add(ci);
        a(cart, "displayOrder").add(s(ci, "key"));
    }

    private void updateItem(JsonObject cart, JsonObject u) {
        if (u == null) throw err(400, "PAYLOAD_INVALID", "An item is required");
        JsonObject ci = byKey(cart, "items", need(u, "key"));
        copy(u, ci, "pluId", "sizeId", "quantity", "ingredients", "forName", "notes");
        checkItem(ci);
    }

    void addGroup(JsonObject cart, JsonObject g) {
        if (g == null) throw err(400, "PAYLOAD_INVALID", "A group is required");
        JsonObject cg = obj("key", newKey(cart, need(g, "key")), "quantity", 1);
        copy(g, cg, "groupId", "items", "quantity", "forName", "notes");
        checkGroup(cg);
        a(cart, "groups").add(cg);
        a(cart, "displayOrder").add(s(cg, "key"));
    }

    private void updateGroup(JsonObject cart, JsonObject u) {
        if (u == null) throw err(400, "PAYLOAD_INVALID", "A group is required");
        JsonObject cg = byKey(cart, "groups", need(u, "key"));
        copy(u, cg, "groupId", "items", "quantity", "forName", "notes");
        checkGroup(cg);
    }

    private static boolean drop(JsonArray list, String key) {
        return list.remove(find(list, "key", key));
    }

    private void remove(JsonObject cart, String key) {
        boolean found = drop(a(cart, "items"), key) | drop(a(cart, "groups"), key) | drop(a(cart, "appliedRewards"), key);
        if (key.equals(s(o(cart, "appliedPromotion"), "key"))) { cart.remove("appliedPromotion"); found = true; }
        a(cart, "displayOrder").remove(el(key));
        if (!found) throw err(400, "CART_KEY_INVALID", "No cart entry " + key);
    }

    private void addPromotion(JsonObject cart, JsonObject red, JsonObject customer) {
        if (red == null) throw err(400, "PAYLOAD_INVALID", "A promotion is required");
        JsonObject p = promotion(need(red, "promoCode"));
        if (p == null) throw err(400, "PROMO_CODE_NOT_FOUND", "No promotion with code " + s(red, "promoCode"));
        if (b(p, "_loginRequired", false) && customer == null) throw err(400, "PROMO_LOGIN_REQUIRED", "Sign in to use this code");
        cart.add("appliedPromotion", obj("code", s(p, "code"), "key", need(red, "key"), "showInCheckout", true, "title", s(p, "title"),
                "amount", m(p, "amount"), "description", s(p, "description"), "discountDescription", s(p, "title")));
    }

    private void addReward(JsonObject cart, JsonObject red, JsonObject customer) {
        if (customer == null) throw err(403, "FORBIDDEN_FOR_GUEST", "Sign in to redeem rewards");
        if (red == null) { cart.add("appliedRewards", new JsonArray()); return; }
        JsonObject reward = reward(i(red, "rewardId", 0));
        int points = i(reward, "points", 0);
        for (JsonElement e : a(cart, "appliedRewards")) points += i(reward(i(e.getAsJsonObject(), "rewardId", 0)), "points", 0);
        if (points > i(customer, "pointsBalance", 0)) throw err(400, "INSUFFICIENT_REWARD_POINTS", "Not enough points for this reward");
        a(cart, "appliedRewards").add(obj("key", newKey(cart, need(red, "key")), "rewardId", i(reward, "rewardId", 0)));
    }

    private static void setDonation(JsonObject cart, JsonObject d) {
        String type = d == null || s(d, "type") == null ? "DOLLAR_AMOUNT" : s(d, "type");
        if (!List.of("ROUND_UP", "DOLLAR_AMOUNT", "OTHER").contains(type)) throw err(400, "CHARITY_INVALID_ADDITION", "Unknown donation type " + type);
        if (!type.equals("ROUND_UP") && m(d, "amount").signum() <= 0) throw err(400, "CHARITY_INVALID_ADDITION", "A donation amount is required");
        cart.add("donation", obj("amount", m(d, "amount"), "type", type));
    }

    /** Copies the items and groups of a past order or favourite into the cart under new keys. */
    void copyProducts(JsonObject cart, JsonObject from, JsonArray messages) {
        for (String list : List.of("items", "groups"))
            for (JsonElement e : a(from, list)) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                x.addProperty("key", UUID.randomUUID().toString());
                try {
                    if (list.equals("items")) addItem(cart, x); else addGroup(cart, x);
                } catch (J.ApiError gone) {
                    messages.add(obj("code", "INVALID_ITEM", "detail", "An item is no longer available: " + gone.getMessage()));
                }
            }
    }

    // ---- pricing ----

    /** Re-prices the cart in place from the menu and the store, and returns it. */
    JsonObject price(JsonObject cart, boolean tax, JsonObject customer, JsonArray messages) {
        JsonObject store = b.store(i(cart, "storeId", 0));
        BigDecimal rate = m(store, "_taxRate"), sub = BigDecimal.ZERO; // taxes = rate x taxable, whether or not the tax service was asked
        JsonArray items = new JsonArray(), groups = new JsonArray();
        for (JsonElement e : a(cart, "items")) {
            JsonObject ci = e.getAsJsonObject();
            try {
                JsonObject plu = plu(i(ci, "pluId", 0)), size = size(plu, i(ci, "sizeId", 0));
                BigDecimal unit = m(size, "price");
                JsonArray det = details(size, a(ci, "ingredients"));
                for (JsonElement d : det) unit = unit.add(m(d.getAsJsonObject(), "price"));
                BigDecimal price = unit.multiply(BigDecimal.valueOf(i(ci, "quantity", 1)));
                setPrice(ci, s(plu, "name"), m(size, "price"), price, rate);
                ci.addProperty("price", money(unit)); // a line's price is per unit; the app multiplies it by the quantity
                ci.add("size", obj("label", s(size, "label"), "sizeId", i(size, "id", 0)));
                ci.add("ingredientDetails", det);
                items.add(ci);
                sub = sub.add(price);
            } catch (J.ApiError gone) {
                messages.add(obj("code", "INVALID_ITEM", "detail", "Removed an item that is no longer available"));
                a(cart, "displayOrder").remove(ci.get("key"));
            }
        }
        for (JsonElement e : a(cart, "groups")) {
            JsonObject cg = e.getAsJsonObject();
            try {
                JsonObject group = group(i(cg, "groupId", 0));
                List<JsonObject> slots = slotsFor(group, a(cg, "items"));
                for (int k = 0; k < slots.size(); k++) {
                    JsonObject it = a(cg, "items").get(k).getAsJsonObject(), plu = plu(i(it, "itemId", 0)), size = size(plu, i(slots.get(k), "sizeId", 0));
                    if (!has(it, "ingredients")) it.add("ingredients", size.get("defaultIngredients").deepCopy());
                    it.addProperty("name", s(plu, "name"));
                    it.add("ingredientDetails", details(size, it.getAsJsonArray("ingredients")));
                    it.addProperty("taxable", true);
                }
                BigDecimal price = m(group, "price").multiply(BigDecimal.valueOf(i(cg, "quantity", 1)));
                setPrice(cg, s(group, "name"), m(group, "price"), price, rate);
                cg.addProperty("price", money(m(group, "price")));
                groups.add(cg);
                sub = sub.add(price);
            } catch (J.ApiError gone) {
                messages.add(obj("code", "INVALID_ITEM", "detail", "Removed a combo that is no longer available"));
                a(cart, "displayOrder").remove(cg.get("key"));
            }
        }
        cart.add("items", items);
        cart.add("groups", groups);

        BigDecimal discount = BigDecimal.ZERO;
        JsonObject promo = o(cart, "appliedPromotion");
        if (promo != null) {
            JsonObject p = promotion(s(promo, "code"));
            if (p == null || sub.compareTo(m(p, "_minSubtotal")) < 0) {
                cart.remove("appliedPromotion");
                messages.add(obj("code", "PROMO_SUBTOTAL_BELOW_MINIMUM", "detail", "The promotion was removed"));
            } else {
                discount = m(p, "amount").min(sub);
                promo.addProperty("amount", money(discount));
            }
        }
        JsonArray rewardDiscounts = new JsonArray();
        if (customer == null) cart.add("appliedRewards", new JsonArray());
        for (JsonElement e : a(cart, "appliedRewards")) {
            JsonObject reward = reward(i(e.getAsJsonObject(), "rewardId", 0));
            BigDecimal amount = m(reward, "_discount").min(sub.subtract(discount));
            rewardDiscounts.add(obj("id", i(reward, "rewardId", 0), "netTotal", amount, "taxable", amount, "nonTaxable", BigDecimal.ZERO));
            discount = discount.add(amount);
        }
        cart.add("rewardDiscounts", rewardDiscounts);

        BigDecimal taxable = sub.subtract(discount).max(BigDecimal.ZERO), taxes = round(taxable.multiply(rate));
        String disposition = has(cart, "dispositionType") ? s(cart, "dispositionType") : "TAKE_OUT";
        BigDecimal fees = BigDecimal.ZERO;
        if (disposition.equals("DELIVERY")) {
            cart.addProperty("deliveryFee", money(m(store, "_deliveryFee")));
            cart.addProperty("deliveryServiceFee", money(m(store, "_deliveryServiceFee")));
            fees = m(store, "_deliveryFee").add(m(store, "_deliveryServiceFee"));
        } else {
            cart.remove("deliveryFee");
            cart.remove("deliveryServiceFee");
        }
        BigDecimal tips = m(cart, "tips");
        if (tips.signum() < 0) throw err(400, "TIP_NEGATIVE_VALUE", "A tip cannot be negative");
        // a store's tip setting is for pickup: a delivery cart takes a tip at any store
        if (tips.signum() > 0 && !disposition.equals("DELIVERY") && !b(store, "acceptsTips", false)) throw err(400, "TIP_NOT_ACCEPTED", "This store does not take tips");
        BigDecimal total = taxable.add(taxes).add(tips).add(fees);
        JsonObject donation = o(cart, "donation");
        if (donation != null) {
            BigDecimal amount = m(donation, "amount");
            if ("ROUND_UP".equals(s(donation, "type"))) {
                amount = total.setScale(0, RoundingMode.CEILING).subtract(total);
                if (amount.signum() == 0) amount = BigDecimal.ONE;
            }
            donation.addProperty("amount", money(amount));
            total = total.add(amount);
        }
        cart.addProperty("subTotal", money(sub));
        cart.addProperty("taxable", money(taxable));
        cart.addProperty("nonTaxable", money(BigDecimal.ZERO));
        cart.addProperty("standardTaxes", money(taxes));
        cart.addProperty("additionalTaxes", money(BigDecimal.ZERO));
        cart.addProperty("total", money(total));
        cart.addProperty("dispositionType", disposition);
        if (!has(cart, "menuType")) cart.addProperty("menuType", LocalBackend.menuType(disposition));
        cart.addProperty("preparationTimeMinutes", i(store, "leadTime", 15));
        if (customer != null) {
            int balance = i(customer, "pointsBalance", 0), used = 0;
            for (JsonElement e : a(cart, "appliedRewards")) used += i(reward(i(e.getAsJsonObject(), "rewardId", 0)), "points", 0);
            JsonArray ids = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("rewardItems"))
                if (i(e.getAsJsonObject(), "points", 0) <= balance - used) ids.add(e.getAsJsonObject().get("rewardId"));
            cart.add("availableRewards", obj("availableRewardIds", ids, "maximumRedeemablePoints", balance));
        } else {
            cart.remove("availableRewards");
        }
        return cart;
    }

    private static void setPrice(JsonObject x, String name, BigDecimal base, BigDecimal price, BigDecimal rate) {
        x.addProperty("name", name);
        x.addProperty("basePrice", money(base));
        x.addProperty("price", money(price));
        x.addProperty("taxable", true);
        x.addProperty("standardTaxes", money(round(price.multiply(rate))));
        x.addProperty("additionalTaxes", money(BigDecimal.ZERO));
    }

    // ---- time slots ----

    /** TimeSlotData for today and the next two days from the store's hours, lead time and interval. */
    JsonObject timeSlots(JsonObject store, int lead) {
        ZoneId zone = ZoneId.of(s(store, "timeZone"));
        ZonedDateTime now = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.MINUTES), earliest = now.plusMinutes(lead);
        int step = i(store, "_interval", 15);
        boolean asap = false;
        JsonArray windows = new JsonArray();
        for (int d = 0; d < 3; d++) {
            LocalDate date = now.toLocalDate().plusDays(d);
            JsonObject h = o(o(o(store, "hours"), "standard"), date.getDayOfWeek().name().toLowerCase(Locale.ROOT));
            if (h == null) continue;
            ZonedDateTime open = date.atTime(LocalTime.parse(s(h, "open"), HOURS)).atZone(zone);
            ZonedDateTime close = date.atTime(LocalTime.parse(s(h, "close"), HOURS)).atZone(zone);
            if (!close.isAfter(open)) close = close.plusDays(1);
            ZonedDateTime max = close.minusMinutes(i(store, "lastPickupOffset", 0));
            ZonedDateTime min = open.plusMinutes(lead).isAfter(earliest) ? open.plusMinutes(lead) : earliest;
            if (min.getMinute() % step != 0) min = min.plusMinutes(step - min.getMinute() % step);
            if (d == 0 && !now.isBefore(open) && !earliest.isAfter(max)) asap = true;
            if (!min.isAfter(max)) windows.add(obj("minimum", min, "maximum", max));
        }
        return obj("asapAvailable", asap && "AVAILABLE".equals(s(store, "allowOrdering")), "availablePickerTimes", windows, "intervalIncrement", step);
    }

    static boolean inWindows(JsonObject slots, ZonedDateTime t) {
        for (JsonElement e : slots.getAsJsonArray("availablePickerTimes")) {
            JsonObject w = e.getAsJsonObject();
            if (!t.isBefore(time(s(w, "minimum")).minusMinutes(1)) && !t.isAfter(time(s(w, "maximum")))) return true;
        }
        return false;
    }
}
