/*
 * Splash activity acting as the view for an injected presenter. It registers itself in onCreate
 * and asks the presenter to load on every resume. It shows or hides the progress indicator on
 * request, and when told it opens the home screen and closes itself.
 */
package com.veldazo.watchout.beacons.android.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;
import com.veldazo.watchout.beacons.R;
import com.veldazo.watchout.beacons.android.ui.home.HomeActivity;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_splash)
public class SplashActivity extends RoboFragmentActivity implements SplashView {

    @Inject
    SplashPresenter presenter;

    @InjectView(R.id.progress)
    View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before onResume, because the presenter calls back into this view from its
        // own onResume.
        presenter.setSplashView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void navigateToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
