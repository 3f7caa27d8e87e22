/*
 * Local replacement for the content delivery service (Contentful's Content Delivery API), for tests
 * and tries, served under /contentful/; the property cynolix.contentfulUrl points the app's CDA
 * client at it. It holds a space with one default locale and no content: the space and its locales
 * answer as such, content types, entries and assets answer an empty Array (with the skip and limit
 * asked), other paths 404. Calls without an access token are refused, as the service does.
 */
package stubs.backend;

import static stubs.backend.J.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ContentfulStandIn {
    private static final Pattern PATH = Pattern.compile("spaces/([^/]+)(?:/environments/([^/]+)/(locales|content_types|entries|assets))?");
    private static final JsonObject LOCALE = obj("code", "en-US", "name", "English (United States)", "default", true,
            "fallbackCode", null, "sys", obj("id", "en-US", "type", "Locale", "version", 1));

    void handle(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = LocalBackend.query(ex.getRequestURI().getRawQuery());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = PATH.matcher(path);
        JsonObject reply;
        int status = 200;
        if ((auth == null || !auth.startsWith("Bearer ")) && q.get("access_token") == null) {
            reply = error("AccessTokenInvalid", "The access token you sent could not be found or is invalid.");
            status = 401;
        } else if (!m.matches() || !"GET".equals(ex.getRequestMethod())) {
            reply = error("NotFound", "The resource could not be found.");
            status = 404;
        } else if (m.group(3) == null) {
            reply = obj("sys", obj("type", "Space", "id", m.group(1)), "name", "Local space", "locales", arr(LOCALE));
        } else if (m.group(3).equals("locales")) {
            reply = array(q, arr(LOCALE));
        } else {
            reply = array(q, arr());
        }
        LocalBackend.send(ex, status, "application/vnd.contentful.delivery.v1+json", GSON.toJson(reply));
    }

    /** The page of [all] that skip and limit ask for, as a CDA Array. */
    private static JsonObject array(Map<String, String> q, JsonArray all) {
        int skip = Integer.parseInt(q.getOrDefault("skip", "0")), limit = Integer.parseInt(q.getOrDefault("limit", "100"));
        JsonArray items = new JsonArray();
        for (int i = skip; i < Math.min(all.size(), skip + limit); i++) items.add(all.get(i));
        return obj("sys", obj("type", "Array"), "total", all.size(), "skip", skip, "limit", limit, "items", items);
    }

    private static JsonObject error(String id, String message) {
        return obj("sys", obj("type", "Error", "id", id), "message", message);
    }
}
