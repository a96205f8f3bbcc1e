/*
 * Callback a splash loader fires once its loading work is done.
 */
package com.veldazo.watchout.beacons.android.ui.splash;

public interface OnSplashFinishedListener {
        void onFinished();
}
