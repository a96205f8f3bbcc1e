/*
 * Static helpers that every Robolectric test uses to put the app into a known state and drive it.
 * freshInstall and installedBefore clear the data and backup folders and AltBeacon's singletons,
 * and the second also stores the bundled beacons.json. enterRegion and enterMonitoredRegion push
 * entries through the monitoring notifier the app registered, then run the main looper. idleUntil
 * waits for background work. startServer launches ConfigServer.java as a separate Java process,
 * and tests must call stopServers afterwards because the processes are kept in a static list.
 */
package com.veldazo.watchout.beacons;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.veldazo.watchout.beacons.android.util.json.FileUtils;
import com.veldazo.watchout.beacons.android.util.json.JSONBackupManager;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.service.MonitoringStatus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import roboguice.RoboGuice;

import static com.veldazo.watchout.beacons.android.util.Constants.INTERNAL_PATH_JSON;
import static com.veldazo.watchout.beacons.android.util.Constants.INTERNAL_PATH_ROOT;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a device state to start from, the app's data folder, region entries and
 * the configuration server stand-in.
 */
public final class AppTestSupport {

    /** The UUIDs of the two events in the bundled beacons.json. */
    public static final String CROSSING = "6a1f3e2c-8b4d-4c9a-9e51-0d7b2c4f8a10";
    public static final String GATE = "b3d95c07-41e2-4f6a-8c3b-7e2a9f1d5c64";

    /**
     * Shared across all tests in the JVM; only stopServers empties it, and a server left running
     * keeps its port taken for the next test.
     */
    private static final List<Process> servers = new ArrayList<>();

    private AppTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A freshly installed app on a device with Bluetooth LE: no stored configuration, and AltBeacon
     * as a new process has it (its singletons otherwise outlive each test's Application).
     */
    public static void freshInstall() throws Exception {
        FileUtils.clearDir(new File(INTERNAL_PATH_ROOT));
        FileUtils.clearDir(new File(JSONBackupManager.BACKUP_PATH_ROOT));
        // Nulling each sInstance makes the next getInstanceForApplication build a new manager for
        // the current Application, with no regions or notifier left from earlier tests.
        for (Class<?> singleton : new Class<?>[]{BeaconManager.class, MonitoringStatus.class}) {
            Field instance = singleton.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Without this feature the app shows the Bluetooth LE dialog on resume, which
        // resumingChecksBluetooth relies on by switching it off.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    /** An app that has run before: the bundled configuration is stored. */
    public static void installedBefore() throws Exception {
        freshInstall();
        new File(INTERNAL_PATH_ROOT).mkdirs();
        // The stored file is byte-for-byte the asset, which tests compare with assertArrayEquals
        // after loading.
        Files.write(new File(INTERNAL_PATH_JSON).toPath(), bundled());
    }

    public static byte[] bundled() throws IOException {
        try (InputStream in = app().getAssets().open("beacons.json")) {
            return in.readAllBytes();
        }
    }

    public static SharedPreferences preferences() {
        return RoboGuice.getInjector(app()).getInstance(SharedPreferences.class);
    }

    public static BeaconManager beaconManager() {
        return BeaconManager.getInstanceForApplication(app());
    }

    /** Hands a region entry to the notifier that the app set, as AltBeacon's scan would. */
    public static void enterRegion(String uuid, int major, int minor) {
        // Uses the notifier set last, so a screen or the service must have been created before
        // this is called; this region carries an explicit major and minor.
        beaconManager().getMonitoringNotifier().didEnterRegion(new Region("entry", Identifier.parse(uuid),
                Identifier.fromInt(major), Identifier.fromInt(minor)));
        // Runs the main-thread work the notifier posted, such as fragment transactions, so the
        // caller can assert right away.
        ShadowLooper.idleMainLooper();
    }

    /** Hands on the region that the app monitors for uuid, as AltBeacon does on a device: no major or minor. */
    public static void enterMonitoredRegion(String uuid) {
        for (Region region : beaconManager().getMonitoredRegions()) {
            // Matches on the first identifier only; a UUID the app does not monitor sends no entry
            // at all.
            if (region.getId1().toString().equals(uuid)) beaconManager().getMonitoringNotifier().didEnterRegion(region);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper while background work (AsyncTasks, Ion) finishes, until done. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 50 ms, about 15 s, before the test fails as timed out.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) fail("timed out");
    }

    /**
     * Starts the stand-in for the configuration servers (stubs/ConfigServer.java) on folder, over
     * "http", "https" or both ("").
     */
    public static void startServer(File folder, String only) throws Exception {
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/ConfigServer.java", folder.getPath(), only).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/config-server.log"))).start();
        servers.add(server);
        // Readiness for "" and "https" is taken from port 443, and for "http" from port 80.
        int port = only.equals("http") ? 80 : 443;
        // Polls up to 200 times at 100 ms, about 20 s, until a connection is accepted.
        for (int i = 0; i < 200; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        fail("server did not start");
    }

    public static void stopServers() throws InterruptedException {
        for (Process server : servers) {
            server.destroy();
            server.waitFor();
        }
        servers.clear();
    }

    /** Writes a configuration that the server serves at /watchout/beacons.json under folder. */
    public static File serverFolder(File folder, String json) throws IOException {
        File file = new File(folder, "watchout/beacons.json");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as UTF-8 so the served bytes match what the tests read back with that
            // charset.
            out.write(json.getBytes("UTF-8"));
        }
        return folder;
    }
}
