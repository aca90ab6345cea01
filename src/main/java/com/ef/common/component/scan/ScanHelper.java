package com.ef.common.component.scan;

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
        handlers.put(type, handler);
    }

    public void registerScanPreHandler(ScanPreHandler preHandler) {
        preHandlers.add(preHandler);
    }
}
