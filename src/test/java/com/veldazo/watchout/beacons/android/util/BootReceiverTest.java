/*
 * Sends ACTION_BOOT_COMPLETED to the application and idles the main looper, where Robolectric
 * delivers the broadcast. The first service start recorded afterwards must be
 * BeaconDetectorService.
 */
package com.veldazo.watchout.beacons.android.util;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.veldazo.watchout.beacons.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootStartsTheBackgroundService() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(BeaconDetectorService.class.getName(), started.getComponent().getClassName());
    }
}
