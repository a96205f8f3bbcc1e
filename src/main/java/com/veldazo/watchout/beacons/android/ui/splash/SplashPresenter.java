/*
 * Presenter contract: it is given its view first, then driven by the view's resume.
 */
package com.veldazo.watchout.beacons.android.ui.splash;

public interface SplashPresenter {

    void onResume();

    void setSplashView(SplashView splashView);
}
