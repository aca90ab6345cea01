/*
 * Keeps one process-wide router for scanned codes: pre-handlers see each code in the order they
 * were registered and may consume it, and only then is the code parsed for its "type" and passed
 * to the handler registered under that type, or a toast is shown when none matches.
 */
package com.ef.common.component.scan;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes scanned codes: pre-handlers first, then the handler registered for the code's type.
 */
public class ScanHelper {

    private static final ScanHelper instance = new ScanHelper();

    private final Map<String, ScanHandler> handlers = new HashMap<>();

    private final List<ScanPreHandler> preHandlers = new ArrayList<>();

    public static ScanHelper getInstance() {
        return instance;
    }

    public void registerScanHandler(String type, ScanHandler handler) {
        // Registering a second handler for the same type replaces the first.
        handlers.put(type, handler);
    }

    public void registerScanPreHandler(ScanPreHandler preHandler) {
        preHandlers.add(preHandler);
    }

    /** A scanned code: JSON codes name their handler in "type". */
    public void handleScanResult(Context context, String result) {
        for (ScanPreHandler preHandler : preHandlers) {
            if (preHandler.preHandle(context, result)) {
                return;
            }
        }
        String type = null;
        try {
            // Text that is not a JSON object throws here, leaving type null so the code falls
            // through to the toast.
            type = new JSONObject(result).optString("type");
        } catch (Exception ignored) {
            // not one of the app's codes
        }
        ScanHandler handler = type == null ? null : handlers.get(type);
        if (handler != null) {
            handler.handleScanResult(context, type, result);
        } else {
            Toast.makeText(context, "无法识别的二维码", Toast.LENGTH_SHORT).show();
        }
    }
}
