/*
 * Stand-in for the app's server (stubs/server, see stubs/server/README.md), written from the app's own
 * calls: a JDK HttpServer on 127.0.0.1 working on a Store. This file holds the HTTP plumbing, sessions,
 * accounts, devices, sign-in services (SSO, SMS), invitations and the demo project; ClientSync holds
 * client_sync, files and reports. It grants no licence.
 */
package com.ixrovo.bulldozair.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import static com.ixrovo.bulldozair.stubs.server.Store.bool;
import static com.ixrovo.bulldozair.stubs.server.Store.num;
import static com.ixrovo.bulldozair.stubs.server.Store.obj;
import static com.ixrovo.bulldozair.stubs.server.Store.str;

public final class StubServer {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern E164 = Pattern.compile("^\\+[1-9][0-9]{6,14}$");
    private static final Set<String> JOBS = Set.of("construction", "energy", "transport", "retail", "other");
    private static final Set<String> LANGUAGES = Set.of("fr", "en", "es", "zh");
    private static final String[] DEVICE_FIELDS = {"name", "platform", "os", "app_version", "system_version", "country",
            "city", "zipcode", "latitude", "longitude", "push_notification_token"};
    private static final String[] USER_FIELDS = {"firstname", "lastname", "mobile", "language", "job", "company_title",
            "file_id", "company_file_id", "updated_at"};

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final String url;
    private final ClientSync sync;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store.config.addProperty("server_url", url);
        sync = new ClientSync(this, store);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new Store());
    }

    public static StubServer start(int port, Store store) throws IOException {
        return new StubServer(port, store);
    }

    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer listening on " + s.url());
    }

    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body = new JsonObject();

        Fail(int status, String type, String message) {
            super(type + ": " + message);
            this.status = status;
            body.add("meta", obj("error_type", type, "message", message));
        }

        Fail with(String key, Object value) {
            body.getAsJsonObject("meta").add(key, obj(key, value).get(key));
            return this;
        }
    }

    static final class Reply {
        final int status;
        final byte[] body;
        final String type;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        static Reply ok(JsonElement body) {
            return json(200, body);
        }
    }

    static final class Call {
        final HttpExchange ex;
        final String method;
        final String path;
        final String[] seg;
        final Map<String, String> query;
        final byte[] body;

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            String raw = ex.getRequestURI().getRawPath();
            path = URLDecoder.decode(raw.replaceAll("^/+|/+$", ""), StandardCharsets.UTF_8);
            seg = path.split("/");
            query = parseQuery(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        JsonElement json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) return JsonNull.INSTANCE;
            try {
                return JsonParser.parseString(s);
            } catch (RuntimeException e) {
                throw new Fail(400, "BAD_REQUEST", "body is not JSON");
            }
        }

        JsonObject obj() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        boolean is(String m, int n) {
            return method.equals(m) && seg.length == n;
        }
    }

    /** The caller of an authenticated route, from its token. */
    record Session(JsonObject user, JsonObject device, String userId, String deviceId, long iat) {
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Call c = new Call(ex);
            synchronized (store) {
                r = route(c);
            }
        } catch (Fail f) {
            r = Reply.json(f.status, f.body);
        } catch (RuntimeException e) {
            r = Reply.json(500, new Fail(500, "SERVER_ERROR", String.valueOf(e)).body);
        }
        r.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(r.status, head || r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(r.body);
        }
    }

    private Reply route(Call c) {
        String p = c.path;
        String s0 = c.seg[0];
        if (p.equals("config/config.json") && c.method.equals("GET")) return Reply.ok(store.config.deepCopy());
        if (p.equals("v1/login") && c.method.equals("POST")) return login(c.obj());
        if (p.equals("v1/signup") && c.method.equals("POST")) return signup(c.obj());
        if (p.equals("v1/forgot_password") && c.method.equals("POST")) return forgotPassword(c.obj());
        if (p.equals("v1/password_recovery") && c.method.equals("POST")) return passwordRecovery(c.obj());
        if (p.equals("v1/sso/authorization_uri") && c.method.equals("GET")) return ssoUrl(c.query.get("email"));
        if (p.equals("sso/authorize") && c.method.equals("GET")) return ssoAuthorize(c);
        if (p.equals("auth/sso/callback") && c.method.equals("GET")) return html("Signed in. You can go back to the app.");
        if (p.equals("v1/sso/login") && c.method.equals("POST")) return ssoLogin(c.obj());
        if (p.equals("v1/devices/token/renew") && c.method.equals("POST")) return renewToken(auth(c), c.obj());
        if (p.equals("v1/devices/token/acknowledge") && c.method.equals("POST")) return acknowledgeToken(auth(c));
        if (s0.equals("v1") && c.seg.length == 3 && c.seg[1].equals("devices") && c.method.equals("PATCH")) return patchDevice(auth(c), c.seg[2], c.obj());
        if (s0.equals("users") && c.is("GET", 2)) return getUser(auth(c), c.seg[1]);
        if (s0.equals("users") && c.is("PATCH", 2)) return patchUser(auth(c), c.seg[1], c.obj());
        if (p.equals("sms_verification/send") && c.method.equals("POST")) return sms(auth(c), c.obj(), false);
        if (p.equals("sms_verification/check") && c.method.equals("POST")) return sms(auth(c), c.obj(), true);
        if (p.equals("invitations") && c.method.equals("GET")) return invitations(auth(c));
        if (s0.equals("invitations") && c.is("POST", 3)) return answerInvitation(auth(c), c.seg[1], c.seg[2], c.obj());
        if (p.equals("demo") && c.method.equals("POST")) return demo(auth(c), c.obj());
        Reply r = sync.route(c);
        return r != null ? r : sync.blob(c);
    }

    Session auth(Call c) {
        JsonObject payload = Tokens.verify(store.secret, c.header("Authorization"));
        JsonObject user = payload == null ? null : store.user(str(payload, "sub"));
        if (user == null) throw new Fail(401, "UNAUTHORIZED", "missing or invalid token");
        Store.Account account = store.accounts.get(str(user, "id"));
        boolean sso = account != null && account.sso;
        if (Tokens.expired(payload)) throw new Fail(401, "UNAUTHORIZED", "token expired").with("is_sso_user", sso);
        JsonObject device = store.devices.get(str(payload, "device_id"));
        if (device == null || bool(device, "is_deleted")) throw new Fail(401, "DEVICE_DELETED", "device deleted");
        long iat = num(payload, "iat");
        if (bool(device, "is_logged_out") || iat < num(device, "_min_iat")) {
            throw new Fail(401, "UNAUTHORIZED", "token revoked").with("is_sso_user", sso);
        }
        return new Session(user, device, str(user, "id"), str(device, "id"), iat);
    }

    private Reply login(JsonObject b) {
        JsonObject user = store.userByEmail(str(b, "email"));
        Store.Account a = user == null ? null : store.accounts.get(str(user, "id"));
        String password = str(b, "password");
        if (a == null || a.passwordHash == null || password == null || !a.passwordHash.equals(Tokens.hashPassword(password, a.salt))) {
            throw new Fail(401, "UNAUTHORIZED", "wrong e-mail or password");
        }
        return signedIn(user, b.get("device"));
    }

    private Reply signup(JsonObject b) {
        String email = str(b, "email");
        if (email == null || !EMAIL.matcher(email).matches()) throw new Fail(422, "INVALID_EMAIL", "invalid e-mail");
        checkPassword(str(b, "password"));
        if (store.userByEmail(email) != null) throw new Fail(401, "EMAIL_ALREADY_EXISTS", "e-mail already used");
        JsonObject user = store.addUser(email, str(b, "password"), str(b, "firstname"), str(b, "lastname"));
        String mobile = str(b, "mobile");
        if (mobile != null && !mobile.isEmpty()) user.addProperty("mobile", mobile);
        if (str(b, "language") != null) user.addProperty("language", str(b, "language"));
        return signedIn(user, b.get("device"));
    }

    private void checkPassword(String pw) {
        if (pw == null || pw.length() < 8 || !pw.matches(".*[a-z].*") || !pw.matches(".*[A-Z].*")
                || !pw.matches(".*[0-9].*") || !pw.matches(".*[^a-zA-Z0-9].*")) {
            throw new Fail(422, "INVALID_PASSWORD", "password needs 8 characters, lower and upper case, a digit and a symbol");
        }
    }

    private Reply forgotPassword(JsonObject b) {
        String email = str(b, "email") != null ? str(b, "email") : str(b, "Email");
        if (email == null) throw new Fail(422, "INVALID_EMAIL", "e-mail missing");
        JsonObject user = store.userByEmail(email);
        if (user == null) throw new Fail(404, "NOT_FOUND", "no account with this e-mail");
        Store.Account a = store.accounts.computeIfAbsent(str(user, "id"), k -> new Store.Account());
        if (a.sso) throw new Fail(403, "SSO_USER_CANNOT_RESET_PASSWORD", "this account signs in with SSO");
        a.recoveryPending = true;
        store.outbox.add(obj("kind", "password_recovery", "to", str(user, "email"), "link", url.replaceFirst("^http:", "https:") + "passwordrecovery/" + str(user, "id")));
        return Reply.ok(obj("email", str(user, "email")));
    }

    private Reply passwordRecovery(JsonObject b) {
        String id = str(b, "id");
        Store.Account a = id == null ? null : store.accounts.get(id);
        if (a == null || !a.recoveryPending) throw new Fail(403, "FORBIDDEN", "no password recovery pending for this user");
        checkPassword(str(b, "password"));
        store.setPassword(a, str(b, "password"));
        a.recoveryPending = false;
        return Reply.ok(obj("id", id, "email", str(store.user(id), "email")));
    }

    private Reply ssoUrl(String email) {
        String state = UUID.randomUUID().toString();
        store.ssoStates.put(state, obj("state", state, "email", email, "created_at", System.currentTimeMillis()));
        String uri = url + "sso/authorize?state=" + state + (email == null ? "" : "&login_hint=" + enc(email));
        return Reply.ok(obj("authorization_uri", uri, "url", uri, "state", state));
    }

    /** The identity provider's page: with an e-mail it redirects to the callback with a code and the state. */
    private Reply ssoAuthorize(Call c) {
        String state = c.query.get("state");
        JsonObject st = state == null ? null : store.ssoStates.get(state);
        if (st == null) throw new Fail(400, "INVALID_STATE", "unknown state");
        String email = c.query.get("email") != null ? c.query.get("email") : c.query.get("login_hint");
        if (email == null || !EMAIL.matcher(email).matches()) {
            return html("<form method=\"get\" action=\"" + url + "sso/authorize\"><input type=\"hidden\" name=\"state\" value=\""
                    + state + "\"><input name=\"email\" type=\"email\"><button type=\"submit\">Sign in</button></form>");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        store.ssoCodes.put(code, obj("state", state, "email", email, "created_at", System.currentTimeMillis()));
        Reply r = new Reply(302, new byte[0], null);
        r.headers.put("Location", url + "auth/sso/callback?code=" + code + "&state=" + state);
        return r;
    }

    private Reply ssoLogin(JsonObject b) {
        String code = str(b, "code");
        JsonObject cd = code == null ? null : store.ssoCodes.get(code);
        if (cd == null || !str(cd, "state").equals(str(b, "state")) || System.currentTimeMillis() - num(cd, "created_at") > 600_000) {
            throw new Fail(401, "UNAUTHORIZED", "invalid SSO code or state");
        }
        store.ssoCodes.remove(code);
        store.ssoStates.remove(str(cd, "state"));
        JsonObject user = store.userByEmail(str(cd, "email"));
        if (user == null) user = store.addUser(str(cd, "email"), null, null, null);
        return signedIn(user, b.get("device"));
    }

    private Reply signedIn(JsonObject user, JsonElement deviceIn) {
        JsonObject device = registerDevice(user, deviceIn != null && deviceIn.isJsonObject() ? deviceIn.getAsJsonObject() : new JsonObject());
        JsonObject out = user.deepCopy();
        out.addProperty("token", Tokens.issue(store.secret, str(user, "id"), str(device, "id"), store.tokenLifetimeSeconds));
        out.add("device", pub(device));
        return Reply.ok(out);
    }

    /** Finds or creates the device a sign-in comes from; a device belongs to one account. */
    private JsonObject registerDevice(JsonObject user, JsonObject in) {
        String userId = str(user, "id");
        String id = str(in, "id");
        JsonObject d = id == null ? null : store.devices.get(id);
        if (d != null && bool(d, "is_deleted")) {
            d = null;
            id = null;
        }
        if (d != null && !userId.equals(str(d, "user_id"))) {
            throw new Fail(403, "ACCOUNT_MISMATCH", "this device belongs to another account").with("email", str(user, "email"));
        }
        String platform = str(in, "platform") != null ? str(in, "platform") : d != null ? str(d, "platform") : "ANDROID";
        if (platform.equals("ANDROID") || platform.equals("IOS")) {
            int active = 0;
            for (JsonObject o : store.devices.values()) {
                String op = str(o, "platform");
                if (userId.equals(str(o, "user_id")) && !bool(o, "is_deleted") && !bool(o, "is_logged_out")
                        && ("ANDROID".equals(op) || "IOS".equals(op)) && !str(o, "id").equals(id)) active++;
            }
            if (active >= store.maxMobileDevices) throw new Fail(401, "MULTIPLE_MOBILE_DEVICES", "another mobile device is signed in");
        }
        long now = System.currentTimeMillis();
        if (d == null) {
            d = new JsonObject();
            d.addProperty("id", id != null ? id : UUID.randomUUID().toString());
            d.addProperty("user_id", userId);
            d.addProperty("is_deleted", false);
            d.addProperty("created_at", now);
            store.devices.put(str(d, "id"), d);
        }
        for (String f : DEVICE_FIELDS) if (in.has(f)) d.add(f, in.get(f));
        d.addProperty("platform", platform);
        d.addProperty("is_logged_out", false);
        d.addProperty("updated_at", now);
        return d;
    }

    private Reply renewToken(Session s, JsonObject b) {
        JsonObject dev = b.has("device") && b.get("device").isJsonObject() ? b.getAsJsonObject("device") : new JsonObject();
        if (!s.deviceId().equals(str(dev, "id"))) throw new Fail(403, "FORBIDDEN", "the token belongs to another device");
        return Reply.ok(obj("token", Tokens.issue(store.secret, s.userId(), s.deviceId(), store.tokenLifetimeSeconds)));
    }

    private Reply acknowledgeToken(Session s) {
        s.device().addProperty("_min_iat", s.iat());
        return Reply.ok(pub(s.device()));
    }

    private Reply patchDevice(Session s, String id, JsonObject b) {
        JsonObject d = store.devices.get(id);
        if (d == null) throw new Fail(404, "NOT_FOUND", "unknown device");
        if (!s.userId().equals(str(d, "user_id"))) throw new Fail(403, "FORBIDDEN", "device of another account");
        for (String f : DEVICE_FIELDS) if (b.has(f)) d.add(f, b.get(f));
        if (bool(b, "is_deleted")) d.addProperty("is_deleted", true);
        if (bool(b, "is_logged_out") || bool(b, "logged_out")) d.addProperty("is_logged_out", true);
        d.addProperty("updated_at", System.currentTimeMillis());
        return Reply.ok(pub(d));
    }

    private Reply getUser(Session s, String id) {
        Store.Row r = store.row("users", id);
        if (r == null) throw new Fail(404, "NOT_FOUND", "unknown user");
        if (!store.visible(s.userId(), store.projectsOf(s.userId()), r)) throw new Fail(403, "FORBIDDEN", "user not visible");
        return Reply.ok(r.data.deepCopy());
    }

    private Reply patchUser(Session s, String id, JsonObject b) {
        if (!id.equals(s.userId())) throw new Fail(403, "FORBIDDEN", "only your own account can be changed");
        JsonObject before = s.user().deepCopy();
        for (String f : USER_FIELDS) if (b.has(f)) s.user().add(f, b.get(f));
        if (!before.equals(s.user())) store.put("users", s.user(), s.deviceId());
        return Reply.ok(s.user().deepCopy());
    }

    /** sms_verification/send: {mobile} issues a code (put in the outbox); sms_verification/check: {code} checks it and confirms the number. */
    private Reply sms(Session s, JsonObject b, boolean check) {
        Store.Account a = store.accounts.computeIfAbsent(s.userId(), k -> new Store.Account());
        String mobile = str(b, "mobile");
        if (!check) {
            if (mobile == null || !E164.matcher(mobile).matches()) throw new Fail(422, "INVALID_MOBILE", "mobile number must be in E.164 form");
            a.pendingMobile = mobile;
            a.smsCode = Tokens.randomCode(6);
            a.smsCodeExpires = System.currentTimeMillis() + 600_000;
            store.outbox.add(obj("kind", "sms", "to", mobile, "code", a.smsCode));
            return Reply.ok(obj("mobile", mobile, "expires_at", a.smsCodeExpires));
        }
        String code = str(b, "code");
        if (code == null || a.smsCode == null || !a.smsCode.equals(code) || System.currentTimeMillis() > a.smsCodeExpires) {
            throw new Fail(422, "INVALID_CODE", "wrong or expired code");
        }
        a.smsCode = null;
        a.mobileVerified = true;
        s.user().addProperty("mobile", a.pendingMobile);
        store.put("users", s.user(), s.deviceId());
        return Reply.ok(s.user().deepCopy());
    }

    boolean mobileVerificationRequired(Session s) {
        Store.Account a = store.accounts.get(s.userId());
        String mobile = str(s.user(), "mobile");
        return a != null && !a.mobileVerified && mobile != null && !mobile.isEmpty();
    }

    private Reply invitations(Session s) {
        JsonArray out = new JsonArray();
        for (JsonObject inv : store.invitations.values()) {
            if (!"pending".equals(str(inv, "status")) || !str(inv, "email").equalsIgnoreCase(str(s.user(), "email"))) continue;
            Store.Row project = store.row("projects", str(inv, "project_id"));
            JsonObject inviter = store.user(str(inv, "inviter_id"));
            out.add(obj("id", str(inv, "id"), "user_id", str(inv, "user_id"), "project_id", str(inv, "project_id"),
                    "title", project == null ? "" : nz(str(project.data, "title")),
                    "project_picture_url", project == null ? "" : sync.fileUrl(str(project.data, "file_id")),
                    "inviter_name", inviter == null ? "" : (nz(str(inviter, "firstname")) + " " + nz(str(inviter, "lastname"))).trim(),
                    "inviter_email", inviter == null ? "" : nz(str(inviter, "email")), "created_at", num(inv, "created_at")));
        }
        return Reply.ok(out);
    }

    private Reply answerInvitation(Session s, String id, String answer, JsonObject b) {
        JsonObject inv = store.invitations.get(id);
        if (inv == null || !"pending".equals(str(inv, "status"))) throw new Fail(404, "NOT_FOUND", "no pending invitation");
        if (!str(inv, "email").equalsIgnoreCase(str(s.user(), "email"))) throw new Fail(403, "FORBIDDEN", "invitation of another user");
        if (answer.equals("refuse")) {
            inv.addProperty("status", "refused");
            return Reply.ok(inv.deepCopy());
        }
        if (!answer.equals("accept")) throw new Fail(404, "NOT_FOUND", "unknown route");
        if (!str(inv, "user_id").equals(str(b, "user_id"))) throw new Fail(422, "INVALID_USER", "user_id does not match the invitation");
        JsonObject link = entity("user_id", s.userId(), "project_id", str(inv, "project_id"), "role", num(inv, "role"),
                "created_by", str(inv, "inviter_id"));
        store.put("project_users", link, s.deviceId());
        inv.addProperty("status", "accepted");
        JsonObject out = inv.deepCopy();
        out.addProperty("project_user_id", str(link, "id"));
        return Reply.ok(out);
    }

    /** demo {demofile: "<job>_<language>"}: creates a demo project owned by the caller, and records the job. */
    private Reply demo(Session s, JsonObject b) {
        String file = str(b, "demofile");
        int cut = file == null ? -1 : file.lastIndexOf('_');
        String job = cut < 0 ? null : file.substring(0, cut);
        if (job == null || !JOBS.contains(job) || !LANGUAGES.contains(file.substring(cut + 1))) {
            throw new Fail(422, "INVALID_DEMOFILE", "demofile must be <job>_<fr|en|es|zh>");
        }
        JsonObject project = entity("title", "Demo " + job, "description", "Demo project (" + job + ")", "phase", "study",
                "created_by", s.userId());
        String pid = str(project, "id");
        store.put("projects", project, null);
        store.put("project_users", entity("user_id", s.userId(), "project_id", pid, "role", 5, "created_by", s.userId()), null);
        String[] statuses = {"To do", "In progress", "Done"};
        String[] colors = {"#8c8c8c", "#f5a623", "#7ed321"};
        for (int i = 0; i < statuses.length; i++) {
            store.put("project_note_statuses", entity("title", statuses[i], "color", colors[i], "position", i, "project_id", pid,
                    "created_by", s.userId()), null);
        }
        s.user().addProperty("job", job);
        store.put("users", s.user(), null);
        JsonObject out = project.deepCopy();
        out.addProperty("demofile", file);
        return Reply.ok(out);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A new entity row with the fields every row carries, and the given ones. */
    static JsonObject entity(Object... kv) {
        long now = System.currentTimeMillis();
        JsonObject o = obj("id", UUID.randomUUID().toString(), "is_deleted", false, "created_at", now, "updated_at", now);
        obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    static JsonObject pub(JsonObject o) {
        JsonObject out = o.deepCopy();
        out.keySet().removeIf(k -> k.startsWith("_"));
        return out;
    }

    private static Reply html(String body) {
        return new Reply(200, ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
