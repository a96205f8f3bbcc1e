package com.veldazo.watchout.beacons.android.ui.base;

import android.content.Context;

import org.altbeacon.beacon.BeaconConsumer;

/**
 * Presenter for beacon scanning and Bluetooth checks. setBaseView must be called before any check
 * or detection reaches the view.
 */
public interface BasePresenter {


    /**
     * Sets BaseView to this presenter
     */
    void setBaseView(BaseView baseView);

    /**
     * Verifies if bluetooth is enabled or not
     *
     * @param context
     */
    void verifyBluetooth(Context context);

    /**
     * Beacon handling tied to the activity lifecycle
     */
    void onPause(BeaconConsumer beaconConsumer);

    void onResume(BeaconConsumer beaconConsumer);

    void onDestroy(BeaconConsumer beaconConsumer);

    void onStart(BeaconConsumer beaconConsumer);

    void onStop(BeaconConsumer beaconConsumer);

    void bind(BeaconConsumer beaconConsumer);

    void onBeaconServiceConnect();

}
