/*
 * Joins the splash view and interactor. On resume it starts loading with itself as the listener
 * and shows progress; when loading finishes it hides progress and navigates home. setSplashView
 * must be called before onResume.
 */
package com.veldazo.watchout.beacons.android.ui.splash;

import com.google.inject.Inject;

public class SplashPresenterImpl implements SplashPresenter, OnSplashFinishedListener {
    private SplashView splashView;
    SplashInteractor interactor;

    @Inject
    public SplashPresenterImpl(SplashInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onResume() {
        interactor.load(this);
        splashView.showProgress();
    }

    @Override
    public void onFinished() {
        splashView.hideProgress();
        splashView.navigateToHome();
    }

    @Override
    public void setSplashView(SplashView splashView) {
        this.splashView = splashView;
    }
}
