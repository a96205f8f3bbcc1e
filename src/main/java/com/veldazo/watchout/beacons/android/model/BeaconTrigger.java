/*
 * Describes which beacon fires an event: its UUID, an identifier, major and minor values and a
 * minimum and maximum proximity, all kept as strings. Only the UUID has a setter, and BeaconsList
 * compares it ignoring case.
 */
package com.veldazo.watchout.beacons.android.model;

public class BeaconTrigger {
    private String beaconUUID;
    private String identifier;
    private String minProximity;
    private String maxProximity;
    private String majorValue;
    private String minorValue;

    public String getBeaconUUID() {
        return beaconUUID;
    }

    public void setBeaconUUID(String beaconUUID) {
        this.beaconUUID = beaconUUID;
    }

    public String getMajorValue() {
        return majorValue;
    }

    public String getMinorValue() {
        return minorValue;
    }

    public String getMinProximity() {
        return minProximity;
    }

    public String getMaxProximity() {
        return maxProximity;
    }

    public String getIdentifier() {
        return identifier;
    }
}
