/*
 * Callback that receives the UUID string of a newly detected beacon.
 */
package com.veldazo.watchout.beacons.android.util;

public interface BeaconsMonitorListener {
    void onBeaconDetected(String beaconId);
}
