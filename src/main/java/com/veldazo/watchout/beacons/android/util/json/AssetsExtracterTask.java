/*
 * Makes sure the bundled JSON exists in internal storage, copying it from the app assets on a
 * background thread only when the file at INTERNAL_PATH_JSON is missing. The presenter then gets
 * true if the file was already there or was copied, and false if the copy failed.
 */
package com.veldazo.watchout.beacons.android.util.json;

import android.content.Context;
import android.os.AsyncTask;

import com.google.inject.Inject;
import com.veldazo.watchout.beacons.android.ui.base.DownloadPresenter;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import roboguice.RoboGuice;

import static com.veldazo.watchout.beacons.android.util.Constants.INTERNAL_PATH_JSON;
import static com.veldazo.watchout.beacons.android.util.Constants.INTERNAL_PATH_ROOT;
import static com.veldazo.watchout.beacons.android.util.Constants.JSON_NAME;

public class AssetsExtracterTask extends AsyncTask<Context, Integer, Boolean> {

    @Inject FileUtils fileUtils;
    private WeakReference<DownloadPresenter> presenterRef;

    public AssetsExtracterTask(Context context, DownloadPresenter presenter) {
        // Fields are injected here, so fileUtils is set before doInBackground runs.
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
        this.presenterRef = new WeakReference<DownloadPresenter>(presenter);

    }

    @Override
    protected Boolean doInBackground(Context... params) {

        File jsonFile = new File(INTERNAL_PATH_JSON);
        Boolean jsonPresent = jsonFile.exists();

        if (!jsonPresent) {
            File filesDir = new File(INTERNAL_PATH_ROOT);

            try {
                // The Context passed to execute supplies the assets, and the copy lands in
                // INTERNAL_PATH_ROOT under JSON_NAME.
                fileUtils.copyFile(params[0].getAssets().open(JSON_NAME), filesDir, JSON_NAME);

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The weak reference lets a discarded presenter be collected, and in that case the result
        // is dropped.
        DownloadPresenter presenter = presenterRef.get();
        if (presenter != null) presenter.onAssetsExtractedUpdate(result);
    }
}
