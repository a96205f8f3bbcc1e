package com.veldazo.watchout.beacons.android.ui.base;

/**
 * Loads the beacon configuration: extract assets, check for updates, then download or parse the
 * local file.
 */
public interface DownloadPresenter {

    /**
     * Sets BaseView to this presenter
     * @param baseView
     */
    public void setBaseView(BaseView baseView);

    /**
     * Executes and starts the downloading process
     */
    public void onResume();


    /**
     * Results after checking signatures and updates
     * @param result
     */
    public void onUpdate(boolean result);

    public void onAssetsExtractedUpdate(boolean result);
}
