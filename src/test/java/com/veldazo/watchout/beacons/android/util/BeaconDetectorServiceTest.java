/*
 * Creates BeaconDetectorService directly with the bundled configuration stored, then feeds it GATE
 * entries. With activate off nothing starts; with it on, HomeActivity is started with
 * HOME_WATCH_OUT and NEW_TASK. That Intent then drives HomeActivity twice: once as its launching
 * Intent, and once through newIntent after back returns to home. Both times the watchout fragment
 * must appear.
 */
package com.veldazo.watchout.beacons.android.util;

import android.content.Intent;

import com.veldazo.watchout.beacons.android.ui.home.HomeActivity;
import com.veldazo.watchout.beacons.android.ui.home.HomeFragment;
import com.veldazo.watchout.beacons.android.ui.watchout.WatchoutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static com.veldazo.watchout.beacons.AppTestSupport.*;
import static com.veldazo.watchout.beacons.android.util.Constants.ACTIVATE_KEY;
import static com.veldazo.watchout.beacons.android.util.Constants.HOME_WATCH_OUT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeaconDetectorServiceTest {

    @Test
    public void aDetectionInTheBackgroundOpensTheWatchoutScreen() throws Exception {
        installedBefore();
        // Only onCreate runs, which binds the service to AltBeacon; enterRegion below goes through
        // the monitoring notifier the app registered.
        Robolectric.buildService(BeaconDetectorService.class).create();

        preferences().edit().putBoolean(ACTIVATE_KEY, false).commit();
        enterRegion(GATE, 2, 1);
        // With activate off the detection is dropped, so no activity start is recorded.
        assertNull(shadowOf(app()).getNextStartedActivity());

        preferences().edit().putBoolean(ACTIVATE_KEY, true).commit();
        enterRegion(GATE, 2, 1);
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(HOME_WATCH_OUT, false));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Opened by it: onCreate shows the watchout screen.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, open).setup();
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("tag") instanceof WatchoutFragment);

        // Already on top with home showing: onNewIntent pushes it.
        home.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("tag") instanceof HomeFragment);
        // newIntent hands the Intent to the running activity as onNewIntent, without a second
        // onCreate.
        home.newIntent(open);
        ShadowLooper.idleMainLooper();
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("tag") instanceof WatchoutFragment);
    }
}
