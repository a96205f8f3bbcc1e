/*
 * Display actions the splash presenter drives: show or hide progress, then leave for home.
 */
package com.veldazo.watchout.beacons.android.ui.splash;

public interface SplashView {

    void showProgress();

    void hideProgress();

    void navigateToHome();

}
