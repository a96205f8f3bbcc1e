/*
 * Starts the background beacon scan on every broadcast it receives, using a
 * BeaconDetectorServiceStarter built from the receiving context.
 */
package com.veldazo.watchout.beacons.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    BeaconDetectorServiceStarter serviceStarter;

    @Override
    public void onReceive(Context context, Intent intent) {
        BeaconDetectorServiceStarter starter = new BeaconDetectorServiceStarter(context);
        starter.startBackgroundScan();
    }

}
