/*
 * Local replacement for the payment processor's card tokenizer page, for tests and tries, served
 * under /tokenizer/. GET tokenize-card shows a plain card form; its submit (GET tokenize) checks the
 * card number, keeps the card under a new token and redirects to done?type&last_four&name&exp_date&
 * token&billing_postcode&cvv, the page TokenizeCardWebActivity reads its result from. Orders accept
 * only tokens issued here.
 */
package stubs.backend;

import static stubs.backend.J.*;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Tokenizer {
    private final Map<String, JsonObject> cards = new HashMap<>(); // token -> type, lastFour, name

    void handle(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = LocalBackend.query(ex.getRequestURI().getRawQuery());
        switch (path) {
            case "tokenize-card" -> LocalBackend.send(ex, 200, "text/html; charset=utf-8", FORM);
            case "tokenize" -> {
                String number = digits(q.get("card_number")), name = q.getOrDefault("name", "").trim();
                String error = number.length() < 13 || !luhn(number) ? "The card number is not valid"
                        : name.isEmpty() ? "The name on the card is required"
                        : !q.getOrDefault("exp_date", "").matches("\\d{2}/\\d{2}") ? "The expiry date must read MM/YY" : null;
                if (error != null) {
                    LocalBackend.send(ex, 400, "text/html; charset=utf-8", "<p>" + error + "</p>" + FORM);
                    return;
                }
                String token = "tok-" + UUID.randomUUID(), type = type(number), lastFour = number.substring(number.length() - 4);
                cards.put(token, obj("type", type, "lastFour", lastFour, "name", name));
                ex.getResponseHeaders().set("Location", "done?type=" + enc(type) + "&last_four=" + lastFour + "&name=" + enc(name)
                        + "&exp_date=" + enc(q.get("exp_date")) + "&token=" + token + "&billing_postcode=" + enc(q.getOrDefault("billing_postcode", ""))
                        + "&cvv=" + enc(q.getOrDefault("cvv", "")));
                LocalBackend.send(ex, 302, null, "");
            }
            case "done" -> LocalBackend.send(ex, 200, "text/html; charset=utf-8", "<p>Card saved.</p>");
            default -> LocalBackend.send(ex, 404, "text/plain; charset=utf-8", "Not found");
        }
    }

    /** The card kept under a token (type, lastFour, name), or null for a token not issued here. */
    JsonObject card(String token) {
        return token == null ? null : cards.get(token);
    }

    private static String type(String number) {
        if (number.startsWith("4")) return "VISA";
        if (number.matches("5[1-5].*|2[2-7].*")) return "MASTERCARD";
        if (number.matches("3[47].*")) return "AMEX";
        if (number.matches("6(011|5).*")) return "DISCOVER";
        return "OTHER";
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int k = 0; k < number.length(); k++) {
            int d = number.charAt(number.length() - 1 - k) - '0';
            if (k % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private static final String FORM = "<!DOCTYPE html><html><body><form method=\"get\" action=\"tokenize\">"
            + "<input name=\"card_number\" placeholder=\"Card number\"><input name=\"name\" placeholder=\"Name on card\">"
            + "<input name=\"exp_date\" placeholder=\"MM/YY\"><input name=\"cvv\" placeholder=\"CVV\">"
            + "<input name=\"billing_postcode\" placeholder=\"ZIP\"><button type=\"submit\">Save card</button></form></body></html>";
}
