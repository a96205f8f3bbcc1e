package com.veldazo.watchout.beacons.android.util.json;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

/**
 * Singleton, so loadingFile tracks the one file download shared by all callers.
 */
@Singleton
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    @Inject private ConnectivityManager cm;
    /**
     * Milliseconds, as Ion's setTimeout expects.
     */
    private final int TIME_OUT_VALUE = 10000;
    Future<JsonObject> loading;
    Future<Response<File>> loadingFile;

    @Inject
    public DownloadManager() {

    }

    public void downloadFile(Context context, final DownloadListener listener, String downloadPath, String filePath) {

        // Refuse a new download while one is still running or when offline
        if (loadingFile != null && !loadingFile.isDone() && !loadingFile.isCancelled() || !isNetworkConnected()) {
            // A refusal is reported like a failed download, so callers cannot tell the two apart.
            listener.onDownloadException();
        }
        else {
            loadingFile = Ion.with(context)
                    .load(downloadPath)
                    .setTimeout(TIME_OUT_VALUE)
                    .write(new File(filePath))
                    .withResponse()
                    .setCallback(new FutureCallback<Response<File>>() {
                        @Override
                        public void onCompleted(Exception e, Response<File> response) {
                            Log.d(TAG, "downloadFile - onCompleted - e: " + e + "; file: " + response);
                            // Any error from Ion, such as a timeout or cancellation, arrives here
                            // as a non-null e, or in the response once the server answered. Ion
                            // writes any answer to the file, so one other than 200 (a 404 for a
                            // missing file) fails too.
                            if (e != null || response.getException() != null || response.getHeaders().code() != 200) listener.onDownloadException();
                            else listener.onFileDownloaded();
                        }
                    });
        }
    }

    public void cancelJSONDownload() {

        // Nothing to cancel before the first update check.
        if (loading != null) loading.cancel(true);

    }

    /**
     * Maps the whole file read-only and parses it; the top-level JSON value must be an object, or
     * getAsJsonObject throws.
     */
    public JsonObject getInternalJSONObject(String path) throws Exception {

        File yourFile = new File(path);
        FileInputStream stream = new FileInputStream(yourFile);
        String jString = null;
        try {
            FileChannel fc = stream.getChannel();
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            // The platform default charset is used, not one stated by the file.
            jString = Charset.defaultCharset().decode(bb).toString();


        }
        finally {
            // Closing the stream also closes its channel; the mapped buffer stays valid until it
            // is collected.
            stream.close();
        }
            return new JsonParser().parse(jString).getAsJsonObject();
    }

    /**
     * True whenever an active network is reported, whatever its connection state.
     */
    private boolean isNetworkConnected() {
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        }
        return true;
    }
}
