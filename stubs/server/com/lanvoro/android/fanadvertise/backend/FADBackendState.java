/*
 * Backend replacement (see FADBackendServer): the in-memory state, seeded from the data file,
 * and the small helpers every endpoint uses (results, users, paging, numbering, time).
 */
package com.lanvoro.android.fanadvertise.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FADBackendState {

    public static final int PAGE_SIZE = 20;

    /** The whole state: one JSON object whose arrays hold the records (users, members, talks...). */
    public final JsonObject data;

    public FADBackendState(JsonObject data) {
        this.data = data;
    }

    public static FADBackendState load(Path file) throws IOException {
        String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return new FADBackendState(new Gson().fromJson(json, JsonObject.class));
    }

    public static JsonObject result(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        return result;
    }

    public static JsonObject ok() {
        return result("200", "");
    }

    /** The array of records under a name, created empty when the data file has none. */
    public JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The first record of a list whose field equals the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && record.get(field).getAsString().equals(value)) return record;
        }
        return null;
    }

    /** The logged-in user a request names by its userid, or null (unknown or withdrawn). */
    public JsonObject user(String userid) {
        JsonObject user = userid == null || userid.isEmpty() ? null : find("users", "userid", userid);
        return user == null || "y".equals(str(user, "deleteyn")) ? null : user;
    }

    /** A new record number for a list: one past the highest "no" it holds. */
    public String nextNo(String list) {
        int max = 0;
        for (JsonElement element : list(list)) {
            max = Math.max(max, num(element.getAsJsonObject(), "no"));
        }
        return String.valueOf(max + 1);
    }

    /** One page (1-based, PAGE_SIZE items) of a list. */
    public static JsonArray page(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) out.add(all.get(i));
        return out;
    }

    public static int totalPages(JsonArray all) {
        return Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    public static String str(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static int num(JsonObject record, String field) {
        try {
            return Integer.parseInt(str(record, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds to a numeric string field and keeps it a string, as the app reads counts. */
    public static int add(JsonObject record, String field, int amount) {
        int value = num(record, field) + amount;
        record.addProperty(field, String.valueOf(value));
        return value;
    }

    public static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String today() {
        return now().substring(0, 10);
    }

    /** Uploaded files by the path FADBackendServer serves them at (to requests without the method header). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Keeps a request's uploaded file part and gives its URL on the host the request came to, or null if none. */
    public String saveFile(FADBackendServer.Request request, String part) {
        byte[] bytes = request.files.get(part);
        if (bytes == null || bytes.length == 0) return null;
        String path = "/files/" + (files.size() + 1);
        files.put(path, bytes);
        return "http://" + request.headers.get("host") + path;
    }
}
