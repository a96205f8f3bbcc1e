/*
 * Ties beacon scanning to the activity lifecycle and reports results to a BaseView. The activity
 * passes its BeaconConsumer to bind, which adds a beacon layout parser and binds the consumer to
 * the application-wide BeaconManager. Once the service connects, onBeaconServiceConnect hands
 * monitoring to BeaconsMonitorManager with this class as the listener, and each detected beacon id
 * is forwarded to the view. setBaseView must be called before verifyBluetooth or any detection,
 * since both use the view.
 */
package com.veldazo.watchout.beacons.android.ui.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;
import com.veldazo.watchout.beacons.R;
import com.veldazo.watchout.beacons.android.model.BeaconsList;
import com.veldazo.watchout.beacons.android.util.BeaconServiceUtility;
import com.veldazo.watchout.beacons.android.util.BeaconsMonitorListener;
import com.veldazo.watchout.beacons.android.util.BeaconsMonitorManager;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;

public class BasePresenterImpl implements BasePresenter, BeaconsMonitorListener {

    private BaseView baseView;

    private BeaconManager beaconManager;

    private BeaconServiceUtility beaconServiceUtility;

    /**
     * Field-injected after the constructor returns, so it cannot be used inside the constructor.
     */
    @Inject
    private BeaconsMonitorManager beaconsMonitorManager;

    /**
     * Kept for handing to the monitor manager once the beacon service connects.
     */
    Context context;

    @Inject
    public BasePresenterImpl(final Context context, SharedPreferences spref, final BeaconsList beaconsList, BeaconServiceUtility beaconServiceUtility) {
        // The application-wide manager, so binding, unbinding and start or stop calls all act on
        // one shared instance.
        this.beaconManager = BeaconManager.getInstanceForApplication(context);
        this.beaconServiceUtility = beaconServiceUtility;
        this.context = context;
    }

    @Override
    public void onPause(BeaconConsumer beaconConsumer) {

    }

    @Override
    public void onResume(BeaconConsumer beaconConsumer) {

    }

    @Override
    public void onDestroy(BeaconConsumer beaconConsumer) {
        // Pairs with bind; onPause and onResume do nothing, so the consumer stays bound until
        // destroy.
        beaconManager.unbind(beaconConsumer);
    }

    @Override
    public void onStart(BeaconConsumer beaconConsumer) {
        // Start and stop are delegated to BeaconServiceUtility together with the shared manager.
        beaconServiceUtility.onStart(beaconManager, beaconConsumer);
    }

    @Override
    public void onStop(BeaconConsumer beaconConsumer) {
        beaconServiceUtility.onStop(beaconManager, beaconConsumer);
    }

    @Override
    public void setBaseView(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void verifyBluetooth(Context context) {
        try {
            // checkAvailability returning false means Bluetooth is switched off, which shows the
            // enable dialog; true dismisses any dialog already shown.
            if (!BeaconManager.getInstanceForApplication(context).checkAvailability()) {
                baseView.displayBluetoothDialog(R.string.bluetooth_not_enabled_title, R.string.bluetooth_not_enabled_content);
            } else {
                baseView.dismissBluetoothDialog();
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from the check is taken as Bluetooth LE being unavailable and
            // gets its own dialog.
            baseView.displayBluetoothDialog(R.string.bluetooth_le_not_enabled_title, R.string.bluetooth_le_not_enabled_content);
        }
    }

    /**
     * Binds to beacon Consumer
     * @param beaconConsumer
     */
    @Override
    public void bind(BeaconConsumer beaconConsumer){
        // The layout matches a fixed 4-byte prefix at bytes 0-3, reads three identifiers from
        // bytes 4-19, 20-21 and 22-23, and reads measured power from byte 24. The parser is added
        // before bind so it is in place when the service starts.
        beaconManager.getBeaconParsers().add(new BeaconParser().
                setBeaconLayout("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24"));

        beaconManager.bind(beaconConsumer);
    }


    @Override
    public void onBeaconServiceConnect() {
        // Runs only after the connection started by bind; since this presenter is the listener,
        // detections return through onBeaconDetected.
        beaconsMonitorManager.monitorBeacons(beaconManager, this, context);
    }

    @Override
    public void onBeaconDetected(String beaconId) {
        baseView.onBeaconDetected(beaconId);
    }
}
