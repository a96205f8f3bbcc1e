/*
 * RoboGuice module that tells the injector which concrete class to build whenever one of these
 * presenter or interactor interfaces is requested.
 */
package com.veldazo.watchout.beacons.android.roboguice;

import com.google.inject.AbstractModule;
import com.veldazo.watchout.beacons.android.ui.base.BasePresenter;
import com.veldazo.watchout.beacons.android.ui.base.BasePresenterImpl;
import com.veldazo.watchout.beacons.android.ui.base.DownloadPresenter;
import com.veldazo.watchout.beacons.android.ui.base.DownloadPresenterImpl;
import com.veldazo.watchout.beacons.android.ui.home.HomePresenter;
import com.veldazo.watchout.beacons.android.ui.home.HomePresenterImpl;
import com.veldazo.watchout.beacons.android.ui.splash.SplashInteractor;
import com.veldazo.watchout.beacons.android.ui.splash.SplashInteractorImpl;
import com.veldazo.watchout.beacons.android.ui.splash.SplashPresenter;
import com.veldazo.watchout.beacons.android.ui.splash.SplashPresenterImpl;

public class BeaconAndroidprototypeModule extends AbstractModule {

    @Override
    protected void configure() {
        // Any new presenter or interactor interface needs its own binding here, or injecting it
        // fails at runtime.
        bind(SplashPresenter.class).to(SplashPresenterImpl.class);
        bind(SplashInteractor.class).to(SplashInteractorImpl.class);
        bind(HomePresenter.class).to(HomePresenterImpl.class);
        // No scope is given, and BasePresenterImpl and DownloadPresenterImpl carry no scope
        // annotation, so each injection point gets its own instance; state they must share, such
        // as the beacon list, lives in the @Singleton BeaconsList.
        bind(BasePresenter.class).to(BasePresenterImpl.class);
        bind(DownloadPresenter.class).to(DownloadPresenterImpl.class);


    }
}
