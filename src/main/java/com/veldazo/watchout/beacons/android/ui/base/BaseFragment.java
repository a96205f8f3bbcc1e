package com.veldazo.watchout.beacons.android.ui.base;

import roboguice.fragment.RoboFragment;

/**
 * The base class for all the application fragments.
 */
public abstract class BaseFragment extends RoboFragment {

    protected static final String TAG = "BaseFragment";

    /**
     * Whether or not to show the watch out title and image.
     */
    public boolean showWatchout(){
        // Defaults to true. Subclasses may override this to hide them.
        return true;
    }
}
