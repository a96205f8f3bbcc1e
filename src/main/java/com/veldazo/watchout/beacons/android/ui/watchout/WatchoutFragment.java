/*
 * Watchout screen: it inflates its layout and supplies the animated base fragment with its root
 * and title views, but no separate content view.
 */
package com.veldazo.watchout.beacons.android.ui.watchout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldazo.watchout.beacons.R;
import com.veldazo.watchout.beacons.android.ui.base.BaseFragmentAnimation;

import roboguice.inject.InjectView;

public class WatchoutFragment extends BaseFragmentAnimation {

    @InjectView(R.id.watchout_title)
    View title;
    @InjectView(R.id.layout)
    View layout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watchout, container, false);
    }

    @Override
    public View getLayout() {
        return layout;
    }

    @Override
    public View getScreenTitle() {
        return title;
    }

    @Override
    public boolean showWatchout() {
        // Overridden so this screen answers false when the base class asks showWatchout.
        return false;
    }

    @Override
    public View getScreenContent() {
        // No content view is injected for this screen, so null is handed back to the base class.
        return null;
    }
}
