/*
 * Tells a listener when a known beacon region is entered. monitorBeacons installs a notifier,
 * fills the shared BeaconsList from the stored JSON if it is empty, then starts one region per
 * beacon event. An entry fires only if the activate setting is on, the UUID is listed, and the
 * beacon key differs from the one last stored in preferences or its delay has passed. Each firing
 * stores the key and time.
 */
package com.veldazo.watchout.beacons.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import com.google.inject.Inject;
import com.veldazo.watchout.beacons.android.model.BeaconEvent;
import com.veldazo.watchout.beacons.android.model.BeaconRepository;
import com.veldazo.watchout.beacons.android.model.BeaconsList;
import com.veldazo.watchout.beacons.android.ui.base.BasePresenterImpl;

import java.util.Date;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;

import static com.veldazo.watchout.beacons.android.util.Constants.ACTIVATE_KEY;
import static com.veldazo.watchout.beacons.android.util.Constants.INTERNAL_PATH_JSON;
import static com.veldazo.watchout.beacons.android.util.Constants.LAST_BEACON_ID_KEY;
import static com.veldazo.watchout.beacons.android.util.Constants.LAST_BEACON_TIMESTAMP_KEY;

public class BeaconsMonitorManager {
    private BeaconsList beaconsList;
    private SharedPreferences preferences;
    private BeaconRepositoryParser beaconRepositoryParser;

    @Inject
    public BeaconsMonitorManager(BeaconsList beaconsList, SharedPreferences preferences, BeaconRepositoryParser beaconRepositoryParser) {
        this.beaconsList = beaconsList;
        this.preferences = preferences;
        this.beaconRepositoryParser = beaconRepositoryParser;
    }

    public void monitorBeacons(BeaconManager beaconManager, final BeaconsMonitorListener listener, Context context){
        // Installed before any region is started below, so every entry the library reports reaches
        // this notifier.
        beaconManager.setMonitorNotifier(new MonitorNotifier() {
            @Override
            public void didEnterRegion(Region region) {
                Log.w(BasePresenterImpl.class.getSimpleName(), "didEnterRegion_region.getId: "+ region.getIdentifier(0).toString());
                // Read on each entry, so switching activation off in settings takes effect without
                // restarting monitoring.
                final boolean isActive = preferences.getBoolean(ACTIVATE_KEY, true);
                if (isActive) {
                    String beaconId = region.getIdentifier(0).toString();
                    // The monitored regions carry no major or minor: those read as "null".
                    String major = String.valueOf(region.getIdentifier(1));
                    String minor = String.valueOf(region.getIdentifier(2));

                    if (beaconsList.containsId(beaconId)) {
                        final String lastBeaconId = preferences.getString(LAST_BEACON_ID_KEY, null);

                        // A missing timestamp reads as 0, so the gap becomes the whole current
                        // time in milliseconds and counts as elapsed.
                        final long lastDateInMillis = preferences.getLong(LAST_BEACON_TIMESTAMP_KEY, 0);
                        final long nowInMillis = new Date().getTime();
                        // The delay is in seconds and comes from the first parameter of this
                        // beacon's action as decimal text. A non-numeric value throws
                        // NumberFormatException, and an empty parameter list fails on get(0).
                        final int deltaTimeValue = Integer.parseInt(beaconsList.getBeaconEvent(beaconId).getBeaconAction().getParameters().get(0).getParamValue());

                        // Example: a delay of "30" gives 30000 ms. With the last firing at
                        // 1,000,000 ms and now at 1,020,000 ms, the gap of 20000 is not above
                        // 30000, so hasElapsed is false.
                        boolean hasElapsed = nowInMillis - lastDateInMillis > (deltaTimeValue * 1000);

                        // In that example the same key is suppressed, while a different UUID fires
                        // at once.
                        if (lastBeaconId == null || !lastBeaconId.equals(beaconId+major+minor) || hasElapsed) {
                            listener.onBeaconDetected(beaconId);
                            System.out.println("Toast.makeText - major: " + major);
                            // Both the time and the key are stored so that the next entry is
                            // measured against this firing.
                            preferences.edit().putLong(LAST_BEACON_TIMESTAMP_KEY, nowInMillis).commit();
                            preferences.edit().putString(LAST_BEACON_ID_KEY, beaconId+major+minor).commit();
                        }
                    }
                }
            }
            @Override
            public void didExitRegion(Region region) {
                // Exits and state changes are only logged and do not touch the stored key or time.
                Log.d(BeaconsMonitorManager.class.getSimpleName(), "I no longer see a beacon named "+region.getUniqueId());
            }
            @Override
            public void didDetermineStateForRegion(int state, Region region) {
                Log.d(BeaconsMonitorManager.class.getSimpleName(), "I have just switched from seeing/not seeing beacons: ");
            }
        });

        try {
            // The file is read only when no list is loaded yet; a list that is already set is
            // monitored as it is.
            if (beaconsList.getBeacons() == null) {
                BeaconRepository beaconsRepo = beaconRepositoryParser.buildBeaconsRepository(INTERNAL_PATH_JSON);
                // Nothing stored yet: the list loaded later comes back through onBeaconsListCreated.
                if (beaconsRepo == null) return;
                beaconsList.setBeacons(beaconsRepo.getBeaconEvents());
            }
            // A RemoteException from any region ends the loop, so the events after it are not
            // monitored.
            for (BeaconEvent beaconEvent: beaconsList.getBeacons()) {
                Log.d(BeaconsMonitorManager.class.getSimpleName(),"myMonitoringUniqueId -  UUID: "+beaconEvent.getBeaconTrigger().getBeaconUUID()
                        +"; MajorValue: "+beaconEvent.getBeaconTrigger().getMajorValue()+
                        "; MinorValue: "+beaconEvent.getBeaconTrigger().getMinorValue()+"; Alias: "+beaconEvent.getBeaconTrigger().getIdentifier());
                // Null major and minor match any value, so each region covers every beacon with
                // that UUID.
                beaconManager.startMonitoringBeaconsInRegion(new Region("myMonitoringUniqueId-"+beaconEvent.getBeaconTrigger().getBeaconUUID(), Identifier.parse(beaconEvent.getBeaconTrigger().getBeaconUUID()), null, null));
            }
        } catch (RemoteException e) {
            Log.e(BeaconsMonitorManager.class.getSimpleName(), "Error when setting beacons: " + e);
        }
    }
}
