/*
 * Holds the auto-start-on-enter and auto-stop-on-exit flags and the geofence boundary radius given
 * to the manager.
 */
package com.elravia.sdk.lannenex.classes.geofence;

public class LannenexSettings {
    public boolean autoStartWhenEnter;
    public boolean autoStopWhenExit;
    public Float boundaryRadius;

    /**
     * Defaults: both automatic actions switched on and a radius of 300.
     */
    public LannenexSettings() {
        this.autoStartWhenEnter = true;
        this.autoStopWhenExit = true;
        this.boundaryRadius = 300f;
    }

    public LannenexSettings(boolean autoStartWhenEnter, boolean autoStopWhenExit, Float boundaryRadius) {
        this.autoStartWhenEnter = autoStartWhenEnter;
        this.autoStopWhenExit = autoStopWhenExit;
        this.boundaryRadius = boundaryRadius;
    }
}
