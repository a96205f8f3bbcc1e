/*
 * Plays a two-stage entrance for fragments: once the view exists the whole layout runs the
 * translate animation, and when that ends the title and, if present, the content fade in.
 * Subclasses supply the three views through the abstract getters, which must already return them
 * when onViewCreated runs.
 */
package com.veldazo.watchout.beacons.android.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.veldazo.watchout.beacons.R;

/**
 * Base class for fragments that slide their layout in and then fade in title and content.
 */
public abstract class BaseFragmentAnimation extends BaseFragment {

    protected static final String TAG = "BaseFragmentAnimation";

    public abstract View getLayout();

    public abstract View getScreenTitle();

    public abstract View getScreenContent();

    @Override
    public void onViewCreated(View convertView, Bundle savedInstanceState) {
        super.onViewCreated(convertView, savedInstanceState);
        // Called after super so the fragment's view is set before the subclass getters are used.
        animateView(convertView);
    }

    public void animateView(View convertView) {
        // getActivity() supplies the context for loading, so the fragment must be attached when
        // this runs.
        Animation translate = AnimationUtils.loadAnimation(getActivity(), R.anim.translate);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The title is always faded in, so getScreenTitle must not return null.
                getScreenTitle().startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
                // Content is optional; a subclass without a content view can return null and only
                // the title fades in.
                if(getScreenContent()!= null) {
                    getScreenContent().startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
                }
            }
        });

        getLayout().startAnimation(translate);
    }

    /**
     * Whether or not to show the watch out title and image.
     */
    @Override
    public boolean showWatchout(){
        // Same value as BaseFragment; subclasses override it again to hide the title and image.
        return true;
    }

}
