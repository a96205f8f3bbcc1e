/*
 * Binds the injected beacon and download presenters to the screen's lifecycle. onCreate gives both
 * presenters this view and binds the beacon presenter to AltBeacon. Each later lifecycle step goes
 * to the beacon presenter, and onResume also re-checks Bluetooth and resumes the download
 * presenter. The service-connect and list-created callbacks both lead to the same monitoring call.
 * The presenters reach back through displayBluetoothDialog and dismissBluetoothDialog, which keep
 * at most one dialog open.
 */
package com.veldazo.watchout.beacons.android.ui.base;

import android.app.AlertDialog;
import android.os.Bundle;

import com.google.inject.Inject;

import org.altbeacon.beacon.BeaconConsumer;

import roboguice.activity.RoboFragmentActivity;

/**
 * Base screen that drives the beacon and download presenters through the activity lifecycle and
 * shows their Bluetooth dialog.
 */
public abstract class BaseActivity extends RoboFragmentActivity implements BaseView, BeaconConsumer {

    @Inject
    BasePresenter basePresenter;

    @Inject
    DownloadPresenter downloadPresenter;

    private AlertDialog bluetoothDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basePresenter.setBaseView(this);
        downloadPresenter.setBaseView(this);
        basePresenter.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        basePresenter.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        basePresenter.onResume(this);
        // Bluetooth is checked on every resume, so the dialog follows the adapter state each time
        // the user comes back to the screen.
        basePresenter.verifyBluetooth(this);
        downloadPresenter.onResume();
    }

    @Override
    protected void onPause() {
        basePresenter.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        basePresenter.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        basePresenter.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBeaconServiceConnect() {
        basePresenter.onBeaconServiceConnect();
    }

    @Override
    public void onBeaconsListCreated() {
        // Monitors the list that was just loaded.
        basePresenter.onBeaconServiceConnect();
    }

    @Override
    public void displayBluetoothDialog(int titleResId, int messageResId) {
        // Any earlier dialog is closed first, so a change from one Bluetooth problem to another
        // replaces the dialog instead of stacking a second one.
        dismissBluetoothDialog();
        bluetoothDialog = new AlertDialog.Builder(this)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void dismissBluetoothDialog() {
        if (bluetoothDialog != null) {
            bluetoothDialog.dismiss();
            // Cleared so a repeated dismiss does nothing and the next display starts from no
            // dialog.
            bluetoothDialog = null;
        }
    }
}
