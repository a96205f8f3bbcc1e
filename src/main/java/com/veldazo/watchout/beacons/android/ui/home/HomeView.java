package com.veldazo.watchout.beacons.android.ui.home;

/**
 * Empty view type through which HomePresenter refers to the home screen.
 */
public interface HomeView {

}
