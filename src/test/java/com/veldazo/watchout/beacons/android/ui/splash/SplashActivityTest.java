/*
 * Checks that the splash shows its progress bar and starts nothing at first. After 3 s of
 * main-looper time, past the interactor's 2000 ms delay, it must start HomeActivity, hide the
 * progress bar and finish itself.
 */
package com.veldazo.watchout.beacons.android.ui.splash;

import android.content.Intent;
import android.view.View;

import com.veldazo.watchout.beacons.R;
import com.veldazo.watchout.beacons.android.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsProgressThenOpensHomeAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress).getVisibility());
        // The looper has not been advanced, so the delayed callback cannot have run yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 3 s of looper time covers the 2000 ms post with room to spare.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(View.GONE, splash.findViewById(R.id.progress).getVisibility());
        assertTrue(splash.isFinishing());
    }
}
