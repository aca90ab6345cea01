/*
 * Stand-in for the web container library com.lb.webcore (in-house, not served by a registry):
 * the registry of native handlers that pages call by name. WebCoreBaseFragment exposes it to the
 * page as window.WebCoreBridge.callHandler(name, data, callbackId); the answer comes back through
 * window.onWebCoreBridgeResponse(callbackId, data).
 */
package com.lb.webcore.jsbridge.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Bridge {

    public static final Bridge INSTANCE = new Bridge();

    private final Map<String, BridgeHandler> handlers = new ConcurrentHashMap<>();

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public BridgeHandler getHandler(String name) {
        return name == null ? null : handlers.get(name);
    }
}
