/*
 * Wraps the injected Context's startService and stopService with an explicit Intent for
 * BeaconDetectorService; a second start reaches the running service instead of creating another,
 * and one stop ends it.
 */
package com.veldazo.watchout.beacons.android.util;

import android.content.Context;
import android.content.Intent;

import com.google.inject.Inject;

/**
 * Starts and stops the background scan service.
 */
public class BeaconDetectorServiceStarter {

    private Context context;

    @Inject
    public BeaconDetectorServiceStarter(Context context) {
        this.context = context;
    }

    public void startBackgroundScan() {
        context.startService(new Intent(context, BeaconDetectorService.class));
    }

    public void stopBackgroundScan() {
        context.stopService(new Intent(context, BeaconDetectorService.class));
    }
}
