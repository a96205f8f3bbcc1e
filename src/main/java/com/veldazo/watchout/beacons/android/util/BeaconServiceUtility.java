/*
 * Switches between foreground and background beacon scanning. onStart stops the background scan,
 * then binds the consumer to the BeaconManager; onStop unbinds it, then restarts the background
 * scan. Callers pair the two calls with the same manager and consumer.
 */
package com.veldazo.watchout.beacons.android.util;

import com.google.inject.Inject;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;

public class BeaconServiceUtility {

    BeaconDetectorServiceStarter serviceStarter;

    @Inject
    public BeaconServiceUtility(BeaconDetectorServiceStarter serviceStarter) {
        this.serviceStarter = serviceStarter;
    }

    public void onStart(BeaconManager beaconManager, BeaconConsumer beaconConsumer) {
        stopBackgroundScan();
        beaconManager.bind(beaconConsumer);
    }

    public void onStop(BeaconManager beaconManager, BeaconConsumer beaconConsumer) {
        beaconManager.unbind(beaconConsumer);
        startBackgroundScan();
    }


    private void stopBackgroundScan() {
        serviceStarter.stopBackgroundScan();
    }

    private void startBackgroundScan() {
        serviceStarter.startBackgroundScan();
    }
}
