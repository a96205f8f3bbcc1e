/*
 * Stores vibrate as false before HomeActivity starts, then opens SettingsFragment. It checks that
 * the activate and vibrate switches mirror the stored values, and that one click on each flips the
 * matching SharedPreferences entry.
 */
package com.veldazo.watchout.beacons.android.ui.settings;

import android.widget.Switch;

import com.veldazo.watchout.beacons.R;
import com.veldazo.watchout.beacons.android.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.veldazo.watchout.beacons.AppTestSupport.*;
import static com.veldazo.watchout.beacons.android.util.Constants.ACTIVATE_KEY;
import static com.veldazo.watchout.beacons.android.util.Constants.VIBRATE_KEY;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void switchesShowAndStoreTheSettingsThatTheReadersUse() throws Exception {
        installedBefore();
        preferences().edit().putBoolean(VIBRATE_KEY, false).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.updateFragment(new SettingsFragment());
        ShadowLooper.idleMainLooper();

        Switch activate = home.findViewById(R.id.activate);
        Switch vibrate = home.findViewById(R.id.vibrate);
        // Activate was never written, so a checked switch means the fragment reads a missing value
        // as true.
        assertTrue(activate.isChecked());
        assertFalse(vibrate.isChecked());

        activate.performClick();
        vibrate.performClick();
        // Each getBoolean default is the opposite of the expected value, so an entry the click
        // failed to write would fail the assert.
        assertFalse(preferences().getBoolean(ACTIVATE_KEY, true));
        assertTrue(preferences().getBoolean(VIBRATE_KEY, false));
    }
}
