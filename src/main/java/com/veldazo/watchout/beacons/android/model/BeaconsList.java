package com.veldazo.watchout.beacons.android.model;

import com.google.inject.Singleton;

import java.util.ArrayList;

/**
 * One shared instance, so the list set after loading is the one every injected user sees.
 */
@Singleton
public class BeaconsList {
    private static final String TAG = BeaconsList.class.getSimpleName();

    private ArrayList<BeaconEvent> beacons;

    public ArrayList<BeaconEvent> getBeacons() {
        return beacons;
    }

    public void setBeacons(ArrayList<BeaconEvent> beacons){
        this.beacons = beacons;
    }

    /**
     * @param beaconId
     * @return true if the given beaconId is equal (ignoring case) to the UUID of a beacon in the list
     */
    public boolean containsId(String beaconId) {
        return getBeaconEvent(beaconId) != null;
    }

    /**
     * @param beaconId
     * @return the first event whose beacon UUID equals the given beaconId (ignoring case), or null if none does
     */
    public BeaconEvent getBeaconEvent(String beaconId) {
        if(beacons != null) {
            for(BeaconEvent event: beacons) {
                // Throws if an event has no trigger or no UUID. A null beaconId never matches.
                if(event.getBeaconTrigger().getBeaconUUID().equalsIgnoreCase(beaconId)) {
                    return event;
                }
            }
        }
        return null;
    }
}
