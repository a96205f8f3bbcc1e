/*
 * load posts one delayed Runnable to a Handler on the main looper, so onFinished fires once, 2000
 * ms later, on the UI thread even when load runs elsewhere; nothing here cancels it.
 */
package com.veldazo.watchout.beacons.android.ui.splash;

import android.os.Handler;
import android.os.Looper;

/**
 * Shows the splash for a fixed time, then reports on the main thread.
 */
public class SplashInteractorImpl implements SplashInteractor {

    private static final long SPLASH_DELAY = 2000;

    @Override
    public void load(final OnSplashFinishedListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFinished();
            }
        }, SPLASH_DELAY);
    }
}
