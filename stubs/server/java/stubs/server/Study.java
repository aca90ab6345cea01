/*
 * Stand-in for the study (OSP) server (setting csSafeStudyBaseUrl, here http://127.0.0.1:18080/study/),
 * answered from stubs/server/data/study.json (or the file named by the system property study.seed):
 * - POST /study/rest/dept/hierarchyQuery {"ParamRoot":{…},"EnvRoot":{}} answers {"DATA":[organisations]}:
 *   with F_MC (a search, PAGE from 1, 10 a page) the organisations whose name holds it; else the
 *   children of F_GSBM (the top ones when it is empty), with FL "PJ" all the project departments
 *   below it. FL, when given, keeps the organisations of that kind. F_MX is "1" for one without
 *   children, F_JS its depth from 1.
 * - POST /study/rest/dict/queryDict {DCT_ID, ORDER, filterDCTCond, IS_PAGING, PAGING_START,
 *   PAGING_SHOWNUM} answers {ALLCOUNT, ALLPAGE, COUNT, DATA} with the dictionary's rows.
 * - POST /study/rest/dict/queryDict2 {"ParamRoot":{DCT_ID, IS_LEVEL, FKEY_DATASET_LOAD,
 *   filterDCTCond}} answers {DCT_BMCOLID, DCT_MCCOLID, DCT_JSCOLID, DCT_MXCOLID, DATA}; IS_LEVEL "1"
 *   gives one level: the top one, or the children of the code FKEY_DATASET_LOAD.
 * filterDCTCond is COLUMN='value' conditions joined by "and"; ORDER a column, optionally "desc".
 * An unknown dictionary answers code "1".
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Study {

    private static final String BASE = "/study/rest/";

    private static final int PAGE_SIZE = 10;

    private static final Pattern CONDITION = Pattern.compile("(\\w+)\\s*=\\s*'((?:[^']|'')*)'");

    private Study() {
    }

    /** Answers the study requests; false when path and method are none of them. */
    static boolean handle(HttpExchange exchange, String method, String path) throws IOException, JSONException {
        if (!"POST".equals(method) || !path.startsWith(BASE)) {
            return false;
        }
        String name = path.substring(BASE.length());
        if (!name.equals("dept/hierarchyQuery") && !name.equals("dict/queryDict") && !name.equals("dict/queryDict2")) {
            return false;
        }
        JSONObject body = new JSONObject(LocalServer.body(exchange));
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("study.seed", "stubs/server/data/study.json"))), StandardCharsets.UTF_8));
        JSONObject reply;
        if (name.equals("dept/hierarchyQuery")) {
            reply = hierarchy(seed.getJSONArray("organizations"), body.getJSONObject("ParamRoot"));
        } else {
            JSONObject param = name.equals("dict/queryDict") ? body : body.getJSONObject("ParamRoot");
            JSONObject dict = seed.getJSONObject("dicts").optJSONObject(param.optString("DCT_ID"));
            if (dict == null) {
                reply = new JSONObject().put("code", "1").put("msg", "no such dictionary: " + param.optString("DCT_ID"));
            } else if (name.equals("dict/queryDict")) {
                reply = queryDict(dict, param);
            } else {
                reply = queryDict2(dict, param);
            }
        }
        LocalServer.json(exchange, reply);
        return true;
    }

    private static JSONObject hierarchy(JSONArray all, JSONObject param) throws JSONException {
        String kind = param.optString("FL");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject org = all.getJSONObject(i);
            boolean match;
            if (param.has("F_MC")) {
                match = org.getString("F_MC").contains(param.getString("F_MC"));
            } else if ("PJ".equals(kind)) {
                match = isBelow(all, org, param.optString("F_GSBM"));
            } else {
                match = org.getString("F_GBZPBM").equals(param.optString("F_GSBM"));
            }
            if (match && (kind.isEmpty() || kind.equals(org.getString("FL")))) {
                found.add(org);
            }
        }
        int count = found.size();
        if (param.has("F_MC")) {
            int from = Math.min(count, (Math.max(param.optInt("PAGE", 1), 1) - 1) * PAGE_SIZE);
            found = found.subList(from, Math.min(count, from + PAGE_SIZE));
        }
        JSONArray data = new JSONArray();
        for (JSONObject org : found) {
            data.put(new JSONObject(org.toString())
                    .put("F_MX", hasChildren(all, org.getString("F_GSBM")) ? "0" : "1")
                    .put("F_JS", String.valueOf(depth(all, org))));
        }
        return new JSONObject().put("ALLCOUNT", count).put("DATA", data);
    }

    private static boolean isBelow(JSONArray all, JSONObject org, String code) throws JSONException {
        for (JSONObject up = parent(all, org); up != null; up = parent(all, up)) {
            if (up.getString("F_GSBM").equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static int depth(JSONArray all, JSONObject org) throws JSONException {
        int depth = 1;
        for (JSONObject up = parent(all, org); up != null; up = parent(all, up)) {
            depth++;
        }
        return depth;
    }

    private static JSONObject parent(JSONArray all, JSONObject org) throws JSONException {
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("F_GSBM").equals(org.getString("F_GBZPBM"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean hasChildren(JSONArray all, String code) throws JSONException {
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("F_GBZPBM").equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject queryDict(JSONObject dict, JSONObject param) throws JSONException {
        List<JSONObject> rows = filter(dict.getJSONArray("rows"), param.optString("filterDCTCond"));
        String[] order = param.optString("ORDER").trim().split("\\s+");
        if (!order[0].isEmpty()) {
            Comparator<JSONObject> byColumn = Comparator.comparing(row -> row.optString(order[0]));
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("desc") ? byColumn.reversed() : byColumn);
        }
        int count = rows.size();
        int pages = 1;
        if ("1".equals(param.optString("IS_PAGING"))) {
            int size = Math.max(1, parse(param.optString("PAGING_SHOWNUM"), PAGE_SIZE));
            int from = Math.min(count, (Math.max(parse(param.optString("PAGING_START"), 1), 1) - 1) * size);
            pages = (count + size - 1) / size;
            rows = rows.subList(from, Math.min(count, from + size));
        }
        return new JSONObject().put("ALLCOUNT", count).put("ALLPAGE", pages).put("COUNT", rows.size())
                .put("DATA", new JSONArray(rows));
    }

    private static JSONObject queryDict2(JSONObject dict, JSONObject param) throws JSONException {
        String codeColumn = dict.getString("DCT_BMCOLID");
        String levelColumn = dict.getString("DCT_JSCOLID");
        List<JSONObject> rows = filter(dict.getJSONArray("rows"), param.optString("filterDCTCond"));
        if ("1".equals(param.optString("IS_LEVEL"))) {
            String parentCode = param.optString("FKEY_DATASET_LOAD");
            JSONObject parent = null;
            for (JSONObject row : rows) {
                if (row.optString(codeColumn).equals(parentCode)) {
                    parent = row;
                }
            }
            int level = parent == null ? 1 : parse(parent.optString(levelColumn), 0) + 1;
            List<JSONObject> kept = new ArrayList<>();
            for (JSONObject row : rows) {
                if (parse(row.optString(levelColumn), 0) == level && row.optString(codeColumn).startsWith(parent == null ? "" : parentCode)) {
                    kept.add(row);
                }
            }
            rows = kept;
        }
        return new JSONObject().put("DCT_BMCOLID", codeColumn).put("DCT_MCCOLID", dict.getString("DCT_MCCOLID"))
                .put("DCT_JSCOLID", levelColumn).put("DCT_MXCOLID", dict.getString("DCT_MXCOLID"))
                .put("DATA", new JSONArray(rows));
    }

    private static List<JSONObject> filter(JSONArray all, String condition) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            Matcher m = CONDITION.matcher(condition);
            boolean keep = true;
            while (keep && m.find()) {
                keep = row.optString(m.group(1)).equals(m.group(2).replace("''", "'"));
            }
            if (keep) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
