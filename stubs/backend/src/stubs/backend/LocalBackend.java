/*
 * Local replacement for the ordering backend, for tests and tries. An HTTP server on 127.0.0.1
 * that answers the app's Retrofit calls under /api/ from a small data file (stores, menu,
 * customers, reference data), and a plain sign-in provider stand-in under /auth/ (AuthStandIn).
 * The content delivery service's stand-in answers under /contentful/ (ContentfulStandIn).
 * Start: LocalBackend.start(); point the app at baseUrl(); stop().
 */
package stubs.backend;

import static stubs.backend.J.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalBackend {
    final JsonObject data;
    final Map<String, String> accessTokens = new HashMap<>(); // access token -> customer id
    final SecureRandom random = new SecureRandom();
    final Customers customers = new Customers(this);
    final Carts carts = new Carts(this);
    final Orders orders = new Orders(this);
    final AuthStandIn auth = new AuthStandIn(this);
    final Tokenizer tokenizer = new Tokenizer();
    final ContentfulStandIn contentful = new ContentfulStandIn();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService threads;
    private String lastSmsCode;

    interface Handler { JsonElement handle(Req r); }

    private record Route(String method, Pattern path, char auth, Handler handler) {}

    /** One API call: path groups, query, body, the signed-in customer (or null) and reply messages. */
    static final class Req {
        final HttpExchange ex;
        final Matcher path;
        final Map<String, String> query;
        final String raw;
        JsonObject customer;
        final JsonArray messages = new JsonArray();

        Req(HttpExchange ex, Matcher path, Map<String, String> query, String raw) {
            this.ex = ex; this.path = path; this.query = query; this.raw = raw;
        }

        JsonObject body() {
            JsonElement e = raw.isBlank() ? null : JsonParser.parseString(raw);
            if (e == null || !e.isJsonObject()) throw err(400, "PAYLOAD_INVALID", "A JSON object body is required");
            return e.getAsJsonObject();
        }

        String q(String k) { return query.get(k); }

        double qd(String k) {
            try { return Double.parseDouble(query.get(k)); }
            catch (RuntimeException e) { throw err(400, "COORDINATES_INVALID", "Query " + k + " must be a number"); }
        }

        String p(int g) { return path.group(g); }

        int pi(int g) { return Integer.parseInt(path.group(g)); }

        String header(String h) { return ex.getRequestHeaders().getFirst(h); }

        void message(String code, String detail) { messages.add(obj("code", code, "detail", detail)); }
    }

    private LocalBackend(JsonObject data) {
        this.data = data;
        r("GET", "v0/reference-data/minimum-client-versions", '-', q -> pub(data.get("minimumClientVersions")));
        r("GET", "v0/reference-data/address", '-', q -> pub(data.get("addressReferenceData")));
        r("GET", "v0/reference-data/rewards", '-', q -> obj("rewardItems", pub(data.get("rewardItems"))));
        r("GET", "v0/reference-data/payment", 'R', q -> obj("provider", s(data, "paymentProvider"), "tokenizerUrl", tokenizerUrl()));
        r("GET", "v0/marketing/messages", '-', q -> pub(data.get("marketing")));
        r("GET", "v0/delivery/stores", '-', this::deliveryAvailability);
        r("POST", "v0/delivery/estimate", '-', q -> deliveryEstimate(q.body().getAsJsonObject("deliveryAddress")));
        r("GET", "v0/delivery/estimate/first-party", '-', this::firstPartyEstimate);
        r("GET", "v0/stores/product-upsell", '-', q -> pub(data.get("productUpsells")));
        r("GET", "v0/stores", '-', this::findStores);
        r("GET", "v0/stores/(\\d+)", '-', q -> pub(store(q.pi(1))));
        r("GET", "v0/stores/(\\d+)/menu", '-', q -> menu(q.pi(1), q.q("dispositionType")));
        r("GET", "v0/stores/(\\d+)/menu/upsell", '-', q -> { menu(q.pi(1), q.q("dispositionType")); return pub(data.get("upsell")); });
        r("POST", "v0/giftCards/balance", '-', this::giftCardBalance);
        customers.routes();
        r("POST", "v0/cart/(\\w+)", 'O', carts::operation);
        orders.routes();
    }

    void r(String method, String path, char auth, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), auth, h));
    }

    // ---- starting and stopping ----

    /** Starts on a free port with the class-path data file "/backend-data.json". */
    public static LocalBackend start() {
        return start((String) null, 0);
    }

    /** Starts with the given data file, or the class-path one when it is null; port 0 picks a free one. */
    public static LocalBackend start(String dataFile, int port) {
        try (Reader in = dataFile != null ? Files.newBufferedReader(Path.of(dataFile)) : classPathData()) {
            LocalBackend b = new LocalBackend(JsonParser.parseReader(in).getAsJsonObject());
            b.listen(port);
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the local backend", e);
        }
    }

    private static Reader classPathData() {
        InputStream in = LocalBackend.class.getResourceAsStream("/backend-data.json");
        if (in == null) throw new IllegalStateException("No /backend-data.json on the class path; pass a data file");
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        threads = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "local-backend"); t.setDaemon(true); return t; });
        server.setExecutor(threads);
        server.start();
    }

    public void stop() {
        server.stop(0);
        threads.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The app's Retrofit base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** Where the sign-in provider stand-in answers (authorize, oauth/token, userinfo, ...). */
    public String authUrl() {
        return "http://127.0.0.1:" + port() + "/auth/";
    }

    /** The card tokenizer page stand-in (the app's tokenizer URL setting). */
    public String tokenizerUrl() {
        return "http://127.0.0.1:" + port() + "/tokenizer/tokenize-card";
    }

    /** The content delivery service stand-in (the app's Contentful URL setting). */
    public String contentfulUrl() {
        return "http://127.0.0.1:" + port() + "/contentful/";
    }

    /** Usage: LocalBackend [data-file [port]]. Prints the base URL and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        LocalBackend b = start(args.length > 0 ? args[0] : null, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(b.baseUrl());
        Thread.currentThread().join();
    }

    // ---- methods for tests ----

    /** The live data; tests may change it (calls are served under a lock on this backend). */
    public JsonObject data() {
        return data;
    }

    public synchronized void setMinimumBuilds(int minimumBuild, int recommendedBuild) {
        JsonObject v = data.getAsJsonObject("minimumClientVersions");
        v.addProperty("androidMinimumBuild", minimumBuild);
        v.addProperty("androidRecommendedBuild", recommendedBuild);
    }

    /** The next [times] new orders are stored but first answered 202 ORDER_PROCESSING. */
    public synchronized void answerOrdersProcessing(int times) {
        orders.processingReplies = times;
    }

    /** The code of the last SMS this server "sent" (sign-up or phone change). */
    public synchronized String lastSmsCode() {
        return lastSmsCode;
    }

    /** A Bearer token for an existing customer, accepted on Requires-Auth calls. */
    public synchronized String issueToken(String email) {
        return newAccessToken(customerOrFail(email));
    }

    /** An authorization code for POST /auth/oauth/token (grant_type authorization_code). */
    public synchronized String issueAuthorizationCode(String email) {
        return auth.newCode(customerOrFail(email), null, null, null);
    }

    /** The customer that GET /auth/authorize signs in when no known login_hint is given. */
    public synchronized void signInAs(String email) {
        auth.signInEmail = customerOrFail(email).get("email").getAsString();
    }

    /** The "iss" of ID tokens; by default https://127.0.0.1:PORT/auth/ (the SDK makes domains https). */
    public synchronized void setIssuer(String issuer) {
        auth.issuer = issuer;
    }

    /** Creates a group order as [ownerEmail] does in the app, for the store's first group pickup time; returns its id. */
    public synchronized String createGroup(String ownerEmail, int storeId, String groupName, int groupSize) {
        return orders.newGroup(customerOrFail(ownerEmail), storeId, groupName, groupSize);
    }

    /** A public copy of a customer (profile fields), or null. */
    public synchronized JsonObject customer(String email) {
        JsonObject c = customers.byEmail(email);
        return c == null ? null : pub(c).getAsJsonObject();
    }

    // ---- shared pieces ----

    String newSmsCode() {
        lastSmsCode = String.format("%06d", random.nextInt(1000000));
        return lastSmsCode;
    }

    String newAccessToken(JsonObject customer) {
        String t = "at-" + UUID.randomUUID();
        accessTokens.put(t, s(customer, "id"));
        return t;
    }

    JsonObject customerForToken(String token) {
        String id = token == null ? null : accessTokens.get(token);
        return id == null ? null : find(data.getAsJsonArray("customers"), "id", id);
    }

    private JsonObject customerOrFail(String email) {
        JsonObject c = customers.byEmail(email);
        if (c == null) throw new IllegalArgumentException("No customer " + email);
        return c;
    }

    JsonObject store(int id) {
        JsonObject s = find(data.getAsJsonArray("stores"), "id", String.valueOf(id));
        if (s == null) throw err(404, "STORE_NOT_FOUND", "No store " + id);
        return s;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    static double km(JsonObject store, double lat, double lng) {
        JsonObject l = store.getAsJsonObject("location");
        return km(l.get("latitude").getAsDouble(), l.get("longitude").getAsDouble(), lat, lng);
    }

    // ---- stores, menu, delivery, gift cards ----

    /** Stores farther than this from the asked point are not found. */
    static final double STORE_SEARCH_RADIUS_KM = 80;

    private JsonElement findStores(Req q) {
        double lat = q.qd("latitude"), lng = q.qd("longitude");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stores")) list.add(e.getAsJsonObject());
        list.removeIf(s -> km(s, lat, lng) > STORE_SEARCH_RADIUS_KM);
        list.sort((a, b) -> Double.compare(km(a, lat, lng), km(b, lat, lng)));
        JsonArray out = new JsonArray();
        list.forEach(s -> out.add(pub(s)));
        return obj("storeLocations", out);
    }

    private static final List<String> DISPOSITIONS = List.of("DINE_IN", "TAKE_OUT", "DELIVERY", "ELVETRO");

    static String menuType(String disposition) {
        return "DINE_IN".equals(disposition) ? "IN_STORE" : disposition;
    }

    private JsonElement menu(int storeId, String disposition) {
        JsonObject store = storeId == 0 ? new JsonObject() : store(storeId); // store 0: the corporate menu
        String d = disposition == null || disposition.isBlank() || "null".equals(disposition) ? "TAKE_OUT" : disposition;
        if (!DISPOSITIONS.contains(d)) throw err(400, "DISPOSITION_TYPE_NOT_FOUND", "Unknown dispositionType " + d);
        if ("DELIVERY".equals(d) && !b(store, "_delivers", false)) throw err(400, "DISPOSITION_TYPE_NOT_FOUND", "Store does not deliver");
        JsonObject menu = pub(data.get("menu")).getAsJsonObject();
        menu.addProperty("dispositionType", d);
        menu.addProperty("menuType", menuType(d));
        menu.addProperty("timestamp", iso(java.time.ZonedDateTime.now()));
        return menu;
    }

    private List<JsonObject> deliveringStores(Double lat, Double lng) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject();
            if (!b(s, "_delivers", false)) continue;
            if (lat == null || lng == null || km(s, lat, lng) <= s.get("_deliveryRadiusKm").getAsDouble()) out.add(s);
        }
        if (lat != null && lng != null) out.sort((a, b) -> Double.compare(km(a, lat, lng), km(b, lat, lng)));
        return out;
    }

    private JsonElement deliveryAvailability(Req q) {
        Double lat = q.q("latitude") == null ? null : q.qd("latitude"), lng = q.q("longitude") == null ? null : q.qd("longitude");
        JsonArray ids = new JsonArray();
        deliveringStores(lat, lng).forEach(s -> ids.add(s.get("id")));
        return obj("deliveryAvailabilityStatus", ids.isEmpty() ? "CORPORATE_UNAVAILABLE" : "CORPORATE_AVAILABLE",
                "isCateringDeliveryAllowed", !ids.isEmpty(), "storeIds", ids);
    }

    JsonObject deliveryEstimate(JsonObject address) {
        if (address == null || !has(address, "latitude") || !has(address, "longitude"))
            throw err(400, "NULL_DELIVERY_ADDRESS", "A delivery address with coordinates is required");
        List<JsonObject> stores = deliveringStores(address.get("latitude").getAsDouble(), address.get("longitude").getAsDouble());
        if (stores.isEmpty()) throw err(400, "DELIVERY_ESTIMATE_FAILED", "No store delivers to this address");
        JsonObject s = stores.get(0);
        int min = i(s, "leadTime", 15) + 15;
        return obj("asapPossible", true, "deliveryEstimateMin", min, "deliveryEstimateMax", min + 15, "storeLocation", pub(s),
                "deliveryEstimateId", UUID.randomUUID().toString(), "deliveryZoneId", s.get("id").getAsInt());
    }

    private JsonElement firstPartyEstimate(Req q) {
        double lat = q.qd("latitude"), lng = q.qd("longitude"), nearest = 0.5;
        JsonObject best = null;
        for (JsonElement e : data.getAsJsonArray("deliveryAddresses")) {
            double d = km(e.getAsJsonObject().get("latitude").getAsDouble(), e.getAsJsonObject().get("longitude").getAsDouble(), lat, lng);
            if (d < nearest) { best = e.getAsJsonObject(); nearest = d; }
        }
        if (best == null) throw err(400, "DELIVERY_ESTIMATE_FAILED", "No known address at these coordinates");
        JsonObject out = best.deepCopy();
        out.remove("latitude");
        out.remove("longitude");
        out.add("deliveryEstimate", deliveryEstimate(obj("latitude", lat, "longitude", lng)));
        return out;
    }

    private JsonElement giftCardBalance(Req q) {
        String number = digits(s(q.body(), "cardNumber"));
        if (number.isEmpty()) throw err(400, "INVALID_GIFT_CARD", "A card number is required");
        JsonObject cards = data.getAsJsonObject("giftCards");
        if (!cards.has(number)) throw err(404, "GIFT_CARD_NUMBER_NOT_FOUND", "Unknown gift card");
        if (m(cards, number).signum() == 0) throw err(400, "ZERO_BALANCE_GIFT_CARD", "This gift card has no balance");
        return obj("amount", m(cards, number));
    }

    // ---- HTTP plumbing ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/auth/")) {
                try {
                    synchronized (this) { auth.handle(ex, path.substring(5)); }
                } catch (RuntimeException e) {
                    send(ex, 400, "application/json; charset=utf-8", GSON.toJson(obj("error", "invalid_request", "error_description", String.valueOf(e.getMessage()))));
                }
                return;
            }
            if (path.startsWith("/tokenizer/")) {
                synchronized (this) { tokenizer.handle(ex, path.substring(11)); }
                return;
            }
            if (path.startsWith("/contentful/")) {
                contentful.handle(ex, path.substring(12));
                return;
            }
            int status = 200;
            JsonObject reply;
            try {
                reply = api(ex, path.startsWith("/api/") ? path.substring(5) : null);
            } catch (Orders.Processing e) {
                reply = obj("data", null, "errors", arr(), "messages", arr(obj("code", "ORDER_PROCESSING", "detail", "The order is still processing")));
                status = 202;
            } catch (ApiError e) {
                reply = failure(status = e.status, e.code, e.getMessage());
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | ClassCastException
                     | NumberFormatException | NullPointerException e) { // malformed body or a field of the wrong type
                reply = failure(status = 400, "PAYLOAD_INVALID", String.valueOf(e.getMessage()));
            } catch (RuntimeException e) {
                reply = failure(status = 500, "UNEXPECTED_INTERNAL_SERVER_ERROR", String.valueOf(e));
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply));
        } finally {
            ex.close();
        }
    }

    private JsonObject api(HttpExchange ex, String rel) throws IOException {
        if (rel == null) throw err(404, "RESOURCE_UNAVAILABLE", "Not an API path");
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(rel);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(ex.getRequestMethod())) continue;
            Req q = new Req(ex, m, query(ex.getRequestURI().getRawQuery()), raw);
            synchronized (this) {
                String h = ex.getRequestHeaders().getFirst("Authorization");
                if (h != null) {
                    q.customer = customerForToken(h.startsWith("Bearer ") ? h.substring(7).trim() : null);
                    if (q.customer == null) throw err(401, "UNAUTHORIZED", "Unknown or expired token");
                } else if (route.auth == 'R') throw err(401, "UNAUTHORIZED", "Sign-in required");
                JsonElement d = route.handler.handle(q);
                return obj("data", d, "errors", arr(), "messages", q.messages);
            }
        }
        if (pathKnown) throw err(405, "HTTP_METHOD_NOT_SUPPORTED", ex.getRequestMethod() + " is not supported here");
        throw err(404, "RESOURCE_UNAVAILABLE", "No endpoint " + rel);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            out.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    private static JsonObject failure(int status, String code, String detail) {
        return obj("data", new JsonObject(), "errors", arr(obj("code", code, "detail", detail, "title", title(status))), "messages", arr());
    }

    private static String title(int status) {
        return switch (status) {
            case 400 -> "Invalid request";
            case 401 -> "Unauthorized";
            case 403 -> "Forbidden";
            case 404 -> "Not found";
            case 405 -> "Method not allowed";
            case 409 -> "Conflict";
            case 422 -> "Unprocessable request";
            default -> "Server error";
        };
    }
}
