/*
 * Holds a configuration version string and the beacon events; DownloadPresenterImpl copies the
 * event list into the shared BeaconsList.
 */
package com.veldazo.watchout.beacons.android.model;

import java.util.ArrayList;

public class BeaconRepository {
    private String configurationVersion;
    private ArrayList<BeaconEvent> beaconEvents;

    public ArrayList<BeaconEvent> getBeaconEvents() {
        return beaconEvents;
    }

    public String getConfigurationVersion() {
        return configurationVersion;
    }
}
