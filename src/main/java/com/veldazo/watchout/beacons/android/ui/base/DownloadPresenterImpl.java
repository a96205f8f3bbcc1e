/*
 * Loads the beacon configuration through a chain of callbacks. onResume starts an asset extraction
 * task given this presenter, and onAssetsExtractedUpdate starts an update-check task the same way.
 * onUpdate(true) backs up the stored JSON and downloads a fresh copy, while onUpdate(false) parses
 * the stored copy. Each ending parses the JSON at INTERNAL_PATH_JSON into a BeaconRepository,
 * stores its events in the shared BeaconsList and tells the view the list is ready; a failed
 * download restores the backup first.
 */
package com.veldazo.watchout.beacons.android.ui.base;

import android.content.Context;

import com.google.inject.Inject;
import com.veldazo.watchout.beacons.android.model.BeaconRepository;
import com.veldazo.watchout.beacons.android.model.BeaconsList;
import com.veldazo.watchout.beacons.android.util.BeaconRepositoryParser;
import com.veldazo.watchout.beacons.android.util.json.AssetsExtracterTask;
import com.veldazo.watchout.beacons.android.util.json.DownloadListener;
import com.veldazo.watchout.beacons.android.util.json.DownloadManager;
import com.veldazo.watchout.beacons.android.util.json.JSONBackupManager;
import com.veldazo.watchout.beacons.android.util.json.UpdateAsyncTask;

import static com.veldazo.watchout.beacons.android.util.Constants.INTERNAL_PATH_JSON;
import static com.veldazo.watchout.beacons.android.util.Constants.INTERNAL_PATH_ROOT;
import static com.veldazo.watchout.beacons.android.util.Constants.JSON_NAME;

public class DownloadPresenterImpl implements DownloadListener, DownloadPresenter {

    private BaseView baseView;

    private DownloadManager downloadManager;

    private Context context;

    @Inject
    private BeaconRepositoryParser beaconRepositoryParser;

    private JSONBackupManager backupManager;

    private BeaconsList beaconsList;

    /**
     * beaconRepositoryParser is field-injected after this constructor, so it is only usable from
     * the callbacks. BeaconsList is a singleton, so the list set here is the one other injected
     * classes read.
     */
    @Inject
    public DownloadPresenterImpl(final Context context, final DownloadManager downloadManager, final JSONBackupManager backupManager, final BeaconsList beaconsList){
        this.downloadManager = downloadManager;
        this.backupManager = backupManager;
        this.context = context;
        this.beaconsList = beaconsList;
    }

    @Override
    public void setBaseView(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void onResume() {
        new AssetsExtracterTask(context, this).execute(context);
    }

    @Override
    public void onUpdate(boolean result) {
        if(result) {
            // The backup is made before downloading so onDownloadException has a previous file to
            // restore.
            backupManager.createBackup(INTERNAL_PATH_JSON, JSON_NAME);
            downloadManager.downloadFile(context, this, "https://beacons-staging.example/watchout/beacons.json", INTERNAL_PATH_JSON);
        } else {
            // No update is needed, so the copy already stored at INTERNAL_PATH_JSON is parsed
            // directly.
            BeaconRepository repository = beaconRepositoryParser.buildBeaconsRepository(INTERNAL_PATH_JSON);
            beaconsList.setBeacons(repository.getBeaconEvents());
            // The view is notified only after the list is set, so it can read BeaconsList right
            // away.
            baseView.onBeaconsListCreated();
        }
    }

    @Override
    public void onAssetsExtractedUpdate(boolean result) {
        // The extraction result is not checked; the update check runs either way.
        new UpdateAsyncTask(context, this).execute(context);
    }

    @Override
    public void onDownloadException() {
        // The restore comes before parsing so the parser reads the previous contents rather than
        // the failed download.
        backupManager.restoreBackup(INTERNAL_PATH_ROOT, JSON_NAME);
        BeaconRepository repository = beaconRepositoryParser.buildBeaconsRepository(INTERNAL_PATH_JSON);
        beaconsList.setBeacons(repository.getBeaconEvents());
        baseView.onBeaconsListCreated();
    }

    @Override
    public void onFileDownloaded() {
        // The download target is INTERNAL_PATH_JSON, the same path parsed here.
        BeaconRepository repository = beaconRepositoryParser.buildBeaconsRepository(INTERNAL_PATH_JSON);
        beaconsList.setBeacons(repository.getBeaconEvents());
        baseView.onBeaconsListCreated();
    }
}
