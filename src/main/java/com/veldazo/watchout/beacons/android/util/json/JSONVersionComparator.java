/*
 * Decides whether the server JSON differs from the local copy by comparing their
 * JSON_CONFIGURATION_VERSION strings.
 */
package com.veldazo.watchout.beacons.android.util.json;

import com.google.gson.JsonObject;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import static com.veldazo.watchout.beacons.android.util.Constants.JSON_CONFIGURATION_VERSION;

@Singleton
public class JSONVersionComparator {

    @Inject
    public JSONVersionComparator() {

    }

    private String getVersion(JsonObject jsonObject) {
        return jsonObject.get(JSON_CONFIGURATION_VERSION).getAsString();
    }

    /**
     * Any difference counts as an update, even a lower server version or "1.0" against "1", and
     * equal strings return false.
     */
    public boolean isVersionUpdated(JsonObject localJSONObject, JsonObject serverJsonObject) {

        String serverVersion = getVersion(serverJsonObject);
        String localVersion = getVersion(localJSONObject);

        return !localVersion.equals(serverVersion);
    }
}
