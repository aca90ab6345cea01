/*
 * Stand-in for the devops SDK's crash report server (setting OSP_SERVER_URL, here
 * http://127.0.0.1:18080/devops). POST /devops/bugreport/crash/report takes a gzipped JSON crash
 * record (Content-Encoding: gzip), keeps it in memory and answers {"code":0,"data":{"id":n}}, n
 * counting from 1. A body that is not gzipped JSON, or that lacks the crash's sha1 or stack trace,
 * answers {"code":1,"msg":…} and is not kept.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class BugReport {

    private static final String REPORT = "/devops/bugreport/crash/report";

    private static final List<JSONObject> REPORTS = new ArrayList<>();

    private BugReport() {
    }

    /** The crash reports received so far, oldest first. */
    public static synchronized List<JSONObject> reports() {
        return new ArrayList<>(REPORTS);
    }

    /** Answers the crash report upload; false when path and method are not it. */
    static boolean handle(HttpExchange exchange, String method, String path) throws IOException, JSONException {
        if (!"POST".equals(method) || !REPORT.equals(path)) {
            return false;
        }
        JSONObject reply = new JSONObject();
        JSONObject crash = null;
        try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
            crash = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            reply.put("code", 1).put("msg", "not a gzipped JSON crash record: " + e.getMessage());
        }
        if (crash != null && (crash.optString("sha1").isEmpty() || crash.optString("stackTrace").isEmpty())) {
            reply.put("code", 1).put("msg", "crash record without sha1 or stackTrace");
        } else if (crash != null) {
            synchronized (BugReport.class) {
                REPORTS.add(crash);
                reply.put("code", 0).put("data", new JSONObject().put("id", REPORTS.size()));
            }
        }
        LocalServer.json(exchange, reply);
        return true;
    }
}
