package com.veldazo.watchout.beacons.android.ui.home;

import android.content.Context;

import com.google.inject.Inject;

/**
 * Stores the HomeView it is given; the injected Context is accepted by the constructor but not
 * kept.
 */
public class HomePresenterImpl implements HomePresenter {

    private HomeView homeView;

    @Inject
    public HomePresenterImpl(Context context) {

    }

    @Override
    public void setHomeView(HomeView homeView) {
        this.homeView = homeView;
    }
}
