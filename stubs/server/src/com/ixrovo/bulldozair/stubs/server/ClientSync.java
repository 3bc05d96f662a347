/*
 * Stand-in for the app's server (stubs/server, see stubs/server/README.md): the client_sync routes
 * (sync start/end, auto-sync hint, generic entity POST/PATCH/GET pages and removed lists), SAS uploads
 * and signed downloads of blobs, files, zones, projects/size, reports and stat events, all on the Store.
 */
package com.ixrovo.bulldozair.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrovo.bulldozair.stubs.server.StubServer.Call;
import com.ixrovo.bulldozair.stubs.server.StubServer.Fail;
import com.ixrovo.bulldozair.stubs.server.StubServer.Reply;
import com.ixrovo.bulldozair.stubs.server.StubServer.Session;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.ixrovo.bulldozair.stubs.server.Store.bool;
import static com.ixrovo.bulldozair.stubs.server.Store.num;
import static com.ixrovo.bulldozair.stubs.server.Store.obj;
import static com.ixrovo.bulldozair.stubs.server.Store.str;

final class ClientSync {
    private static final String PREFIX = "v2/client_sync/";
    private static final Pattern ROUTE = Pattern.compile("[a-z_]+");
    private static final Pattern BLOCK = Pattern.compile("<(Latest|Committed|Uncommitted)>([^<]*)</\\1>");
    /** The report types with settings of their own in the app (ReportViewModel.ReportType, LastGenericSettings). */
    private static final String[] REPORT_TYPES = {"meeting", "punchlist", "visit", "forms", "audit", "form_export_template", "pictures", "synthetic", "exhaustive", "csv"};
    private static final Set<String> SERVER_KEYS = Set.of("id", "created_at", "created_by", "latest_from_server");

    private final StubServer server;
    private final Store store;

    ClientSync(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    Reply route(Call c) {
        String[] s = c.seg;
        if (c.path.startsWith(PREFIX)) {
            String rest = c.path.substring(PREFIX.length());
            if (rest.equals("sync") && c.method.equals("POST")) return startSync(server.auth(c), c.obj());
            if (rest.equals("sync/auto_sync_hint") && c.method.equals("GET")) return autoSyncHint(server.auth(c));
            if (s.length == 4 && s[2].equals("sync") && c.method.equals("PATCH")) return endSync(server.auth(c), s[3], c.obj());
            if (rest.equals("sas") && c.method.equals("POST")) return sas(server.auth(c), c.obj());
            if (rest.equals("sas/complete") && c.method.equals("POST")) return completeUpload(c.obj(), true);
            if (rest.equals("sas/abort") && c.method.equals("POST")) return completeUpload(c.obj(), false);
            if (s.length == 4 && s[2].equals("removed") && c.method.equals("GET")) return removed(server.auth(c), c, s[3]);
            if (s.length == 3 && ROUTE.matcher(s[2]).matches()) {
                if (c.method.equals("GET")) return page(server.auth(c), c, s[2]);
                if (s[2].equals("users")) throw new Fail(405, "METHOD_NOT_ALLOWED", "users are read-only here");
                if (c.method.equals("POST")) return write(server.auth(c), c, s[2], true);
                if (c.method.equals("PATCH")) return write(server.auth(c), c, s[2], false);
            }
            return null;
        }
        if ((s[0].equals("files") || s[0].equals("zones")) && c.is("GET", 2)) return getOne(server.auth(c), s[0], s[1]);
        if (c.path.equals("projects/size") && c.method.equals("GET")) return projectSizes(server.auth(c));
        if (s[0].equals("projects") && c.is("GET", 3) && s[2].equals("report_types")) return reportTypes(server.auth(c), s[1]);
        if (s[0].equals("projects") && c.is("POST", 4) && s[2].equals("reports") && s[3].equals("form_export_templates")) {
            return formExportTemplates(server.auth(c), s[1], c.obj());
        }
        if (c.path.equals("reports") && c.method.equals("POST")) return postReport(server.auth(c), c.obj());
        if (c.path.equals("stat_events") && c.method.equals("POST")) return statEvents(server.auth(c), c.json());
        return null;
    }

    private Reply startSync(Session s, JsonObject b) {
        JsonObject sy = obj("id", UUID.randomUUID().toString(), "user_id", s.userId(), "device_id", s.deviceId());
        for (String k : new String[]{"mode", "app_version", "device_os_version"}) if (b.has(k)) sy.add(k, b.get(k));
        sy.addProperty("started_at", System.currentTimeMillis());
        sy.addProperty("_started_rev", store.nextRev());
        store.syncs.put(str(sy, "id"), sy);
        JsonObject out = StubServer.pub(sy);
        out.addProperty("mobile_verification_required", server.mobileVerificationRequired(s));
        return Reply.ok(out);
    }

    private Reply endSync(Session s, String id, JsonObject b) {
        JsonObject sy = store.syncs.get(id);
        if (sy == null) throw new Fail(404, "NOT_FOUND", "unknown sync");
        if (!s.userId().equals(str(sy, "user_id"))) throw new Fail(403, "FORBIDDEN", "sync of another user");
        for (String k : new String[]{"log_file_url", "error_count", "health_report"}) if (b.has(k)) sy.add(k, b.get(k));
        sy.addProperty("ended_at", System.currentTimeMillis());
        JsonObject device = store.devices.get(str(sy, "device_id"));
        if (device != null && num(device, "_last_sync_rev") < num(sy, "_started_rev")) {
            device.addProperty("_last_sync_rev", num(sy, "_started_rev"));
            device.addProperty("_last_sync_end_rev", store.nextRev());
        }
        return Reply.ok(StubServer.pub(sy));
    }

    /** Pull is worth it when rows this user sees changed, from another device, since this device's last finished sync. */
    private Reply autoSyncHint(Session s) {
        long base = num(s.device(), "_last_sync_rev");
        Set<String> mine = store.projectsOf(s.userId());
        int changes = 0;
        for (Store.Table t : store.tables.values()) {
            for (Store.Row r : t.rows.values()) {
                if (r.changed > base && !s.deviceId().equals(r.changedByDevice) && store.visible(s.userId(), mine, r)) changes++;
            }
        }
        return Reply.ok(obj("should_push_and_pull", changes > 0, "changes", changes));
    }

    /**
     * Incremental pages hold rows changed since the start of the last finished sync of the device named by
     * SYNC-ID (or the token's), except those that device itself wrote during that sync.
     */
    private boolean changedSince(Session s, Call c, Store.Row r) {
        JsonObject sy = c.header("SYNC-ID") == null ? null : store.syncs.get(c.header("SYNC-ID"));
        JsonObject device = sy == null ? s.device() : store.devices.get(str(sy, "device_id"));
        if (device == null) return true;
        return r.changed > num(device, "_last_sync_rev")
                && !(str(device, "id").equals(r.changedByDevice) && r.changed <= num(device, "_last_sync_end_rev"));
    }

    private Reply page(Session s, Call c, String route) {
        int take = Math.max(1, Math.min(1000, parseInt(c.query.get("take"), 100)));
        boolean incremental = "incremental".equals(c.query.get("type"));
        boolean nested = "true".equals(c.query.get("include_nested_files"));
        Store.Table t = store.table(route);
        JsonArray out = new JsonArray();
        long afterSeq = 0;
        if (c.query.get("after") != null) {
            Store.Row a = t.rows.get(c.query.get("after"));
            if (a == null) return Reply.ok(out);
            afterSeq = a.seq;
        }
        Set<String> mine = store.projectsOf(s.userId());
        for (Store.Row r : t.rows.values()) {
            if (r.seq <= afterSeq || (incremental ? !changedSince(s, c, r) : bool(r.data, "is_deleted"))) continue;
            if (!store.visible(s.userId(), mine, r)) continue;
            out.add(out(r, nested));
            if (out.size() >= take) break;
        }
        return Reply.ok(out);
    }

    /** removed/<entity>: {"ids": [...]}, in deletion order, paged with take and after (the last id of the previous page). */
    private Reply removed(Session s, Call c, String route) {
        int take = Math.max(1, Math.min(1000, parseInt(c.query.get("take"), 100)));
        boolean incremental = "incremental".equals(c.query.get("type"));
        Store.Table t = store.table(route);
        Set<String> mine = store.projectsOf(s.userId());
        JsonArray ids = new JsonArray();
        String after = c.query.get("after");
        boolean started = after == null;
        for (Map.Entry<String, Long> e : t.removed.entrySet()) {
            if (!started) {
                started = e.getKey().equals(after);
                continue;
            }
            Store.Row r = t.rows.get(e.getKey());
            if (r == null || (incremental && !changedSince(s, c, r)) || !store.visible(s.userId(), mine, r)) continue;
            ids.add(e.getKey());
            if (ids.size() >= take) break;
        }
        return Reply.ok(obj("ids", ids));
    }

    /** POST inserts and PATCH updates a JSON array of rows; per-row failures go to "errors" as the app's Validator reads them. */
    private Reply write(Session s, Call c, String route, boolean insert) {
        JsonElement body = c.json();
        if (!body.isJsonArray()) throw new Fail(400, "BAD_REQUEST", "body must be a JSON array");
        Set<String> mine = store.projectsOf(s.userId());
        JsonArray results = new JsonArray();
        JsonArray errors = new JsonArray();
        for (JsonElement e : body.getAsJsonArray()) {
            if (!e.isJsonObject() || str(e.getAsJsonObject(), "id") == null) {
                errors.add(error(422, "id is required", e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(), null));
                continue;
            }
            JsonObject row = e.getAsJsonObject().deepCopy();
            Store.Row old = store.row(route, str(row, "id"));
            JsonObject next;
            if (insert) {
                if (old != null) {
                    errors.add(error(409, "This " + route + " row already exists", out(old, false), row));
                    continue;
                }
                if (route.equals("tag_notes") && duplicateTagNote(row)) {
                    errors.add(error(409, "This tag_note already exists", row, row));
                    continue;
                }
                String p = store.projectOf(route, row, 0);
                if (!route.equals("projects") && p != null && !mine.contains(p)) {
                    errors.add(error(403, "Forbidden", row, row));
                    continue;
                }
                if (!row.has("created_by") || row.get("created_by").isJsonNull()) row.addProperty("created_by", s.userId());
                next = row;
            } else {
                if (old == null) {
                    errors.add(error(404, "Not found", row, row));
                    continue;
                }
                if (!store.visible(s.userId(), mine, old)) {
                    errors.add(error(403, "Forbidden", out(old, false), row));
                    continue;
                }
                if (num(row, "updated_at") < num(old.data, "updated_at")) {
                    results.add(out(old, true));
                    continue;
                }
                next = old.data.deepCopy();
                for (Map.Entry<String, JsonElement> f : row.entrySet()) if (!SERVER_KEYS.contains(f.getKey())) next.add(f.getKey(), f.getValue());
            }
            if (!row.has("updated_by") || row.get("updated_by").isJsonNull()) next.addProperty("updated_by", s.userId());
            if (route.equals("files")) {
                Store.Blob blob = store.blobs.get(blobPath(str(next, "sas")));
                if (blob == null) {
                    errors.add(error(422, "File not found in storage", row, row));
                    continue;
                }
                if (num(next, "size") == 0) next.addProperty("size", blob.data().length);
            }
            Store.Row r = store.put(route, next, s.deviceId());
            if (route.equals("projects") || (route.equals("project_users") && s.userId().equals(str(next, "user_id")))) {
                mine = store.projectsOf(s.userId());
            }
            results.add(out(r, true));
        }
        return Reply.ok(obj("results", results, "errors", errors));
    }

    private boolean duplicateTagNote(JsonObject row) {
        for (Store.Row r : store.table("tag_notes").rows.values()) {
            if (!bool(r.data, "is_deleted") && str(row, "tag_id") != null && str(row, "tag_id").equals(str(r.data, "tag_id"))
                    && str(row, "note_id") != null && str(row, "note_id").equals(str(r.data, "note_id"))) return true;
        }
        return false;
    }

    private static JsonObject error(int status, String message, JsonObject entity, JsonObject fromClient) {
        return obj("status_code", status, "error_message", message, "entity", entity, "entity_from_client", fromClient);
    }

    /** A row as sent: files get a fresh signed read url; with nested, the files its *file_id keys name come along. */
    JsonObject out(Store.Row r, boolean nested) {
        JsonObject o = r.data.deepCopy();
        if (r.route.equals("files")) {
            String u = readUrl(blobPath(str(o, "sas")));
            if (u != null) o.addProperty("url", u);
        }
        if (nested) {
            JsonArray files = new JsonArray();
            for (Map.Entry<String, JsonElement> e : r.data.entrySet()) {
                if (!e.getKey().endsWith("file_id") || !e.getValue().isJsonPrimitive()) continue;
                Store.Row f = store.row("files", e.getValue().getAsString());
                if (f != null && !bool(f.data, "is_deleted")) files.add(out(f, false));
            }
            if (files.size() > 0) o.add("files", files);
        }
        return o;
    }

    /** Signed read url of a stored file's blob, or "" when there is none. */
    String fileUrl(String fileId) {
        Store.Row f = store.row("files", fileId);
        String u = f == null ? null : readUrl(blobPath(str(f.data, "sas")));
        return u == null ? "" : u;
    }

    /** files/{id} (with a fresh read url) and zones/{id}. */
    private Reply getOne(Session s, String route, String id) {
        Store.Row r = store.row(route, id);
        if (r == null || (route.equals("files") && !store.blobs.containsKey(blobPath(str(r.data, "sas"))))) {
            throw new Fail(404, "NOT_FOUND", "unknown " + route + " " + id);
        }
        if (!store.visible(s.userId(), store.projectsOf(s.userId()), r)) throw new Fail(403, "FORBIDDEN", "not visible");
        return Reply.ok(out(r, route.equals("zones")));
    }

    private Reply projectSizes(Session s) {
        Set<String> mine = store.projectsOf(s.userId());
        JsonArray out = new JsonArray();
        for (Store.Row p : store.table("projects").rows.values()) {
            if (bool(p.data, "is_deleted") || !store.visible(s.userId(), mine, p)) continue;
            int count = 0;
            long size = 0;
            for (Store.Row f : store.table("files").rows.values()) {
                if (bool(f.data, "is_deleted") || !p.id().equals(str(f.data, "project_id"))) continue;
                Store.Blob b = store.blobs.get(blobPath(str(f.data, "sas")));
                count++;
                size += b != null ? b.data().length : num(f.data, "size");
            }
            String thumb = fileUrl(str(p.data, "file_id"));
            out.add(obj("id", p.id(), "title", str(p.data, "title"), "files_count", count, "files_size", size,
                    "thumbnail_url", thumb.isEmpty() ? null : thumb, "is_archived", bool(p.data, "is_archived")));
        }
        return Reply.ok(out);
    }

    private Store.Row visibleProject(Session s, String projectId) {
        Store.Row p = store.row("projects", projectId);
        if (p == null || bool(p.data, "is_deleted")) throw new Fail(404, "NOT_FOUND", "unknown project");
        if (!store.projectsOf(s.userId()).contains(projectId)) throw new Fail(403, "FORBIDDEN", "not a member of this project");
        return p;
    }

    /**
     * Report types of a project: for every report type of the app, the caller's last settings from the reports
     * recorded here, or default settings where none is recorded yet.
     */
    private Reply reportTypes(Session s, String projectId) {
        Store.Row project = visibleProject(s, projectId);
        JsonObject last = new JsonObject();
        for (JsonObject r : store.reports) {
            if (!projectId.equals(str(r, "project_id")) || !s.userId().equals(str(r, "user_id")) || str(r, "report_type") == null) continue;
            JsonObject settings = r.deepCopy();
            for (String k : new String[]{"id", "notes", "project_id", "user_id", "created_at", "status"}) settings.remove(k);
            last.add(str(r, "report_type"), settings);
        }
        for (String type : REPORT_TYPES) if (!last.has(type)) last.add(type, defaultReportSettings(type, str(project.data, "title")));
        JsonObject extra = store.reportTemplates.getOrDefault(projectId, new JsonObject());
        JsonObject out = new JsonObject();
        for (String k : new String[]{"custom_templates", "note_templates", "user_templates"}) {
            out.add(k, extra.has(k) ? extra.get(k).deepCopy() : new JsonArray());
        }
        out.add("last_generic_settings", last);
        return Reply.ok(out);
    }

    /**
     * Settings of a report type not generated yet: its type, no recipients, the header with the project title first
     * (ReportActivity.fillPageHeaderFields) and the nested options that ReportActivity fills in from its form.
     */
    private static JsonObject defaultReportSettings(String type, String projectTitle) {
        JsonObject o = obj("report_type", type, "recipients", obj("users", new JsonArray(), "groups", new JsonArray(), "emails", new JsonArray()));
        if (Set.of("synthetic", "exhaustive", "csv").contains(type)) {
            o.add("note_options", new JsonObject());
        } else if (!type.equals("pictures")) {
            JsonArray top = new JsonArray();
            top.add(projectTitle);
            o.add("header", obj("top_center_text", top));
        }
        if (type.equals("meeting")) o.add("custom_content_timespan", new JsonObject());
        return o;
    }

    /**
     * Export templates of the store (form_export_template_id, filename, extension, has_loop, form_templates
     * [{id, title}], optional project_id) that cover forms filled in the given notes, with count_form_blocks.
     */
    private Reply formExportTemplates(Session s, String projectId, JsonObject b) {
        visibleProject(s, projectId);
        Set<String> notes = new HashSet<>();
        if (b.has("notes_ids") && b.get("notes_ids").isJsonArray()) for (JsonElement e : b.getAsJsonArray("notes_ids")) notes.add(e.getAsString());
        Map<String, Integer> blocksPerTemplate = new HashMap<>();
        for (Store.Row r : store.table("form_blocks").rows.values()) {
            if (!bool(r.data, "is_deleted") && notes.contains(str(r.data, "note_id"))) blocksPerTemplate.merge(String.valueOf(str(r.data, "form_template_id")), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : store.formExportTemplates) {
            if (str(t, "project_id") != null && !projectId.equals(str(t, "project_id")) || !t.has("form_templates")) continue;
            int count = 0;
            for (JsonElement ft : t.getAsJsonArray("form_templates")) count += blocksPerTemplate.getOrDefault(str(ft.getAsJsonObject(), "id"), 0);
            if (count == 0) continue;
            JsonObject o = t.deepCopy();
            o.remove("project_id");
            o.addProperty("count_form_blocks", count);
            out.add(o);
        }
        return Reply.ok(out);
    }

    private Reply postReport(Session s, JsonObject b) {
        visibleProject(s, str(b, "project_id"));
        JsonObject r = b.deepCopy();
        r.addProperty("id", UUID.randomUUID().toString());
        r.addProperty("user_id", s.userId());
        r.addProperty("created_at", System.currentTimeMillis());
        r.addProperty("status", "queued");
        store.reports.add(r);
        return Reply.json(201, r);
    }

    private Reply statEvents(Session s, JsonElement body) {
        if (!body.isJsonArray()) throw new Fail(400, "BAD_REQUEST", "body must be a JSON array");
        for (JsonElement e : body.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject ev = e.getAsJsonObject().deepCopy();
            ev.addProperty("user_id", s.userId());
            ev.addProperty("received_at", System.currentTimeMillis());
            store.statEvents.add(ev);
        }
        return Reply.json(201, obj("count", body.getAsJsonArray().size()));
    }

    /**
     * v2/client_sync/sas: {filename, project_id | user_id} for files, or {filename, "<log type>": "<log type>",
     * device_id} for logs. Returns {"sas": "<upload url>?<signature>"}; the part before '?' is the blob's address.
     */
    private Reply sas(Session s, JsonObject b) {
        String filename = str(b, "filename");
        if (filename == null || filename.isEmpty() || filename.contains("/") || filename.contains("..")) {
            throw new Fail(422, "INVALID_FILENAME", "filename missing or invalid");
        }
        String path;
        if (str(b, "project_id") != null) {
            if (!store.projectsOf(s.userId()).contains(str(b, "project_id"))) throw new Fail(403, "FORBIDDEN", "not a member of this project");
            path = "storage/projects/" + str(b, "project_id") + "/" + filename;
        } else if (str(b, "user_id") != null) {
            if (!s.userId().equals(str(b, "user_id"))) throw new Fail(403, "FORBIDDEN", "files of another user");
            path = "storage/users/" + s.userId() + "/" + filename;
        } else {
            String type = null;
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                if (!e.getKey().equals("filename") && e.getValue().isJsonPrimitive() && e.getKey().equals(e.getValue().getAsString())) type = e.getKey();
            }
            if (type == null) throw new Fail(422, "INVALID_SAS_REQUEST", "project_id, user_id or a log type is required");
            String container = type.equals("sync_logfile") ? "logfiles-android-synchronization" : "logfiles-" + type.replace('_', '-');
            path = container + "/user-" + s.userId() + "/" + filename;
        }
        long se = System.currentTimeMillis() + 24 * 3600_000L;
        // The se expiry here is epoch milliseconds and sig is this stub's own token over
        // permission, expiry and path, while a real Azure SAS carries se as an ISO 8601 UTC time
        // and signs a longer string that also names the service version and resource.
        return Reply.ok(obj("sas", server.url() + encodePath(path) + "?sv=1&sp=rw&se=" + se + "&sig=" + Tokens.sign(store.secret, "rw\n" + se + "\n" + path)));
    }

    /** sas/complete and sas/abort take {"sas": "<upload url>"} (or "url"); complete joins the uploaded parts in order. */
    private Reply completeUpload(JsonObject b, boolean complete) {
        String sas = str(b, "sas") != null ? str(b, "sas") : str(b, "url");
        String path = blobPath(sas);
        if (path == null) throw new Fail(422, "INVALID_SAS", "sas missing");
        checkSignature(path, StubServer.parseQuery(URI.create(sas).getRawQuery()), 'w');
        TreeMap<Integer, byte[]> parts = store.uploadedParts.remove(path);
        JsonObject out = new JsonObject();
        out.addProperty("url", server.url() + encodePath(path));
        if (!complete) {
            out.addProperty("aborted", true);
            return Reply.ok(out);
        }
        if (parts == null || parts.isEmpty()) throw new Fail(422, "NO_PARTS", "no part uploaded");
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        parts.values().forEach(all::writeBytes);
        store.blobs.put(path, new Store.Blob(all.toByteArray(), str(b, "content_type")));
        out.addProperty("size", all.size());
        return Reply.ok(out);
    }

    /**
     * Blob storage on signed urls: PUT a whole blob, PUT ?comp=block&blockid= then ?comp=blocklist (Azure
     * style), or PUT ?partNumber= then sas/complete (S3 style); HEAD and GET read it back.
     */
    Reply blob(Call c) {
        if (!c.query.containsKey("sig")) throw new Fail(404, "NOT_FOUND", "no route " + c.method + " /" + c.path);
        String path = c.path;
        Store.Blob blob = store.blobs.get(path);
        switch (c.method) {
            case "PUT": {
                checkSignature(path, c.query, 'w');
                String comp = c.query.get("comp");
                // Any blockid string is kept as given here, while Azure requires block ids to be
                // Base64 and all of one length within a blob.
                if ("block".equals(comp)) {
                    String blockId = c.query.get("blockid");
                    if (blockId == null) throw new Fail(400, "INVALID_QUERY", "blockid missing");
                    store.uncommittedBlocks.computeIfAbsent(path, k -> new HashMap<>()).put(blockId, c.body);
                    return new Reply(201, new byte[0], null);
                }
                if ("blocklist".equals(comp)) {
                    Map<String, byte[]> blocks = store.uncommittedBlocks.getOrDefault(path, new HashMap<>());
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    Matcher m = BLOCK.matcher(new String(c.body, StandardCharsets.UTF_8));
                    while (m.find()) {
                        // Every Latest, Committed or Uncommitted entry is looked up only among
                        // this path's uncommitted blocks, while Azure resolves Committed entries
                        // from the blob's committed block list and Latest from either list. A
                        // block list that reuses blocks of an already committed blob therefore
                        // fails here with INVALID_BLOCK_LIST.
                        byte[] block = blocks.get(m.group(2).trim());
                        if (block == null) throw new Fail(400, "INVALID_BLOCK_LIST", "unknown block " + m.group(2));
                        all.writeBytes(block);
                    }
                    store.blobs.put(path, new Store.Blob(all.toByteArray(), c.header("x-ms-blob-content-type")));
                    store.uncommittedBlocks.remove(path);
                    return new Reply(201, new byte[0], null);
                }
                // Parts are keyed only by path and number, with no uploadId and no upper bound,
                // while S3 ties each part to a multipart upload id and accepts part numbers from 1
                // to 10,000.
                if (c.query.containsKey("partNumber")) {
                    int part = parseInt(c.query.get("partNumber"), -1);
                    if (part < 1) throw new Fail(400, "INVALID_QUERY", "partNumber must be 1 or more");
                    store.uploadedParts.computeIfAbsent(path, k -> new TreeMap<>()).put(part, c.body);
                    Reply r = new Reply(200, new byte[0], null);
                    r.headers.put("ETag", "\"" + md5(c.body) + "\"");
                    return r;
                }
                // A plain PUT stores the body whatever its x-ms-blob-type header, which Azure's
                // Put Blob requires; the 201 matches Azure, while S3's PutObject answers 200.
                store.blobs.put(path, new Store.Blob(c.body, c.header("Content-Type")));
                return new Reply(201, new byte[0], null);
            }
            case "HEAD":
            case "GET": {
                // A HEAD passes with any valid, unexpired signature whatever its sp, while Azure's
                // Get Blob Properties over a SAS needs read permission.
                checkSignature(path, c.query, c.method.equals("GET") ? 'r' : 0);
                if (blob == null) throw new Fail(404, "BLOB_NOT_FOUND", "no such blob");
                // The whole blob always comes back with 200, as any Range header is not read here,
                // while Azure and S3 answer a Range request with 206 and only the asked bytes.
                Reply r = new Reply(200, c.method.equals("GET") ? blob.data() : new byte[0], blob.contentType() != null ? blob.contentType() : "application/octet-stream");
                if (c.method.equals("HEAD")) r.headers.put("Content-Length", String.valueOf(blob.data().length));
                return r;
            }
            default:
                // DELETE also lands here with 405, while Azure and S3 both let a signed url with
                // delete permission remove a blob.
                throw new Fail(405, "METHOD_NOT_ALLOWED", c.method + " on a blob");
        }
    }

    private String readUrl(String path) {
        if (path == null || !store.blobs.containsKey(path)) return null;
        long se = System.currentTimeMillis() + store.readUrlLifetimeMillis;
        return server.url() + encodePath(path) + "?sv=1&sp=r&se=" + se + "&sig=" + Tokens.sign(store.secret, "r\n" + se + "\n" + path);
    }

    private void checkSignature(String path, Map<String, String> q, char needed) {
        String sp = q.getOrDefault("sp", "");
        String se = q.getOrDefault("se", "0");
        boolean valid = Tokens.sign(store.secret, sp + "\n" + se + "\n" + path).equals(q.get("sig"));
        if (!valid || parseLong(se) < System.currentTimeMillis() || (needed != 0 && sp.indexOf(needed) < 0)) {
            throw new Fail(403, "AUTHENTICATION_FAILED", "signature invalid, expired or without this permission");
        }
    }

    static String blobPath(String url) {
        if (url == null) return null;
        try {
            String raw = URI.create(url).getRawPath();
            return raw == null ? null : URLDecoder.decode(raw.replaceAll("^/+", ""), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String encodePath(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("/")) {
            if (sb.length() > 0) sb.append('/');
            sb.append(URLEncoder.encode(part, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return sb.toString();
    }

    private static String md5(byte[] data) {
        try {
            return Tokens.hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
