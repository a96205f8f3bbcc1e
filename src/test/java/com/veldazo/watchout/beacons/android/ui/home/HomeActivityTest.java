/*
 * Exercises HomeActivity through Robolectric with the bundled configuration stored. It covers the
 * title video revealing the toolbar buttons, and navigation through updateFragment, the back key
 * and the close buttons. It also covers the Bluetooth dialogs on resume, foreground beacon
 * warnings under the vibrate and activate preferences, and the background service starting on
 * leaving and stopping on return. Fragments are found by the tag "tag", and shown idles the main
 * looper first so pending transactions are committed.
 */
package com.veldazo.watchout.beacons.android.ui.home;

import android.app.AlertDialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldazo.watchout.beacons.R;
import com.veldazo.watchout.beacons.android.ui.imprint.ImprintFragment;
import com.veldazo.watchout.beacons.android.ui.more.MoreFragment;
import com.veldazo.watchout.beacons.android.ui.settings.SettingsFragment;
import com.veldazo.watchout.beacons.android.ui.terms.TermsFragment;
import com.veldazo.watchout.beacons.android.ui.watchout.WatchoutFragment;
import com.veldazo.watchout.beacons.android.util.BeaconDetectorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.veldazo.watchout.beacons.AppTestSupport.*;
import static com.veldazo.watchout.beacons.android.util.Constants.ACTIVATE_KEY;
import static com.veldazo.watchout.beacons.android.util.Constants.VIBRATE_KEY;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        installedBefore();
    }

    private void launch() {
        // setup runs create, start, postCreate, resume and visible, so onResume's Bluetooth check
        // and loading have already begun when tests look at the screen.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    private Fragment shown() {
        // Fragment transactions are committed later on the main looper, so a lookup without idling
        // could still find the previous fragment.
        ShadowLooper.idleMainLooper();
        return home.getSupportFragmentManager().findFragmentByTag("tag");
    }

    /** How long the last vibration was to last, 0 if none. */
    private long vibrated() {
        // Robolectric's Vibrator shadow records the duration of the last vibrate call, which is
        // what the warnings are checked against.
        return shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void homeShowsItsButtonsAfterTheTitleVideoAndOpensMoreAndSettings() {
        launch();
        View imprint = home.findViewById(R.id.action_imprint);
        View settings = home.findViewById(R.id.action_settings);
        // The buttons stay invisible until the title video is prepared.
        assertEquals(View.INVISIBLE, imprint.getVisibility());

        // Robolectric plays no video, so the prepared listener is called directly; then 4 s of
        // looper time runs the delayed work that shows the buttons.
        shadowOf((android.widget.VideoView) home.findViewById(R.id.videoview)).getOnPreparedListener().onPrepared(null);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        for (int id : new int[]{R.id.action_imprint, R.id.action_settings, R.id.logo, R.id.watchout_image}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }

        // The imprint button opens MoreFragment, not ImprintFragment, and back returns to
        // HomeFragment.
        imprint.performClick();
        assertTrue(shown() instanceof MoreFragment);
        home.onBackPressed();
        assertTrue(shown() instanceof HomeFragment);
        settings.performClick();
        assertTrue(shown() instanceof SettingsFragment);
    }

    @Test
    public void screensOpenThroughUpdateFragmentShowTheirContentAndCloseToHome() throws Exception {
        launch();
        home.updateFragment(new MoreFragment());
        assertTrue(shown() instanceof MoreFragment);
        assertEquals("file:///android_asset/More.html", loadedPage());
        home.findViewById(R.id.action_close).performClick();
        assertTrue(shown() instanceof HomeFragment);

        home.updateFragment(new ImprintFragment());
        assertTrue(shown() instanceof ImprintFragment);
        assertEquals("file:///android_asset/Imprint.html", loadedPage());
        home.onBackPressed();
        assertTrue(shown() instanceof HomeFragment);

        home.updateFragment(new TermsFragment());
        assertTrue(shown() instanceof TermsFragment);
        assertEquals(home.getString(R.string.terms_content), ((TextView) home.findViewById(R.id.terms_content)).getText().toString());
        home.findViewById(R.id.action_close).performClick();

        home.updateFragment(new WatchoutFragment());
        assertTrue(shown() instanceof WatchoutFragment);
        assertEquals(home.getString(R.string.watchout), ((TextView) home.findViewById(R.id.watchout_title)).getText().toString());
        home.onBackPressed();
        assertTrue(shown() instanceof HomeFragment);
    }

    private String loadedPage() throws Exception {
        // The page is the first child of content_frame; opening the asset named by the URL proves
        // the file is packaged, and close releases the stream.
        String url = shadowOf((android.webkit.WebView) ((ViewGroup) home.findViewById(R.id.content_frame)).getChildAt(0)).getLastLoadedUrl();
        app().getAssets().open(url.substring("file:///android_asset/".length())).close();
        return url;
    }

    @Test
    public void resumingChecksBluetooth() {
        // LE is switched off before launch, so the first resume shows the not-supported dialog.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        launch();
        AlertDialog noLe = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(noLe.isShowing());
        assertEquals(home.getString(R.string.bluetooth_le_not_enabled_title), shadowOf(noLe).getTitle().toString());

        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        // pause and resume run verifyBluetooth again; displayBluetoothDialog dismisses the first
        // dialog before showing the not-enabled one, which is why noLe is no longer showing.
        controller.pause().resume();
        AlertDialog off = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(noLe.isShowing());
        assertTrue(off.isShowing());
        assertEquals(home.getString(R.string.bluetooth_not_enabled_title), shadowOf(off).getTitle().toString());

        shadowOf(((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        controller.pause().resume();
        // With the adapter on, no new dialog appears, so checking the old one's isShowing is what
        // proves the dismissal.
        assertFalse(off.isShowing());
    }

    @Test
    public void aConfiguredBeaconInForegroundVibratesAndShowsTheWatchoutScreenOnce() {
        launch();
        enterMonitoredRegion(CROSSING);
        // 500 ms is the one warning's vibration; enterMonitoredRegion uses the app's own region,
        // which has no major or minor.
        assertEquals(500, vibrated());
        assertTrue(shown() instanceof WatchoutFragment);

        // On the watchout screen another beacon stacks no second one.
        enterRegion(CROSSING, 1, 2);
        // One back-stack entry means the watchout screen was pushed once.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void warningsRepeatOnlyForAnotherBeaconWithinTheIntervalAndFollowTheSwitches() {
        // Vibration is off before launch, so the first warning shows the screen while vibrated()
        // stays 0.
        preferences().edit().putBoolean(VIBRATE_KEY, false).commit();
        launch();
        enterRegion(CROSSING, 1, 1);
        assertTrue(shown() instanceof WatchoutFragment);
        assertEquals(0, vibrated());
        home.onBackPressed();

        // The same beacon, CROSSING 1/1, again within the interval does not warn.
        enterRegion(CROSSING, 1, 1);
        assertTrue(shown() instanceof HomeFragment);
        // A UUID outside the configuration never warns.
        enterRegion("00000000-1111-2222-3333-444444444444", 1, 1);
        assertTrue(shown() instanceof HomeFragment);
        preferences().edit().putBoolean(ACTIVATE_KEY, false).commit();
        // A new minor would warn, but the activate switch is off.
        enterRegion(CROSSING, 1, 2);
        assertTrue(shown() instanceof HomeFragment);

        preferences().edit().putBoolean(ACTIVATE_KEY, true).commit();
        // With activate back on, a beacon with another major warns again, so the repeat check
        // tells beacons apart by major and minor as well as UUID.
        enterRegion(CROSSING, 2, 1);
        assertTrue(shown() instanceof WatchoutFragment);
    }

    @Test
    public void leavingStartsTheBackgroundServiceAndComingBackStopsIt() {
        launch();
        // Without draining this entry, the stop read after restart would return this older one.
        shadowOf(app()).getNextStoppedService(); // the first start's

        // Leaving the screen through onStop starts BeaconDetectorService.
        controller.pause().stop();
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(BeaconDetectorService.class.getName(), started.getComponent().getClassName());

        // Coming back through restart and resume stops the service again.
        controller.restart().resume();
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertEquals(BeaconDetectorService.class.getName(), stopped.getComponent().getClassName());
    }
}
