/*
 * The constructor takes a context and a presenter and injects the task's DownloadManager and
 * JSONVersionComparator through RoboGuice. doInBackground fetches the server JSON with Ion, reads
 * the stored file at INTERNAL_PATH_JSON and asks the comparator whether the two versions differ.
 * The Boolean comes back on the main thread in onPostExecute and goes to presenter.onUpdate,
 * unless the presenter has already been collected.
 */
package com.veldazo.watchout.beacons.android.util.json;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.inject.Inject;
import com.koushikdutta.ion.Ion;
import com.veldazo.watchout.beacons.android.ui.base.DownloadPresenter;

import java.lang.ref.WeakReference;

import roboguice.RoboGuice;

import static com.veldazo.watchout.beacons.android.util.Constants.INTERNAL_PATH_JSON;
import static com.veldazo.watchout.beacons.android.util.Constants.JSON_URL;

/**
 * Checks on a background thread whether the server holds another configuration version than the
 * local file, and reports the answer to the presenter.
 */
public class UpdateAsyncTask extends AsyncTask<Context, Integer, Boolean> {

    private static final String TAG = "UpdateAsyncTask";
    private static final int TIME_OUT_VALUE = 10000;

    @Inject DownloadManager downloadManager;
    @Inject JSONVersionComparator versionComparator;
    /**
     * Held weakly so a running task does not keep the presenter alive.
     */
    private WeakReference<DownloadPresenter> presenterRef;

    public UpdateAsyncTask(Context context, DownloadPresenter presenter) {
        // Injected by hand because the task is made with new and not by the injector; the fields
        // would stay null otherwise.
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
        this.presenterRef = new WeakReference<DownloadPresenter>(presenter);
    }

    @Override
    protected Boolean doInBackground(Context... params) {
        try {
            // Kept in the download manager, so cancelJSONDownload stops this request.
            downloadManager.loading = Ion.with(params[0])
                    .load(JSON_URL)
                    .setTimeout(TIME_OUT_VALUE)
                    .asJsonObject();
            // get blocks this worker thread until the response arrives, the 10000 ms timeout runs
            // out or the future is cancelled; the last two throw into the catch below.
            JsonObject serverJSONObject = downloadManager.loading.get();
            JsonObject localJSONObject = downloadManager.getInternalJSONObject(INTERNAL_PATH_JSON);
            return versionComparator.isVersionUpdated(localJSONObject, serverJSONObject);
        } catch (Exception e) {
            Log.w(TAG, "No update: " + e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        DownloadPresenter presenter = presenterRef.get();
        if (presenter != null) presenter.onUpdate(result);
    }
}
