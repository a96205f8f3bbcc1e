/*
 * Starts the splash loading work and reports its end to the given listener.
 */
package com.veldazo.watchout.beacons.android.ui.splash;

public interface SplashInteractor {

    void load(OnSplashFinishedListener listener);
}
