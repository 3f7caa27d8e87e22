/*
 * Local replacement for the ordering backend, for tests and tries: a plain stand-in for the
 * sign-in provider's tenant, served under /auth/. It hands out authorization codes for customers
 * of the local data, exchanges them (and refresh tokens, and email + password) for tokens, signs
 * ID tokens with an RSA key made at start and publishes that key as a JWKS.
 */
package stubs.backend;

import static stubs.backend.J.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class AuthStandIn {
    private static final String SCOPE = "openid profile email address phone offline_access";
    private static final long LIFETIME = 86400;
    private final LocalBackend b;
    private final KeyPair keys;
    private final String kid = UUID.randomUUID().toString();
    private final Map<String, JsonObject> codes = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>(); // refresh token -> customer id
    String issuer;
    String signInEmail;

    AuthStandIn(LocalBackend b) {
        this.b = b;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            keys = g.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    String newCode(JsonObject customer, String nonce, String challenge, String clientId) {
        String code = UUID.randomUUID().toString();
        codes.put(code, obj("customer", s(customer, "id"), "nonce", nonce, "challenge", challenge, "clientId", clientId));
        return code;
    }

    void handle(HttpExchange ex, String path) throws IOException {
        Map<String, String> p = LocalBackend.query(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> {
            if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
        });
        else if (!body.isEmpty()) p.putAll(LocalBackend.query(body));
        String route = ex.getRequestMethod() + " " + path;
        switch (route) {
            case "GET /authorize" -> authorize(ex, p);
            case "POST /oauth/token" -> token(ex, p);
            case "GET /.well-known/jwks.json" -> json(ex, 200, obj("keys", arr(jwk())));
            case "GET /userinfo" -> userInfo(ex);
            case "POST /oauth/revoke" -> {
                refreshTokens.remove(p.get("token"));
                LocalBackend.send(ex, 200, null, "");
            }
            case "GET /v2/logout" -> {
                if (p.get("returnTo") == null) LocalBackend.send(ex, 200, "text/plain", "Signed out");
                else redirect(ex, p.get("returnTo"));
            }
            default -> json(ex, 404, failure("not_found", "No such path " + route));
        }
    }

    /**
     * A code is issued at once for the login_hint customer, else signInEmail, else the first
     * customer, with no sign-in page; Auth0 shows its sign-in page before it redirects with a
     * code.
     */
    private void authorize(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject c = b.customers.byEmail(p.get("login_hint"));
        if (c == null) c = b.customers.byEmail(signInEmail != null ? signInEmail : s(b.data.getAsJsonArray("customers").get(0).getAsJsonObject(), "email"));
        String uri = p.get("redirect_uri");
        if (c == null || uri == null) {
            LocalBackend.send(ex, 400, "text/plain", "A redirect_uri and a known customer are required");
            return;
        }
        String code = newCode(c, p.get("nonce"), p.get("code_challenge"), p.get("client_id"));
        // Any redirect_uri is accepted; Auth0 redirects only to the application's allowed callback
        // URLs and reports an error for any other.
        redirect(ex, uri + (uri.contains("?") ? "&" : "?") + "code=" + enc(code) + (p.get("state") == null ? "" : "&state=" + enc(p.get("state"))));
    }

    private void token(HttpExchange ex, Map<String, String> p) throws IOException {
        String grant = String.valueOf(p.get("grant_type"));
        JsonObject c;
        String nonce = null;
        if (grant.equals("authorization_code")) {
            // A code stays valid until it is redeemed, and its stored clientId is never compared
            // with the request's client_id; Auth0 codes expire after a short time and can be
            // redeemed only by the client they were issued to.
            JsonObject code = codes.remove(String.valueOf(p.get("code")));
            if (code == null || has(code, "challenge") && !s(code, "challenge").equals(s256(p.get("code_verifier")))) {
                json(ex, 403, failure("invalid_grant", "Invalid authorization code"));
                return;
            }
            c = find(b.data.getAsJsonArray("customers"), "id", s(code, "customer"));
            nonce = s(code, "nonce");
        } else if (grant.equals("refresh_token")) {
            c = find(b.data.getAsJsonArray("customers"), "id", refreshTokens.get(p.get("refresh_token")));
        } else if (grant.equals("password") || grant.endsWith("password-realm")) {
            c = b.customers.byEmail(p.get("username"));
            if (c != null && !s(c, "_password").equals(p.get("password"))) c = null;
        } else {
            json(ex, 400, failure("unsupported_grant_type", "Unsupported grant_type " + grant));
            return;
        }
        if (c == null) {
            json(ex, 403, failure("invalid_grant", "Wrong email or password, or an unknown token"));
            return;
        }
        String refresh = grant.equals("refresh_token") ? p.get("refresh_token") : "rt-" + UUID.randomUUID();
        refreshTokens.put(refresh, s(c, "id"));
        json(ex, 200, obj("access_token", b.newAccessToken(c), "id_token", idToken(c, p.getOrDefault("client_id", "local-client"), nonce),
                "refresh_token", refresh, "token_type", "Bearer", "expires_in", LIFETIME, "scope", p.getOrDefault("scope", SCOPE)));
    }

    private void userInfo(HttpExchange ex) throws IOException {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject c = b.customerForToken(h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null);
        if (c == null) json(ex, 401, failure("invalid_token", "Unknown access token"));
        else json(ex, 200, claims(c));
    }

    private JsonObject claims(JsonObject c) {
        return obj("sub", "local|" + s(c, "id"), "email", s(c, "email"), "email_verified", b(c, "emailVerified", false),
                "name", s(c, "name"), "phone_number", s(c, "phone"));
    }

    private String issuer() {
        return issuer != null ? issuer : "https://127.0.0.1:" + b.port() + "/auth/";
    }

    private String idToken(JsonObject c, String audience, String nonce) {
        long now = Instant.now().getEpochSecond();
        JsonObject payload = claims(c);
        payload.addProperty("iss", issuer());
        payload.addProperty("aud", audience);
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + LIFETIME);
        payload.addProperty("auth_time", now);
        if (nonce != null) payload.addProperty("nonce", nonce);
        String signed = b64(GSON.toJson(obj("alg", "RS256", "typ", "JWT", "kid", kid)).getBytes(StandardCharsets.UTF_8))
                + "." + b64(GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initSign(keys.getPrivate());
            sig.update(signed.getBytes(StandardCharsets.US_ASCII));
            return signed + "." + b64(sig.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject jwk() {
        RSAPublicKey k = (RSAPublicKey) keys.getPublic();
        return obj("kty", "RSA", "use", "sig", "alg", "RS256", "kid", kid, "n", b64(unsigned(k.getModulus())), "e", b64(unsigned(k.getPublicExponent())));
    }

    private static byte[] unsigned(BigInteger n) {
        byte[] bytes = n.toByteArray();
        return bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String s256(String verifier) {
        if (verifier == null) return null;
        try {
            return b64(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static JsonObject failure(String error, String description) {
        return obj("error", error, "error_description", description);
    }

    private static void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        LocalBackend.send(ex, status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        LocalBackend.send(ex, 302, null, "");
    }
}
