/*
 * Stand-in for the app's server (stubs/server, see stubs/server/README.md): the in-memory store that
 * StubServer works on. Tests seed it through its plain fields and methods. The server's own code never
 * writes a live licence: users it creates carry license "LicenceEnded" and end_premium 0.
 */
package com.ixrovo.bulldozair.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class Store {

    /** One stored entity row of a client_sync route; seq is its server-side id in insertion order. */
    public static final class Row {
        public final String route;
        public final long seq;
        public final JsonObject data;
        public long changed;
        public String changedByDevice;

        Row(String route, long seq, JsonObject data) {
            this.route = route;
            this.seq = seq;
            this.data = data;
        }

        public String id() {
            return data.get("id").getAsString();
        }
    }

    /** Rows of one route in insertion order, and the ids deleted (is_deleted true) with the change at which they went. */
    public static final class Table {
        public final LinkedHashMap<String, Row> rows = new LinkedHashMap<>();
        public final LinkedHashMap<String, Long> removed = new LinkedHashMap<>();
    }

    /** What the server keeps about an account beside its public "users" row. */
    public static final class Account {
        public String salt;
        public String passwordHash;
        public boolean sso;
        public boolean mobileVerified;
        public String pendingMobile;
        public String smsCode;
        public long smsCodeExpires;
        public boolean recoveryPending;
    }

    public record Blob(byte[] data, String contentType) {
    }

    public final JsonObject config = JsonParser.parseString("{\"server_url\":\"\",\"keycloak_url\":\"\","
            + "\"android\":{\"app_version\":425,\"api_version\":232},"
            + "\"maintenance\":{\"active\":false,\"start_date\":0,\"end_date\":0},"
            + "\"auto_sync\":{\"android_active\":true,\"start_time_utc\":\"00:00\",\"end_time_utc\":\"23:59\","
            + "\"interval_min_minutes\":30,\"interval_max_minutes\":60}}").getAsJsonObject();
    public final Map<String, Table> tables = new HashMap<>();
    public final Map<String, Account> accounts = new HashMap<>();
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    public final Map<String, JsonObject> syncs = new LinkedHashMap<>();
    public final Map<String, JsonObject> invitations = new LinkedHashMap<>();
    public final Map<String, Blob> blobs = new HashMap<>();
    public final Map<String, Map<String, byte[]>> uncommittedBlocks = new HashMap<>();
    public final Map<String, TreeMap<Integer, byte[]>> uploadedParts = new HashMap<>();
    public final Map<String, JsonObject> ssoStates = new HashMap<>();
    public final Map<String, JsonObject> ssoCodes = new HashMap<>();
    public final List<JsonObject> reports = new ArrayList<>();
    public final Map<String, JsonObject> reportTemplates = new HashMap<>();
    public final List<JsonObject> formExportTemplates = new ArrayList<>();
    public final List<JsonObject> statEvents = new ArrayList<>();
    /** Mails and text messages the server would have sent (password recovery links, SMS codes). */
    public final List<JsonObject> outbox = new ArrayList<>();
    public final JsonArray newUserFeatures = JsonParser.parseString("[\"auto-sync-android\",\"geojson-file-import\"]").getAsJsonArray();
    public int maxMobileDevices = 1;
    public long tokenLifetimeSeconds = 7L * 24 * 3600;
    public long readUrlLifetimeMillis = 3600_000L;

    final byte[] secret = new byte[32];
    private final Map<String, String> routeOfId = new HashMap<>();
    private long lastSeq;
    private long lastRev;

    public Store() {
        new SecureRandom().nextBytes(secret);
    }

    public synchronized Table table(String route) {
        return tables.computeIfAbsent(route, r -> new Table());
    }

    /** A strictly growing clock in milliseconds, used as change stamp and latest_from_server. */
    public synchronized long nextRev() {
        lastRev = Math.max(System.currentTimeMillis(), lastRev + 1);
        return lastRev;
    }

    public synchronized Row find(String id) {
        String route = id == null ? null : routeOfId.get(id);
        return route == null ? null : table(route).rows.get(id);
    }

    public synchronized Row row(String route, String id) {
        return id == null ? null : table(route).rows.get(id);
    }

    /** Inserts or replaces a row (keeping its seq), stamps latest_from_server and records a deletion. */
    public synchronized Row put(String route, JsonObject data, String deviceId) {
        Table t = table(route);
        String id = data.get("id").getAsString();
        Row old = t.rows.get(id);
        Row r = old == null ? new Row(route, ++lastSeq, data) : old;
        if (old != null && old.data != data) {
            old.data.entrySet().clear();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) old.data.add(e.getKey(), e.getValue());
        }
        long rev = nextRev();
        r.changed = rev;
        r.changedByDevice = deviceId;
        r.data.addProperty("latest_from_server", Math.max(rev, num(r.data, "updated_at")));
        // As the app's server does, a project sent without a default task sharing type gets "private".
        if (route.equals("projects") && str(r.data, "default_task_sharing_type") == null) r.data.addProperty("default_task_sharing_type", "private");
        if (bool(r.data, "is_deleted")) {
            t.removed.putIfAbsent(id, rev);
        } else {
            t.removed.remove(id);
        }
        t.rows.put(id, r);
        routeOfId.put(id, route);
        return r;
    }

    public JsonObject user(String id) {
        Row r = row("users", id);
        return r == null ? null : r.data;
    }

    public synchronized JsonObject userByEmail(String email) {
        if (email == null) return null;
        for (Row r : table("users").rows.values()) {
            if (email.equalsIgnoreCase(str(r.data, "email"))) return r.data;
        }
        return null;
    }

    /** Creates an account; password null makes it an SSO account. Its licence is always ended. */
    public synchronized JsonObject addUser(String email, String password, String firstname, String lastname) {
        long now = System.currentTimeMillis();
        JsonObject u = obj("id", UUID.randomUUID().toString(), "is_deleted", false, "created_at", now, "updated_at", now,
                "firstname", firstname, "lastname", lastname, "email", email, "license", "LicenceEnded", "end_premium", 0L,
                "freemium_quota", 0L, "premium_quota", 0L, "features", newUserFeatures.deepCopy());
        u.add("job", com.google.gson.JsonNull.INSTANCE);
        Account a = new Account();
        a.sso = password == null;
        if (password != null) setPassword(a, password);
        accounts.put(u.get("id").getAsString(), a);
        put("users", u, null);
        return u;
    }

    public void setPassword(Account a, String password) {
        byte[] s = new byte[16];
        new SecureRandom().nextBytes(s);
        a.salt = Tokens.hex(s);
        a.passwordHash = Tokens.hashPassword(password, a.salt);
    }

    /** Records a pending invitation of an e-mail address to a project, as the web app would. */
    public synchronized JsonObject invite(String projectId, String inviterId, String email, int role) {
        JsonObject inv = obj("id", UUID.randomUUID().toString(), "user_id", UUID.randomUUID().toString(), "email", email,
                "project_id", projectId, "inviter_id", inviterId, "role", role, "status", "pending", "created_at", System.currentTimeMillis());
        invitations.put(inv.get("id").getAsString(), inv);
        return inv;
    }

    /** Projects the user belongs to: live project_users rows, and projects they created. */
    public synchronized Set<String> projectsOf(String userId) {
        Set<String> out = new HashSet<>();
        for (Row r : table("project_users").rows.values()) {
            if (!bool(r.data, "is_deleted") && userId.equals(str(r.data, "user_id"))) out.add(str(r.data, "project_id"));
        }
        for (Row r : table("projects").rows.values()) {
            if (userId.equals(str(r.data, "created_by"))) out.add(r.id());
        }
        return out;
    }

    /** The project a row belongs to, following its *_id references through the other tables. */
    public synchronized String projectOf(String route, JsonObject d, int depth) {
        if (route.equals("projects")) return str(d, "id");
        String p = str(d, "project_id");
        if (p != null || depth > 6) return p;
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            String k = e.getKey();
            if (!k.endsWith("_id") || k.endsWith("file_id") || k.equals("user_id") || !e.getValue().isJsonPrimitive()) continue;
            Row ref = find(e.getValue().getAsString());
            if (ref != null && ref.data != d) {
                String found = projectOf(ref.route, ref.data, depth + 1);
                if (found != null) return found;
            }
        }
        return null;
    }

    public synchronized boolean visible(String userId, Set<String> myProjects, Row r) {
        if (r.route.equals("users")) {
            if (r.id().equals(userId)) return true;
            for (String p : projectsOf(r.id())) if (myProjects.contains(p)) return true;
            return false;
        }
        String p = projectOf(r.route, r.data, 0);
        if (p != null) return myProjects.contains(p);
        String owner = str(r.data, "created_by");
        return owner == null || owner.equals(userId) || userId.equals(str(r.data, "user_id"));
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static long num(JsonObject o, String k) {
        try {
            JsonElement e = o.get(k);
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
    }
}
