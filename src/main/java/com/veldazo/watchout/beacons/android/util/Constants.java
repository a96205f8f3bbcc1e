/*
 * Shared keys and paths: the preference keys used by the settings screen, the monitor and the
 * vibrator, plus the local path of the beacon JSON, built from a root folder and a file name.
 */
package com.veldazo.watchout.beacons.android.util;

public class Constants {

    public static final String JSON_URL = "http://config-server.example/watchout/beacons.json";
    public static final String JSON_CONFIGURATION_VERSION = "configurationVersion";
    public static final String INTERNAL_PATH_ROOT = "/data/data/com.veldazo.watchout.beacons/files/";
    public static final String JSON_NAME = "beacons.json";
    public static final String INTERNAL_PATH_JSON = INTERNAL_PATH_ROOT+JSON_NAME;
    public static final String HOME_WATCH_OUT = "home watch out";
    public static final String ACTIVATE_KEY = "activate key";
    public static final String VIBRATE_KEY = "vibrate key";
    public static final String LAST_BEACON_ID_KEY = "last beacon id";
    public static final String LAST_BEACON_TIMESTAMP_KEY = "last beacon timestamp";
}
