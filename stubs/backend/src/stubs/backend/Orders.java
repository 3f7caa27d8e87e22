/*
 * Local replacement for the ordering backend, for tests and tries: placing orders (idempotent per
 * x-idempotency-key), order history and details, curbside check-in, and group orders.
 */
package stubs.backend;

import static stubs.backend.J.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Orders {
    private static final Set<String> CARD_NAMES = Set.of("VISA", "MASTERCARD", "AMEX", "DISCOVER", "DINERS_CLUB", "JCB");
    private final LocalBackend b;
    private final Map<String, JsonObject> answers = new HashMap<>(); // idempotency key -> stored answer
    int processingReplies; // how many new orders are first answered 202 ORDER_PROCESSING (stored, still processing)

    /** A 202 answer: the order is taken and still processing; the same idempotency key gets its result. */
    static final class Processing extends RuntimeException {
        Processing() { super("ORDER_PROCESSING", null, false, false); }
    }

    Orders(LocalBackend b) {
        this.b = b;
    }

    void routes() {
        b.r("POST", "v2/orders", 'O', this::submit);
        b.r("GET", "v0/customers/orders", 'R', q -> history(q.customer));
        b.r("GET", "v0/customers/orders/elvetro", 'R', q -> elvetroOrders(q.customer));
        b.r("POST", "v0/customers/orders/elvetro/checkin", '-', q -> checkIn(q.body()));
        b.r("GET", "v0/customers/orders/([^/]+)/details", 'R', q -> detail(order(q.customer, q.p(1))));
        b.r("GET", "v0/group-order/time-slots", 'O', this::groupTimeSlots);
        b.r("POST", "v0/group-order/create-group", 'R', q -> createGroup(q.customer, q.body()));
        b.r("GET", "v0/group-order/group-details", 'O', this::groupDetails);
    }

    private JsonArray all() {
        return b.data.getAsJsonArray("orders");
    }

    private List<JsonObject> of(JsonObject customer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all())
            if (s(customer, "id").equals(s(e.getAsJsonObject(), "customerId"))) out.add(0, e.getAsJsonObject());
        return out;
    }

    JsonObject order(JsonObject customer, String ticket) {
        for (JsonObject o : of(customer)) if (ticket.equals(s(o, "ticketNumber"))) return o;
        throw err(404, "TICKET_NUMBER_NOT_FOUND", "No order " + ticket);
    }

    // ---- placing an order ----

    private JsonElement submit(LocalBackend.Req q) {
        String key = q.header("x-idempotency-key");
        if (key == null || key.isBlank()) throw err(400, "IDEMPOTENCY_KEY_NOT_PROVIDED", "x-idempotency-key is required");
        if (answers.containsKey(key)) return answers.get(key).deepCopy();
        JsonObject o = q.body(), cart = o(o, "cart"), who = o(o, "customer");
        if (cart == null) throw err(400, "PAYLOAD_INVALID", "A cart is required");
        if (a(cart, "items").isEmpty() && a(cart, "groups").isEmpty()) throw err(422, "ORDER_UNPROCESSABLE_EMPTY_CART", "The cart is empty");
        if (s(who, "name") == null || s(who, "name").isBlank()) throw err(422, "ORDER_UNPROCESSABLE_CUSTOMER_NAME", "A name is required");
        if (digits(s(who, "phoneNumber")).length() < 10) throw err(422, "ORDER_UNPROCESSABLE_CUSTOMER_PHONE", "A 10-digit phone number is required");
        JsonObject priced = b.carts.price(cart.deepCopy(), true, q.customer, q.messages);
        if (m(priced, "total").compareTo(m(cart, "total")) != 0)
            throw err(422, "ORDER_UNPROCESSABLE_CART_PRICE_MISMATCH", "The cart total is " + s(priced, "total") + ", not " + s(cart, "total"));
        JsonObject store = b.store(i(priced, "storeId", 0));
        if (!"AVAILABLE".equals(s(store, "allowOrdering"))) throw err(422, "STORE_UNAVAILABLE", "The store is not taking orders");
        String disposition = s(priced, "dispositionType");
        if (disposition.equals("DELIVERY") && !has(o, "deliveryAddress")) throw err(400, "NULL_DELIVERY_ADDRESS", "A delivery address is required");
        if (disposition.equals("ELVETRO") && !b(store, "allowElvetro", false)) throw err(422, "ELVETRO_PICKUP_ORDER_UNPROCESSABLE", "No curbside pickup here");

        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(s(store, "timeZone"))), pickup;
        JsonObject group = null;
        if (has(o, "groupId")) {
            group = find(b.data.getAsJsonArray("groups"), "groupId", s(o, "groupId"));
            if (group == null) throw err(404, "GROUP_NOT_FOUND", "No group " + s(o, "groupId"));
            if (now.isAfter(time(s(group, "orderCutoffTime")))) throw err(422, "GROUP_ORDER_UNPROCESSABLE", "The group's order cutoff has passed");
            pickup = time(s(group, "pickupTime"));
        } else {
            JsonObject slots = b.carts.timeSlots(store, i(store, "leadTime", 15));
            String wanted = has(o, "pickupTime") ? s(o, "pickupTime") : s(o, "deliveryTime");
            if (wanted != null) {
                pickup = time(wanted);
                if (!Carts.inWindows(slots, pickup))
                    throw err(400, disposition.equals("DELIVERY") ? "DELIVERY_TIME_INVALID" : "PICKUP_TIME_INVALID", "The store cannot have the order ready then");
            } else {
                if (!b(slots, "asapAvailable", false)) throw err(422, "STORE_CLOSED", "The store cannot take an order for now");
                pickup = now.plusMinutes(i(store, "leadTime", 15));
            }
        }
        JsonArray payments = payments(o(o, "payment"), m(priced, "total"), q.customer);

        Integer earned = null, balance = null, redeemed = null;
        if (q.customer != null) {
            redeemed = 0;
            for (JsonElement e : a(priced, "appliedRewards")) redeemed += i(b.carts.reward(i(e.getAsJsonObject(), "rewardId", 0)), "points", 0);
            earned = m(priced, "taxable").intValue();
            balance = i(q.customer, "pointsBalance", 0) - redeemed + earned;
            q.customer.addProperty("pointsBalance", balance);
        }
        int n = all().size() + 1;
        String ticket = String.valueOf(20000 + n), status = has(o, "targetStatus") ? s(o, "targetStatus") : "IN_PROGRESS";
        JsonObject record = obj("ticketNumber", ticket, "orderNumber", "LB-" + ticket, "orderSessionId", s(o, "orderSessionId"),
                "customerId", s(q.customer, "id"), "storeId", i(store, "id", 0), "placed", now, "pickup", pickup, "cart", priced,
                "customer", who, "payments", payments, "deliveryAddress", o.get("deliveryAddress"), "status", status, "spentPoints", redeemed,
                "elvetroStatus", disposition.equals("ELVETRO") ? "PENDING" : null);
        all().add(record);
        if (group != null) a(group, "_details").add(obj("name", s(who, "name"), "ticketNumber", ticket));
        BigDecimal roundUp = "ROUND_UP".equals(s(o(priced, "donation"), "type")) ? m(o(priced, "donation"), "amount") : BigDecimal.ZERO;
        JsonObject answer = obj("computedRoundUpAmount", roundUp, "fulfillmentTicketNumber", ticket, "orderNumber", s(record, "orderNumber"),
                "orderStatus", status, "pickupDateTime", pickup, "cart", priced, "earnedPoints", earned, "pointsBalance", balance,
                "pointsRedeemed", redeemed, "groupId", group == null ? null : s(group, "groupId"),
                "orderCutoffTime", group == null ? null : s(group, "orderCutoffTime"),
                "estimatedDeliveryTime", disposition.equals("DELIVERY") ? pickup.plusMinutes(30) : null);
        answers.put(key, answer);
        if (processingReplies > 0) {
            processingReplies--;
            throw new Processing();
        }
        return answer.deepCopy();
    }

    private JsonArray payments(JsonObject env, BigDecimal total, JsonObject customer) {
        JsonArray out = new JsonArray();
        JsonObject cards = b.data.getAsJsonObject("giftCards");
        BigDecimal left = total;
        for (JsonElement e : env == null ? new JsonArray() : a(env, "giftCardPayments")) {
            String number = digits(s(e.getAsJsonObject(), "cardNumber"));
            BigDecimal amount = m(e.getAsJsonObject(), "amount");
            if (!cards.has(number) || amount.signum() <= 0 || amount.compareTo(m(cards, number)) > 0)
                throw err(422, "ORDER_UNPROCESSABLE_INVALID_PAYMENT", "Gift card " + number + " cannot pay " + money(amount));
            left = left.subtract(amount);
            out.add(payment(amount, "GIFT_CARD", "GIFT_CARD", number));
        }
        if (left.signum() < 0) throw err(422, "ORDER_UNPROCESSABLE_INVALID_PAYMENT_AMOUNT", "Gift cards pay more than the total");
        if (left.signum() > 0) {
            JsonObject card = o(env, "creditCardPayment"), v2 = o(env, "creditCardPaymentV2"), saved = o(env, "savedPayment");
            if (card != null) {
                JsonObject issued = b.tokenizer.card(s(card, "token"));
                if (issued == null) throw err(422, "ORDER_UNPROCESSABLE_INVALID_PAYMENT_TOKEN", "The card token was not issued by the tokenizer");
                if (s(card, "cardholderName") == null || s(card, "cardholderName").isBlank()) throw err(422, "ORDER_UNPROCESSABLE_INVALID_PAYMENT_CARDHOLDER_NAME", "No cardholder name");
                out.add(payment(left, "CREDIT_CARD", s(issued, "type"), s(issued, "lastFour")));
            } else if (v2 != null) {
                if (s(v2, "tokenId") == null || s(v2, "tokenId").isBlank()) throw err(422, "ORDER_UNPROCESSABLE_INVALID_PAYMENT_TOKEN", "No card token");
                out.add(payment(left, "CREDIT_CARD", s(v2, "cardType"), digits(s(v2, "tokenId"))));
            } else if (saved != null) {
                JsonObject sp = customer == null ? null : find(a(customer, "_savedPayments"), "externalId", s(saved, "savedPaymentId"));
                if (sp == null) throw err(404, "SAVED_PAYMENT_NOT_FOUND", "No saved payment " + s(saved, "savedPaymentId"));
                out.add(payment(left, "CREDIT_CARD", s(sp, "cardType"), s(sp, "cardLastFour")));
            } else if (o(env, "googlePayPayment") != null) {
                JsonObject gp = o(env, "googlePayPayment");
                if (s(gp, "signature") == null || s(gp, "signedMessage") == null || s(gp, "signedMessage").isBlank()) throw err(422, "ORDER_UNPROCESSABLE_INVALID_PAYMENT_TOKEN", "No Google Pay token");
                out.add(payment(left, "GOOGLE_PAY", "OTHER", ""));
            } else if (o(env, "applePayPayment") != null) {
                out.add(payment(left, "APPLE_PAY", "OTHER", ""));
            } else {
                throw err(422, "ORDER_UNPROCESSABLE_MISSING_PAYMENT", "A payment is required");
            }
        }
        for (JsonElement e : env == null ? new JsonArray() : a(env, "giftCardPayments")) {
            String number = digits(s(e.getAsJsonObject(), "cardNumber"));
            cards.addProperty(number, money(m(cards, number).subtract(m(e.getAsJsonObject(), "amount"))));
        }
        return out;
    }

    private static JsonObject payment(BigDecimal amount, String type, String name, String number) {
        String n = name == null ? "OTHER" : name.toUpperCase().replace(' ', '_');
        if (!type.equals("CREDIT_CARD")) n = name;
        else if (!CARD_NAMES.contains(n)) n = "OTHER";
        String d = digits(number);
        return obj("amount", amount, "orderPaymentType", type, "paymentName", n, "lastFour", d.length() >= 4 ? d.substring(d.length() - 4) : null);
    }

    // ---- history and details ----

    private String elvetroType(JsonObject order, JsonObject store) {
        return "ELVETRO".equals(s(order.getAsJsonObject("cart"), "dispositionType")) ? s(store, "elvetroMode") : "NOT_APPLICABLE";
    }

    private JsonElement history(JsonObject customer) {
        JsonArray list = new JsonArray();
        for (JsonObject o : of(customer)) {
            JsonObject cart = o.getAsJsonObject("cart"), store = b.store(i(o, "storeId", 0));
            Set<String> plus = new LinkedHashSet<>(), groups = new LinkedHashSet<>();
            int count = 0;
            for (JsonElement e : a(cart, "items")) { plus.add(s(e.getAsJsonObject(), "name")); count += i(e.getAsJsonObject(), "quantity", 1); }
            for (JsonElement e : a(cart, "groups")) { groups.add(s(e.getAsJsonObject(), "name")); count += i(e.getAsJsonObject(), "quantity", 1); }
            list.add(obj("ticketNumber", s(o, "ticketNumber"), "orderPlacedDate", s(o, "placed"), "total", m(cart, "total"),
                    "dispositionType", s(cart, "dispositionType"), "elvetroType", elvetroType(o, store), "productCount", count,
                    "pluNames", J.GSON.toJsonTree(plus), "pluGroupNames", J.GSON.toJsonTree(groups), "storeLocation", pub(store),
                    "deliveryAddress", o.get("deliveryAddress")));
        }
        return obj("orders", list);
    }

    private JsonElement detail(JsonObject o) {
        JsonObject cart = o.getAsJsonObject("cart"), store = b.store(i(o, "storeId", 0));
        JsonArray items = new JsonArray(), groups = new JsonArray();
        for (JsonElement e : a(cart, "items")) {
            JsonObject it = e.getAsJsonObject();
            items.add(obj("key", s(it, "key"), "name", s(it, "name"), "price", m(it, "price"), "quantity", i(it, "quantity", 1),
                    "size", s(o(it, "size"), "label"), "description", names(a(it, "ingredientDetails")), "forName", s(it, "forName"), "notes", s(it, "notes")));
        }
        for (JsonElement e : a(cart, "groups")) {
            JsonObject g = e.getAsJsonObject();
            List<JsonObject> slots = b.carts.slotsFor(b.carts.group(i(g, "groupId", 0)), a(g, "items"));
            JsonArray parts = new JsonArray();
            for (int k = 0; k < slots.size(); k++) {
                JsonObject it = a(g, "items").get(k).getAsJsonObject();
                String size = s(b.carts.size(b.carts.plu(i(it, "itemId", 0)), i(slots.get(k), "sizeId", 0)), "label");
                parts.add(obj("name", s(it, "name"), "size", size, "description", names(a(it, "ingredientDetails"))));
            }
            groups.add(obj("key", s(g, "key"), "name", s(g, "name"), "price", m(g, "price"), "quantity", i(g, "quantity", 1),
                    "items", parts, "forName", s(g, "forName"), "notes", s(g, "notes")));
        }
        BigDecimal rewards = BigDecimal.ZERO;
        for (JsonElement e : a(cart, "rewardDiscounts")) rewards = rewards.add(m(e.getAsJsonObject(), "netTotal"));
        JsonObject promo = o(cart, "appliedPromotion");
        return obj("ticketNumber", s(o, "ticketNumber"), "orderPlacedDate", s(o, "placed"), "customer", o.get("customer"),
                "dispositionType", s(cart, "dispositionType"), "elvetroType", elvetroType(o, store), "storeLocation", pub(store),
                "displayOrder", a(cart, "displayOrder"), "items", items, "groups", groups, "payments", o.get("payments"),
                "subTotal", m(cart, "subTotal"), "taxable", m(cart, "taxable"), "nonTaxable", m(cart, "nonTaxable"),
                "standardTaxes", m(cart, "standardTaxes"), "additionalTaxes", m(cart, "additionalTaxes"), "tips", m(cart, "tips"),
                "rewardTotal", rewards, "total", m(cart, "total"), "deliveryAddress", o.get("deliveryAddress"),
                "deliveryFee", has(cart, "deliveryFee") ? m(cart, "deliveryFee") : null,
                "deliveryServiceFee", has(cart, "deliveryServiceFee") ? m(cart, "deliveryServiceFee") : null,
                "donationAmount", has(cart, "donation") ? m(o(cart, "donation"), "amount") : null,
                "promotion", promo == null ? null : obj("amount", m(promo, "amount"), "code", s(promo, "code")),
                "specialInstructions", s(cart, "notes"), "spentPoints", o.get("spentPoints"), "orderSource", "ANDROID");
    }

    private static String names(JsonArray details) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : details) out.add(s(e.getAsJsonObject(), "name"));
        return String.join(", ", out);
    }

    // ---- curbside ----

    private JsonElement elvetroOrders(JsonObject customer) {
        JsonArray list = new JsonArray();
        for (JsonObject o : of(customer))
            if (has(o, "elvetroStatus"))
                list.add(obj("orderSessionId", s(o, "orderSessionId"), "ticketNumber", s(o, "ticketNumber"), "storeId", i(o, "storeId", 0),
                        "status", s(o, "elvetroStatus"), "elvetroInstructions", s(b.store(i(o, "storeId", 0)), "elvetroInstructions")));
        return obj("elvetroOrders", list);
    }

    private JsonElement checkIn(JsonObject r) {
        String session = need(r, "orderSessionId"), ticket = need(r, "ticketNumber");
        for (JsonElement e : all()) {
            JsonObject o = e.getAsJsonObject();
            if (!session.equals(s(o, "orderSessionId")) || !ticket.equals(s(o, "ticketNumber"))) continue;
            if (!has(o, "elvetroStatus")) return obj("status", "NOT_ELVETRO_TICKET");
            if ("SUCCESS".equals(s(o, "elvetroStatus"))) return obj("status", "ELVETRO_NOTIFICATION_ALREADY_RECEIVED");
            JsonObject store = b.store(i(o, "storeId", 0));
            if (time(s(o, "pickup")).isAfter(ZonedDateTime.now().plusMinutes(i(store, "leadTime", 15))))
                throw err(422, "ELVETRO_ORDER_NOT_READY", "Your order isn't ready yet. Check in closer to its pickup time.");
            o.addProperty("elvetroStatus", "SUCCESS");
            return obj("status", "SUCCESS", "storeSpecialInstructions", s(b.store(i(o, "storeId", 0)), "elvetroInstructions"));
        }
        return obj("status", "NO_TICKET_FOUND");
    }

    // ---- group orders ----

    private JsonObject groupStore(int storeId, int size) {
        JsonObject store = b.store(storeId);
        if (!b(store, "groupOrderingEnabled", false)) throw err(422, "GROUP_UNPROCESSABLE", "This store does not take group orders");
        if (size < 2 || size > i(store, "maxSizeOfGroupOrder", 0)) throw err(400, "INVALID_GROUP_SIZE", "Group size must be 2 to " + i(store, "maxSizeOfGroupOrder", 0));
        return store;
    }

    private JsonElement groupTimeSlots(LocalBackend.Req q) {
        int size, storeId;
        try { size = Integer.parseInt(q.q("groupSize")); storeId = Integer.parseInt(q.q("storeId")); }
        catch (RuntimeException e) { throw err(400, "PARAMETER_INVALID", "groupSize and storeId are required"); }
        JsonObject store = groupStore(storeId, size), slots = b.carts.timeSlots(store, i(store, "groupOrderMinOrderTime", 60));
        return obj("availablePickerTimes", slots.get("availablePickerTimes"), "intervalIncrement", slots.get("intervalIncrement"),
                "prepTime", i(store, "groupOrderMinOrderTime", 60));
    }

    private JsonElement createGroup(JsonObject customer, JsonObject g) {
        JsonObject store = groupStore(i(g, "storeId", 0), i(g, "groupSize", 0));
        ZonedDateTime pickup = time(need(g, "pickupTime"));
        if (!Carts.inWindows(b.carts.timeSlots(store, i(store, "groupOrderMinOrderTime", 60)), pickup))
            throw err(400, "INVALID_REQUESTED_DATE", "The store cannot have a group order ready then");
        JsonObject group = obj("groupId", UUID.randomUUID().toString(), "groupName", need(g, "groupName"), "groupSize", i(g, "groupSize", 0),
                "contactFirstName", need(g, "contactFirstName"), "contactLastName", need(g, "contactLastName"),
                "contactPhoneNumber", need(g, "contactPhoneNumber"), "storeId", i(store, "id", 0), "pickupTime", pickup,
                "orderCutoffTime", pickup.minusMinutes(i(store, "groupOrderOffset", 30)), "menuType", need(g, "menuType"),
                "_owner", s(customer, "id"), "_details", new JsonArray());
        b.data.getAsJsonArray("groups").add(group);
        JsonObject out = pub(group).getAsJsonObject();
        out.remove("menuType");
        return out;
    }

    /** A group that [owner] creates for the store's first group pickup time, as the app's create call does; its id. */
    String newGroup(JsonObject owner, int storeId, String name, int size) {
        JsonObject store = groupStore(storeId, size), slots = b.carts.timeSlots(store, i(store, "groupOrderMinOrderTime", 60));
        String first = s(slots.getAsJsonArray("availablePickerTimes").get(0).getAsJsonObject(), "minimum");
        String[] names = s(owner, "name").split(" ", 2);
        JsonObject g = obj("groupName", name, "groupSize", size, "contactFirstName", names[0], "contactLastName", names.length > 1 ? names[1] : "",
                "contactPhoneNumber", s(owner, "phone"), "storeId", storeId, "pickupTime", first, "menuType", "TAKE_OUT");
        return s(createGroup(owner, g).getAsJsonObject(), "groupId");
    }

    private JsonElement groupDetails(LocalBackend.Req q) {
        JsonObject group = null;
        if (q.q("groupId") != null) {
            group = find(b.data.getAsJsonArray("groups"), "groupId", q.q("groupId"));
            if (group == null) throw err(404, "GROUP_NOT_FOUND", "No group " + q.q("groupId"));
        } else {
            if (q.customer == null) throw err(400, "INVALID_GROUP_DETAIL_PARAMS", "A groupId or a signed-in customer is required");
            for (JsonElement e : b.data.getAsJsonArray("groups"))
                if (s(q.customer, "id").equals(s(e.getAsJsonObject(), "_owner"))
                        && time(s(e.getAsJsonObject(), "pickupTime")).isAfter(ZonedDateTime.now().minusDays(1))) group = e.getAsJsonObject();
            if (group == null) throw err(404, "NO_ACTIVE_OR_RECENT_GROUP", "No active or recent group order");
        }
        return obj("groupId", s(group, "groupId"), "groupName", s(group, "groupName"), "groupSize", i(group, "groupSize", 0),
                "contactName", s(group, "contactFirstName") + " " + s(group, "contactLastName"), "menuType", s(group, "menuType"),
                "storeId", i(group, "storeId", 0), "pickupTime", s(group, "pickupTime"), "orderCutoffTime", s(group, "orderCutoffTime"),
                "groupOrderDetails", pub(a(group, "_details")));
    }
}
