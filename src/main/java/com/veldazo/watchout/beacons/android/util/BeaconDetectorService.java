/*
 * On creation the service takes the application-wide AltBeacon BeaconManager, registers a beacon
 * layout and binds to it. Once the scan service connects, it hands the manager to
 * BeaconsMonitorManager with itself as both consumer and detection listener. Each detection
 * vibrates through VibratorManager and launches HomeActivity with the HOME_WATCH_OUT extra set.
 * Destroying the service unbinds it.
 */
package com.veldazo.watchout.beacons.android.util;

import android.content.Intent;
import android.os.IBinder;

import com.google.inject.Inject;
import com.veldazo.watchout.beacons.android.ui.home.HomeActivity;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;

import roboguice.service.RoboService;

import static com.veldazo.watchout.beacons.android.util.Constants.HOME_WATCH_OUT;

/**
 * Monitors the configured beacons while the app is not in the foreground, and opens the watchout
 * screen when one is detected.
 */
public class BeaconDetectorService extends RoboService implements BeaconConsumer, BeaconsMonitorListener {

    @Inject
    BeaconsMonitorManager beaconsMonitorManager;

    @Inject
    VibratorManager vibratorManager;

    private BeaconManager beaconManager;

    @Override
    public void onCreate() {
        super.onCreate();
        beaconManager = BeaconManager.getInstanceForApplication(this);
        // The same iBeacon layout as BasePresenterImpl.bind, added before binding.
        beaconManager.getBeaconParsers().add(new BeaconParser().
                setBeaconLayout("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24"));
        beaconManager.bind(this);
    }

    @Override
    public void onBeaconServiceConnect() {
        // Runs only after the bind in onCreate has connected, so monitoring never starts on an
        // unconnected manager.
        beaconsMonitorManager.monitorBeacons(beaconManager, this, this);
    }

    @Override
    public void onBeaconDetected(String beaconId) {
        vibratorManager.vibrate();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra(HOME_WATCH_OUT, true);
        // A service has no task of its own, and Android needs NEW_TASK to start an activity from
        // one; BeaconDetectorServiceTest checks this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // Undoes the bind from onCreate, so stopping the service through the starter also releases
        // the scan service.
        beaconManager.unbind(this);
        super.onDestroy();
    }
}
