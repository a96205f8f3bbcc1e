/*
 * A single name and value pair attached to a beacon action, read-only through getters.
 */
package com.veldazo.watchout.beacons.android.model;

public class BeaconParameter {
    private String paramName;
    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }
}
