/*
 * Holds an action identifier and its list of named parameters, exposed read-only through getters.
 */
package com.veldazo.watchout.beacons.android.model;

import java.util.ArrayList;

public class BeaconAction {
    private String actionID;

    private ArrayList<BeaconParameter> parameters;

    public String getActionID() {
        return actionID;
    }



    public ArrayList<BeaconParameter> getParameters() {
        return parameters;
    }
}
