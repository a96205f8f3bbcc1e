/*
 * Hosts one fragment container in which fragments are swapped under a single tag: a fresh
 * HomeFragment forms the root, and WatchoutFragment is pushed over it. The WatchoutFragment is
 * pushed in three cases: at launch when the HOME_WATCH_OUT extra is true, on a later intent
 * carrying that extra, and on each beacon detection. The later intent and beacon cases first ask
 * the current fragment's showWatchout(). Every swap goes through updateFragment, which always
 * reuses FRAGMENT_TAG so findFragmentByTag always returns the fragment now on screen.
 */
package com.veldazo.watchout.beacons.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.google.inject.Inject;
import com.veldazo.watchout.beacons.R;
import com.veldazo.watchout.beacons.android.ui.base.BaseActivity;
import com.veldazo.watchout.beacons.android.ui.base.BaseFragment;
import com.veldazo.watchout.beacons.android.ui.watchout.WatchoutFragment;
import com.veldazo.watchout.beacons.android.util.VibratorManager;

import roboguice.inject.ContentView;

import static com.veldazo.watchout.beacons.android.util.Constants.HOME_WATCH_OUT;

@ContentView(R.layout.activity_home)
public class HomeActivity extends BaseActivity implements HomeView {

    /**
     * Every replace uses this tag, so looking it up yields whichever fragment currently fills the
     * container.
     */
    private final String FRAGMENT_TAG = "tag";
    private final String FRAGMENT_BACK_TAG = "backtag";

    protected static final String TAG = "HomeActivity";

    @Inject
    HomePresenter presenter;

    @Inject
    VibratorManager vibratorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        // The injected presenter gets this activity as its view only after super.onCreate has run.
        presenter.setHomeView(this);

        boolean watchout = false;

        if (getIntent().getExtras() != null) {
            watchout = getIntent().getExtras().getBoolean(HOME_WATCH_OUT);
        }

        // Home replaces without a back stack entry and clears the stack, so it becomes the root,
        // and Back from it leaves the activity.
        updateFragment(HomeFragment.newInstance(), false, true);
        
        // start watchout immediately
        if (watchout) {
            // Pushed with a back stack entry, so Back returns to the home screen underneath.
            updateFragment(new WatchoutFragment());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A later intent opens the watchout screen only when its extra is true and the fragment on
        // screen agrees through showWatchout().
        if (intent.getExtras() != null && intent.getExtras().getBoolean(HOME_WATCH_OUT) &&
                ((BaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG)).showWatchout()) {
            updateFragment(new WatchoutFragment());
        }
    }

    public void updateFragment(Fragment fragment) {
        updateFragment(fragment, true, false);
    }

    /**
     * clearStack pops every back stack entry before the replace. addToBackStack makes this replace
     * undoable with Back. commitAllowingStateLoss lets this run after state is saved, at the cost
     * of losing the change on restore.
     */
    public void updateFragment(Fragment fragment, boolean addToBackStack, boolean clearStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (clearStack) {
            // With a null name and the inclusive flag, every entry is popped, leaving no earlier
            // screen for Back to return to.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        ft.replace(R.id.home_fragment, fragment, FRAGMENT_TAG);

        if (addToBackStack) {
            ft.addToBackStack(FRAGMENT_BACK_TAG);
        }

        ft.commitAllowingStateLoss();
    }

    @SuppressWarnings("unused")
    public void closeFragment(View v) {
        // Pops only the top entry, returning to the fragment that was replaced; with an empty
        // stack nothing changes.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBeaconDetected(String uuid) {
        // The detected uuid is not consulted; only the current fragment's showWatchout() decides.
        if (((BaseFragment) this.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG)).showWatchout()) {
            vibratorManager.vibrate();
            // Resetting to a fresh home root first means repeated detections never stack watchout
            // screens on top of each other.
            updateFragment(HomeFragment.newInstance(), false, true);
            updateFragment(new WatchoutFragment());
        }
    }
}
