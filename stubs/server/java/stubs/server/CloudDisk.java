/*
 * Stand-in for the cloud disk the app uploads images to (setting CloudBaseUrl, here
 * http://127.0.0.1:18080/cloud/). POST /cloud/files/upload takes a multipart form with a "file"
 * part, keeps the bytes in memory under a new id and answers {"result":"success","fileid":id};
 * GET /cloud/files/<id>/download gives the bytes back.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class CloudDisk {

    private static final String FILES = "/cloud/files/";

    private static final Map<String, byte[]> STORED = new ConcurrentHashMap<>();

    private CloudDisk() {
    }

    /** Answers the cloud-disk requests; false when path and method are none of them. */
    static boolean handle(HttpExchange exchange, String method, String path) throws IOException, JSONException {
        if (!path.startsWith(FILES)) {
            return false;
        }
        String rest = path.substring(FILES.length());
        if ("POST".equals(method) && "upload".equals(rest)) {
            byte[] file = filePart(exchange);
            JSONObject reply = new JSONObject();
            if (file == null) {
                reply.put("result", "error").put("message", "no file part");
            } else {
                String id = UUID.randomUUID().toString().replace("-", "");
                STORED.put(id, file);
                reply.put("result", "success").put("fileid", id);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if ("GET".equals(method) && rest.endsWith("/download")) {
            byte[] file = STORED.get(rest.substring(0, rest.length() - "/download".length()));
            if (file == null) {
                send(exchange, 404, "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                send(exchange, 200, file);
            }
            return true;
        }
        return false;
    }

    /** The bytes of the multipart part named "file", or null. */
    private static byte[] filePart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] delimiter = ("\r\n--" + type.substring(at + "boundary=".length()).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        // The body starts with "--boundary" without the leading CRLF; prefixing one makes every
        // delimiter alike.
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int start = indexOf(all, delimiter, 0);
        while (start >= 0) {
            int headers = start + delimiter.length + 2;
            int next = indexOf(all, delimiter, headers);
            int end = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers);
            if (next < 0 || end < 0 || end > next) {
                return null;
            }
            String head = new String(all, headers, end - headers, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                return Arrays.copyOfRange(all, end + 4, next);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
