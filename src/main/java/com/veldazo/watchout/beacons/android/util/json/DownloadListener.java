/*
 * Callbacks for a download's outcome: a failure or a completed file.
 */
package com.veldazo.watchout.beacons.android.util.json;

public interface DownloadListener {

    public void onDownloadException();

    public void onFileDownloaded();
}
