/*
 * Backend replacement: stands in for the app's own backend, which can't be had here.
 * A small HTTP server (the JDK's com.sun.net.httpserver + Gson), state in memory, seeded from
 * stubs/server/fad-data.json. FADNetworkManager names the called FADNetworkService method in the
 * METHOD_HEADER header (all "?" calls of one verb reach one URL); requests without it (ad services)
 * are dispatched on their path. Every answer is computed from the state and the request.
 * The images the data file names (/img/...) are served from stubs/server/img.
 */
package com.lanvoro.android.fanadvertise.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FADBackendServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String METHOD_HEADER = "X-FAD-Method";
    public static final Path DATA_FILE = Paths.get("stubs", "server", "fad-data.json");
    public static final Path IMAGE_DIR = Paths.get("stubs", "server", "img");

    /** One endpoint: computes the JSON answer from the state and the request. */
    public interface Handler {
        JsonElement handle(FADBackendState state, Request request);
    }

    /** What a handler reads of a request: the service method, the params (query, form or multipart), the body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public String body = "";

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : new Gson().fromJson(body, JsonObject.class);
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final FADBackendState state;
    private HttpServer server;

    public FADBackendServer(FADBackendState state) {
        this.state = state;
        AccountEndpoints.register(this);
        RankEndpoints.register(this);
        TalkEndpoints.register(this);
        RewardEndpoints.register(this);
    }

    public FADBackendState state() {
        return state;
    }

    /** Registers a handler under a service method name, or under a path for callers that send no header. */
    public void on(String name, Handler handler) {
        handlers.put(name, handler);
    }

    public static FADBackendServer start(int port) throws IOException {
        FADBackendServer backend = new FADBackendServer(FADBackendState.load(DATA_FILE));
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("FAD backend replacement listening on http://127.0.0.1:" + port + "/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestHeaders().getFirst(METHOD_HEADER);
        String path = exchange.getRequestURI().getPath();
        byte[] file = method == null ? state.files.get(path) : null;
        if (method == null && path.startsWith("/img/")) {
            Path image = IMAGE_DIR.resolve(path.substring("/img/".length()));
            if (!image.normalize().startsWith(IMAGE_DIR) || !Files.isRegularFile(image)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            file = Files.readAllBytes(image);
        }
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        Request request = new Request(method, path);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String rawType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String type = rawType.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(body, rawType, request);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        } else {
            request.body = new String(body, StandardCharsets.UTF_8);
        }
        Handler handler = handlers.get(method != null ? method : path);
        JsonElement answer;
        synchronized (state) {
            answer = handler == null
                    ? FADBackendState.result("404", "unknown call " + (method != null ? method : path))
                    : handler.handle(state, request);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into text params and file parts (bytes). */
    private static void parseMultipart(byte[] body, String contentType, Request request) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                request.files.put(name.group(1), bytes);
            } else {
                request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
