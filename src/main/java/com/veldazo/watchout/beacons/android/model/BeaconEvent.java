/*
 * Links an action identifier to the trigger that fires it and the action it runs; BeaconsList
 * finds events by their trigger's UUID.
 */
package com.veldazo.watchout.beacons.android.model;

public class BeaconEvent {
    private String actionID;
    private BeaconTrigger beaconTrigger;
    private BeaconAction beaconAction;

    public String getActionID() {
        return actionID;
    }

    public BeaconTrigger getBeaconTrigger() {
        return beaconTrigger;
    }

    public BeaconAction getBeaconAction() {
        return beaconAction;
    }
}
