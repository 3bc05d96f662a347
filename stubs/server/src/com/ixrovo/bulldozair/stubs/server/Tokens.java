/*
 * Stand-in for the app's server (stubs/server, see stubs/server/README.md): signing helpers. Session
 * tokens are HS256 JWTs whose payload carries sub, device_id, iat and exp (seconds), as
 * session/Session.kt reads them; upload and download URLs carry an HMAC signature with an expiry.
 */
package com.ixrovo.bulldozair.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class Tokens {
    private static final String HEADER = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
    private static final SecureRandom RANDOM = new SecureRandom();

    private Tokens() {
    }

    /**
     * The app decodes the payload with android.util.Base64.DEFAULT, which refuses '-' and '_', so the
     * random jti is drawn again until the payload's base64url form holds neither.
     */
    static String issue(byte[] secret, String userId, String deviceId, long lifetimeSeconds) {
        long iat = System.currentTimeMillis() / 1000;
        String payload;
        do {
            JsonObject p = new JsonObject();
            p.addProperty("sub", userId);
            p.addProperty("device_id", deviceId);
            p.addProperty("iat", iat);
            p.addProperty("exp", iat + lifetimeSeconds);
            p.addProperty("jti", Long.toHexString(RANDOM.nextLong()));
            payload = b64(p.toString().getBytes(StandardCharsets.UTF_8));
        } while (payload.indexOf('-') >= 0 || payload.indexOf('_') >= 0);
        String signed = HEADER + "." + payload;
        return signed + "." + b64(hmac(secret, signed));
    }

    /** The payload of a well-signed token (expired or not), or null. */
    static JsonObject verify(byte[] secret, String token) {
        if (token == null) return null;
        if (token.startsWith("Bearer ")) token = token.substring(7);
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        byte[] expected = hmac(secret, parts[0] + "." + parts[1]);
        try {
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) return null;
            JsonObject p = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return p;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean expired(JsonObject payload) {
        return payload.get("exp").getAsLong() <= System.currentTimeMillis() / 1000;
    }

    static String sign(byte[] secret, String text) {
        return hex(hmac(secret, text));
    }

    static String hashPassword(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10000, 256);
            return hex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomCode(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] hmac(byte[] secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
