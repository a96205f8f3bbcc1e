/*
 * Drives HomeActivity's configuration loading end to end against the locally started config
 * server. Each test starts from installedBefore and optionally serves a JSON at a chosen version
 * over http, https or both. It then launches home, waits for the BeaconsList to be replaced, and
 * checks which UUIDs are loaded and monitored and what the stored and backup files hold. tearDown
 * stops every server so ports 80 and 443 are free for the next test.
 */
package com.veldazo.watchout.beacons.android.ui.base;

import com.veldazo.watchout.beacons.android.model.BeaconEvent;
import com.veldazo.watchout.beacons.android.model.BeaconsList;
import com.veldazo.watchout.beacons.android.ui.home.HomeActivity;
import com.veldazo.watchout.beacons.android.util.json.DownloadManager;

import org.altbeacon.beacon.Region;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import roboguice.RoboGuice;

import static com.veldazo.watchout.beacons.AppTestSupport.*;
import static com.veldazo.watchout.beacons.android.util.Constants.INTERNAL_PATH_JSON;
import static com.veldazo.watchout.beacons.android.util.json.JSONBackupManager.BACKUP_PATH_ROOT;
import static org.junit.Assert.*;

/**
 * The configuration as HomeActivity loads it: bundled copy, update check, download or local file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPresenterImplTest {

    private static final String SERVER_UUID = "0e5f2d1c-7a3b-4c8d-9e6f-1a2b3c4d5e6f";
    /**
     * The single %s is configurationVersion: the tests use "1" as the bundled file's version and
     * "2" as a different one. Either way the served file has one event, for SERVER_UUID.
     */
    private static final String SERVER_JSON = "{\"configurationVersion\": \"%s\", \"beaconEvents\": [{\"actionID\": \"watchout\","
            + " \"beaconTrigger\": {\"beaconUUID\": \"" + SERVER_UUID + "\"},"
            + " \"beaconAction\": {\"parameters\": [{\"paramName\": \"interval\", \"paramValue\": \"10\"}]}}]}";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        installedBefore();
    }

    @After
    public void tearDown() throws Exception {
        stopServers();
    }

    /**
     * Launches home and waits until the loading that onResume starts hands a new list on; it must
     * hold the events of the given UUIDs, and each is monitored.
     */
    private void launchAndExpect(String... uuids) throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create();
        BeaconsList list = RoboGuice.getInjector(app()).getInstance(BeaconsList.class);
        // Keeping this reference lets idleUntil compare by identity and wait for a new list
        // object, not for changed contents.
        ArrayList<BeaconEvent> loadedOnCreate = list.getBeacons();
        home.start().resume().visible();
        idleUntil(() -> list.getBeacons() != loadedOnCreate);
        Set<String> loaded = new HashSet<>();
        for (BeaconEvent event : list.getBeacons()) loaded.add(event.getBeaconTrigger().getBeaconUUID());
        assertEquals(new HashSet<>(Arrays.asList(uuids)), loaded);
        Set<String> monitored = new HashSet<>();
        for (Region region : beaconManager().getMonitoredRegions()) monitored.add(region.getId1().toString());
        // Only inclusion is required, so extra monitored regions do not fail the test.
        assertTrue(monitored.containsAll(loaded));
    }

    @Test
    public void firstLaunchStoresTheBundledConfigurationAndMonitorsItWhenTheCheckServerIsUnreachable() throws Exception {
        // freshInstall removes the file installedBefore stored and no server runs, so the check
        // fails and the bundled copy is what ends up stored.
        freshInstall();
        launchAndExpect(CROSSING, GATE);
        assertArrayEquals(bundled(), Files.readAllBytes(new File(INTERNAL_PATH_JSON).toPath()));
    }

    @Test
    public void anotherServerVersionIsBackedUpThenDownloaded() throws Exception {
        File www = serverFolder(temp.newFolder(), String.format(SERVER_JSON, "2"));
        // "" serves both schemes; aFailedDownloadRestoresTheBackup shows that the version check
        // goes over http and the download over https.
        startServer(www, "");
        launchAndExpect(SERVER_UUID);
        assertArrayEquals(bundled(), Files.readAllBytes(new File(BACKUP_PATH_ROOT, "beacons.json").toPath()));
        assertEquals(String.format(SERVER_JSON, "2"), new String(Files.readAllBytes(new File(INTERNAL_PATH_JSON).toPath()), "UTF-8"));
    }

    @Test
    public void theSameVersionKeepsTheLocalFile() throws Exception {
        startServer(serverFolder(temp.newFolder(), String.format(SERVER_JSON, "1")), "http");
        launchAndExpect(CROSSING, GATE);
        // No backup file means the download path, which backs up first, was never taken.
        assertFalse(new File(BACKUP_PATH_ROOT, "beacons.json").exists());
    }

    @Test
    public void aFailedDownloadRestoresTheBackup() throws Exception {
        startServer(serverFolder(temp.newFolder(), String.format(SERVER_JSON, "2")), "http");
        // The https folder is empty, so the check over http sees version "2" but the download
        // finds no file, and the backup taken before it must be put back.
        startServer(temp.newFolder(), "https");
        launchAndExpect(CROSSING, GATE);
        assertArrayEquals(bundled(), Files.readAllBytes(new File(INTERNAL_PATH_JSON).toPath()));
    }

    @Test
    public void cancellingBeforeAnyUpdateCheckDoesNothing() {
        // Passes as long as no exception escapes cancelJSONDownload while no request has been
        // made.
        RoboGuice.getInjector(app()).getInstance(DownloadManager.class).cancelJSONDownload();
    }
}
