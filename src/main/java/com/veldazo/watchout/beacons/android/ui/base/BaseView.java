package com.veldazo.watchout.beacons.android.ui.base;

/**
 * Callbacks from the presenters to the screen. Dialog text is passed as string resource ids.
 */
public interface BaseView {



    /**
     * Displays dialog to enable bluetooth
     *
     * @param titleResId
     * @param messageResId
     */
    void displayBluetoothDialog(int titleResId, int messageResId);

    /**
     * Dismisses bluetooth dialog
     */
    void dismissBluetoothDialog();

    /**
     * On beacons loaded to application lists
     */
    void onBeaconsListCreated();

    /**
     * Once beacon is detected.
     * @param beaconId
     */
    void onBeaconDetected(String beaconId);
}
