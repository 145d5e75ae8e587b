/*
 * Chainable options for LocationTracker, which reads the package-private fields directly. By
 * default it listens on GPS and network, not passive, for 60 seconds.
 */
package com.ly.lxdr.util;

/**
 * Which providers LocationTracker listens on and how long it waits for a fix.
 */
public class TrackerSettings {
    boolean useGPS = true;
    boolean useNetwork = true;
    boolean usePassive;
    /**
     * Milliseconds, used as the postDelayed delay of the timeout.
     */
    long timeout = 60 * 1000;

    public TrackerSettings setUseGPS(boolean useGPS) {
        this.useGPS = useGPS;
        return this;
    }

    public TrackerSettings setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public TrackerSettings setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }

    public TrackerSettings setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }
}
