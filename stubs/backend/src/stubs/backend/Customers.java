/*
 * Local replacement for the ordering backend, for tests and tries: customer accounts (sign-up with
 * an SMS code, profile, phone and email verification, prizes, saved payments, favourites, offers).
 */
package stubs.backend;

import static stubs.backend.J.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Customers {
    private static final long CODE_LIFETIME_SECONDS = 600;
    private final LocalBackend b;
    private final Map<String, JsonObject> pendingCustomers = new HashMap<>();
    private final Map<String, JsonObject> pendingPhones = new HashMap<>();

    Customers(LocalBackend b) {
        this.b = b;
    }

    void routes() {
        b.r("POST", "v0/customers", '-', q -> signUp(q.body()));
        b.r("POST", "v0/customers/verification", '-', q -> verify(q.body()));
        b.r("GET", "v0/customers", 'R', q -> profile(q.customer, "true".equals(q.q("withTextingStatus"))));
        b.r("PUT", "v0/customers/phone", 'R', q -> pendingPhone(q.customer, q.body()));
        b.r("POST", "v0/customers/phone/verification", 'R', q -> verifyPhone(q.customer, q.body()));
        b.r("POST", "v0/customers/email/verification", 'R', q -> { q.customer.addProperty("emailVerified", true); return obj("success", true); });
        b.r("GET", "v0/customers/prizes", 'R', q -> obj("unclaimedPrizes", a(q.customer, "_prizes")));
        b.r("POST", "v0/customers/prizes/(\\d+)", 'R', q -> claimPrize(q.customer, q.p(1)));
        b.r("GET", "v0/customers/savedPayments", 'R', q -> obj("savedPayments", pub(a(q.customer, "_savedPayments"))));
        b.r("POST", "v0/customers/savedPayments", 'R', q -> addSavedPayment(q.customer, q.body()));
        b.r("DELETE", "v0/customers/savedPayments/([^/]+)", 'R', q -> removeSavedPayment(q.customer, q.p(1)));
        b.r("GET", "v0/customers/favorites/orders", 'R', q -> favorites(q.customer));
        b.r("POST", "v0/customers/favorites/orders", 'R', q -> addFavorite(q.customer, q.body()));
        b.r("DELETE", "v0/customers/favorites/orders/(\\d+)", 'R', q -> removeFavorite(q.customer, q.p(1)));
        b.r("GET", "v0/customers/offers", 'R', q -> obj("sydaNix", a(q.customer, "_offers")));
        b.r("POST", "v0/customers/offers", 'R', q -> addOffer(q.customer, q.body()));
    }

    JsonObject byEmail(String email) {
        for (JsonElement e : b.data.getAsJsonArray("customers"))
            if (email != null && email.equalsIgnoreCase(s(e.getAsJsonObject(), "email"))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject byPhone(String phone) {
        return find(b.data.getAsJsonArray("customers"), "phone", phone);
    }

    private static String phone(String raw) {
        String d = digits(raw);
        if (d.length() == 11 && d.startsWith("1")) d = d.substring(1);
        if (d.length() != 10) throw err(400, "PHONE_INVALID", "A 10-digit phone number is required");
        return d;
    }

    private static void checkCode(JsonObject pending, String code, String wrongCode) {
        if (Instant.now().getEpochSecond() - pending.get("_sent").getAsLong() > CODE_LIFETIME_SECONDS)
            throw err(400, wrongCode.startsWith("CUSTOMER_CREATION") ? "CUSTOMER_CREATION_ERROR_EXPIRED_SMS_CODE" : "CUSTOMER_LOGIN_ERROR_VERIFICATION_CODE_EXPIRED", "The code has expired");
        if (!s(pending, "_code").equals(code)) throw err(400, wrongCode, "The code does not match");
    }

    private JsonElement signUp(JsonObject r) {
        String email = need(r, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw err(400, "EMAIL_INVALID", "Not an email address");
        if (byEmail(email) != null) throw err(409, "CUSTOMER_SIGNUP_ERROR_EMAIL_EXISTS", "An account with this email exists");
        String phone = phone(s(r, "loyaltyPhone"));
        if (byPhone(phone) != null) throw err(409, "CUSTOMER_PHONE_CONFLICT", "This phone number belongs to another account");
        String id = UUID.randomUUID().toString();
        JsonObject p = obj("email", email, "loyaltyPhone", phone, "name", need(r, "name"), "pendingCustomerId", id);
        pendingCustomers.put(id, p);
        p.addProperty("_optIn", b(r, "textClubOptIn", false));
        p.addProperty("_code", b.newSmsCode());
        p.addProperty("_sent", Instant.now().getEpochSecond());
        return pub(p);
    }

    private JsonElement verify(JsonObject r) {
        JsonObject p = pendingCustomers.get(need(r, "pendingCustomerId"));
        if (p == null) throw err(404, "CUSTOMER_CREATION_ERROR_SIGNUP_NOT_FOUND", "No pending sign-up with this id");
        checkCode(p, need(r, "smsCode"), "CUSTOMER_CREATION_ERROR_INVALID_SMS_CODE");
        String password = need(r, "password");
        if (password.length() < 8) throw err(400, "PASSWORD_INVALID", "The password needs at least 8 characters");
        if (byEmail(s(p, "email")) != null) throw err(409, "CUSTOMER_SIGNUP_ERROR_EMAIL_EXISTS", "An account with this email exists");
        boolean optIn = b(p, "_optIn", false);
        JsonObject c = obj("id", String.valueOf(1000 + b.data.getAsJsonArray("customers").size() + 1), "email", s(p, "email"), "name", s(p, "name"),
                "phone", s(p, "loyaltyPhone"), "contactPhone", s(p, "loyaltyPhone"), "pointsBalance", 0, "emailVerified", false,
                "allowMarketingEmail", false, "allowMarketingSMS", optIn, "marketingEmailStatus", "UNCONFIRMED",
                "marketingSMSStatus", optIn ? "OPT_IN" : "OPT_OUT", "_password", password);
        b.data.getAsJsonArray("customers").add(c);
        pendingCustomers.remove(s(p, "pendingCustomerId"));
        return profile(c, true);
    }

    static JsonElement profile(JsonObject c, boolean withTextingStatus) {
        JsonObject p = pub(c).getAsJsonObject();
        if (!withTextingStatus) p.remove("marketingSMSStatus");
        return p;
    }

    private JsonElement pendingPhone(JsonObject c, JsonObject r) {
        String phone = phone(s(r, "phone"));
        JsonObject other = byPhone(phone);
        if (other != null && other != c) throw err(409, "CUSTOMER_PHONE_CONFLICT", "This phone number belongs to another account");
        String id = UUID.randomUUID().toString();
        JsonObject p = obj("pendingPhoneId", id, "phone", phone);
        pendingPhones.put(id, p);
        p.addProperty("_customer", s(c, "id"));
        p.addProperty("_code", b.newSmsCode());
        p.addProperty("_sent", Instant.now().getEpochSecond());
        return pub(p);
    }

    private JsonElement verifyPhone(JsonObject c, JsonObject r) {
        JsonObject p = pendingPhones.get(need(r, "pendingPhoneId"));
        if (p == null || !s(c, "id").equals(s(p, "_customer"))) throw err(404, "PENDING_PHONE_NOT_FOUND", "No pending phone with this id");
        checkCode(p, need(r, "smsCode"), "CUSTOMER_LOGIN_ERROR_VERIFICATION_CODE_MISMATCH");
        c.addProperty("phone", s(p, "phone"));
        c.addProperty("contactPhone", s(p, "phone"));
        pendingPhones.remove(s(p, "pendingPhoneId"));
        return profile(c, true);
    }

    private JsonElement claimPrize(JsonObject c, String id) {
        JsonArray prizes = a(c, "_prizes");
        JsonObject prize = find(prizes, "id", id);
        if (prize == null) throw err(404, "CLAIM_PRIZE_FAILURE", "No unclaimed prize " + id);
        prizes.remove(prize);
        c.addProperty("pointsBalance", i(c, "pointsBalance", 0) + i(prize, "pointValue", 0));
        return obj("pointsBalance", c.get("pointsBalance"), "unclaimedPrizes", prizes);
    }

    private JsonElement addSavedPayment(JsonObject c, JsonObject r) {
        JsonArray list = a(c, "_savedPayments");
        String token = need(r, "token");
        for (JsonElement e : list)
            if (token.equals(s(e.getAsJsonObject(), "_token"))) throw err(409, "PAYMENT_EXISTS", "This card is already saved");
        JsonObject issued = b.tokenizer.card(token);
        String d = issued != null ? s(issued, "lastFour") : digits(token);
        JsonObject p = obj("externalId", UUID.randomUUID().toString(), "cardLastFour", d.length() >= 4 ? d.substring(d.length() - 4) : "0000",
                "cardType", need(r, "type"), "expirationDate", yearMonth(need(r, "expDate")), "nameOnCard", need(r, "cardholderName"),
                "zipCode", need(r, "postalCode"), "_token", token);
        list.add(p);
        return obj("savedPayments", pub(list));
    }

    /** Saved cards keep their expiry as YYYYMM; a request gives it as MMYY (or MM/YY). */
    private static String yearMonth(String expDate) {
        String d = digits(expDate);
        if (d.length() == 4) return "20" + d.substring(2) + d.substring(0, 2);
        if (d.length() == 6) return d;
        throw err(400, "EXPIRATION_DATE_INVALID", "The expiry date must be MMYY");
    }

    private JsonElement removeSavedPayment(JsonObject c, String id) {
        JsonArray list = a(c, "_savedPayments");
        if (!list.remove(find(list, "externalId", id))) throw err(404, "SAVED_PAYMENT_NOT_FOUND", "No saved payment " + id);
        return obj("savedPayments", pub(list));
    }

    private static JsonElement favorites(JsonObject c) {
        return obj("favoriteOrders", pub(a(c, "_favorites")));
    }

    private JsonElement addFavorite(JsonObject c, JsonObject r) {
        String name = need(r, "favoriteName");
        JsonObject selected = r.getAsJsonObject("selectedProducts");
        if (selected == null || a(selected, "items").isEmpty() && a(selected, "groups").isEmpty())
            throw err(400, "NO_FAVORITE_PRODUCTS_SELECTED", "Pick at least one product");
        JsonArray items = new JsonArray();
        for (JsonElement e : a(selected, "items")) {
            JsonObject it = e.getAsJsonObject(), plu = b.carts.plu(i(it, "pluId", 0)), size = b.carts.size(plu, i(it, "sizeId", 0));
            items.add(obj("description", s(size, "label") + " " + s(plu, "name"), "quantity", i(it, "quantity", 1)));
        }
        for (JsonElement e : a(selected, "groups")) {
            JsonObject g = e.getAsJsonObject();
            items.add(obj("description", s(b.carts.group(i(g, "groupId", 0)), "name"), "quantity", i(g, "quantity", 1)));
        }
        JsonArray list = a(c, "_favorites");
        int id = 1;
        for (JsonElement e : list) id = Math.max(id, i(e.getAsJsonObject(), "id", 0) + 1);
        JsonObject f = obj("id", id, "name", name, "items", items, "_selected", selected, "_storeId", i(r, "storeId", 0));
        list.add(f);
        return favorites(c);
    }

    private JsonElement removeFavorite(JsonObject c, String id) {
        JsonArray list = a(c, "_favorites");
        if (!list.remove(find(list, "id", id))) throw err(404, "FAVORITE_NOT_FOUND", "No favourite " + id);
        return favorites(c);
    }

    private JsonElement addOffer(JsonObject c, JsonObject r) {
        String code = need(r, "offerCode").trim();
        JsonObject offer = null;
        for (JsonElement e : b.data.getAsJsonArray("offers"))
            if (code.equalsIgnoreCase(s(e.getAsJsonObject(), "code"))) offer = e.getAsJsonObject();
        if (offer == null) throw err(404, "OFFER_NOT_FOUND", "No offer with code " + code);
        String status = s(offer, "status");
        if (!"AVAILABLE".equals(status))
            throw err(400, List.of("EXPIRED", "REDEEMED", "INACTIVE").contains(status) ? "OFFER_" + status : "OFFER_INVALID", "This offer is not available");
        JsonArray mine = a(c, "_offers");
        if (find(mine, "code", s(offer, "code")) != null) throw err(409, "OFFER_ALREADY_ADDED", "This offer is already saved");
        mine.add(pub(offer));
        return obj("sydaNix", mine);
    }
}
