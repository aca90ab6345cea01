/*
 * Stand-in for the app's backend servers (BSServer, ESPServer, EAIServer), which can't be had here.
 * A local HTTP server on 127.0.0.1 that answers the login-part endpoints the app calls, from the
 * in-memory state in Store (seeded from stubs/server/data/seed.json, or the file named by the
 * system property server.seed). The port is the first argument, else the system property
 * server.port, else 18080 (where src/main/assets/setting.properties points every URL).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class LocalServer {

    public static final int DEFAULT_PORT = 18080;

    private static final String DEFAULT_SEED = "stubs/server/data/seed.json";

    private final HttpServer server;
    private final Store store;

    private LocalServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts a server on 127.0.0.1:port with a fresh state from the seed file. */
    public static LocalServer start(int port) throws Exception {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        Store store = Store.load(Paths.get(System.getProperty("server.seed", DEFAULT_SEED)));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LocalServer local = new LocalServer(http, store);
        http.createContext("/", local::handle);
        ImServer.start(store);
        FlowTask.reset();
        http.start();
        return local;
    }

    public void stop() {
        server.stop(0);
        ImServer.stop();
    }

    /** The server's state, for tests that act as another party (a second device, a captcha reader). */
    public Store store() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", DEFAULT_PORT);
        start(port);
        System.out.println("Local server stand-in listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        System.out.println(method + " " + exchange.getRequestURI());
        // Callers join base URLs and paths with and without "/", so "//" counts as one.
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        try {
            boolean post = "POST".equals(method);
            boolean get = "GET".equals(method);
            if (post && ("/BSServer/user/login".equals(path) || "/BSServer/USER/v1/login".equals(path))) {
                json(exchange, store.login(form(exchange), path.contains("/v1/")));
            } else if (post && "/BSServer/user/appUpgrade".equals(path)) {
                json(exchange, store.appUpgrade(form(exchange)));
            } else if (get && "/BSServer/USER/v1/authorize".equals(path)) {
                json(exchange, store.authorize(form(exchange)));
            } else if (get && "/BSServer/USER/v1/deviceStatus".equals(path)) {
                json(exchange, store.deviceStatus(form(exchange)));
            } else if (get && "/ESPServer/rest/mobileturingcode/create".equals(path)) {
                byte[] png = Png.digits(store.newTuringCode(form(exchange).get("UserName")));
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.getResponseHeaders().set("Cache-Control", "no-store");
                send(exchange, 200, png);
            } else if (post && "/ESPServer/rest/reSetUserPass".equals(path)) {
                JSONObject body = new JSONObject(body(exchange));
                JSONObject params = body.optJSONObject("params");
                json(exchange, store.resetPassword(params == null ? body : params));
            } else if (post && "/EAIServer/EAIServer".equals(path)) {
                json(exchange, store.eai(new JSONObject(body(exchange))));
            } else if (CloudDisk.handle(exchange, method, path)) {
                // answered by the cloud-disk stand-in
            } else if (TaskScreens.handle(exchange, method, path)) {
                // answered by the task-screens stand-in
            } else if (FlowTask.handle(exchange, method, path)) {
                // answered by the flow-task stand-in
            } else if (Dict.handle(exchange, method, path)) {
                // answered by the dictionary help stand-in
            } else if (ImServer.handle(exchange, method, path)) {
                // answered by the IM server stand-in
            } else if (BugReport.handle(exchange, method, path)) {
                // answered by the crash report stand-in
            } else if (GroupPositions.handle(store, exchange, method, path)) {
                // answered by the group positions stand-in
            } else if (Stations.handle(store, exchange, method, path)) {
                // answered by the base-station service stand-in
            } else if (Study.handle(exchange, method, path)) {
                // answered by the study server stand-in
            } else if (get && store.resourceZip(path) != null) {
                ranged(exchange, store.resourceZip(path));
            } else if (get && store.page(path) != null) {
                exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
                send(exchange, 200, store.page(path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, ("no such endpoint: " + method + " " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The query parameters, plus the form fields of a url-encoded POST body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), values);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(body(exchange), values);
        }
        return values;
    }

    static void decode(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static void json(HttpExchange exchange, JSONObject reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The bytes, or with "Range: bytes=from-[to]" that part of them (206), or 416 past their end. */
    private static void ranged(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.matches("bytes=\\d+-\\d*")) {
            send(exchange, 200, bytes);
            return;
        }
        String[] ends = range.substring("bytes=".length()).split("-", -1);
        int from = Integer.parseInt(ends[0]);
        int to = ends[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(ends[1]), bytes.length - 1);
        if (from > to) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            exchange.sendResponseHeaders(416, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        send(exchange, 206, Arrays.copyOfRange(bytes, from, to + 1));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
