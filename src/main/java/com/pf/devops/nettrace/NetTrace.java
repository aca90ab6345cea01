package com.pf.devops.nettrace;

/**
 * Switch for the network trace that DevopsNetEventListener records.
 */
public class NetTrace {

    public static final NetTrace INSTANCE = new NetTrace();

    private volatile boolean enabled;

    private NetTrace() {
    }

    public void init(boolean enable) {
        enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
