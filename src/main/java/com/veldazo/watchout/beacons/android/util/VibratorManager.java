/*
 * Vibrates the device for 500 ms on request unless the vibrate setting is off. An absent setting
 * counts as on, which matches the settings screen's default.
 */
package com.veldazo.watchout.beacons.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.google.inject.Inject;

import static com.veldazo.watchout.beacons.android.util.Constants.VIBRATE_KEY;

public class VibratorManager {
    private Context context;
    private SharedPreferences preferences;

    @Inject
    public VibratorManager(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public void vibrate() {
        // Checked on each call, so a toggle in settings applies to the next vibration.
        boolean vibrationActive = preferences.getBoolean(VIBRATE_KEY, true);
        if (vibrationActive) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
        }
    }
}
