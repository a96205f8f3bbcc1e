/*
 * Lets the home screen hand itself to its presenter as the view.
 */
package com.veldazo.watchout.beacons.android.ui.home;

public interface HomePresenter {

    public void setHomeView(HomeView homeView);

}
