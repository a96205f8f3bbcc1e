package com.veldazo.watchout.beacons.android.ui.home;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.VideoView;

import com.veldazo.watchout.beacons.R;
import com.veldazo.watchout.beacons.android.ui.base.BaseFragment;
import com.veldazo.watchout.beacons.android.ui.more.MoreFragment;
import com.veldazo.watchout.beacons.android.ui.settings.SettingsFragment;

import roboguice.inject.InjectView;

/**
 * Home screen that plays a bundled intro video once behind a cover image, then shows the imprint,
 * settings, logo and watchout views. animationState ties the lifecycle to the video callbacks. It
 * is WAITING_TO_ANIMATE after onCreate and ANIMATING once playback is started. It becomes
 * NOT_ANIMATING after completion, an error or onStop, and in that state onStart jumps straight to
 * the final cover with every button enabled. The imprint and settings buttons ask HomeActivity to
 * push MoreFragment or SettingsFragment with a back stack entry.
 */
public class HomeFragment extends BaseFragment {

    @InjectView(R.id.videoview)
    VideoView videoview;

    @InjectView(R.id.action_imprint) 
    View imprint;
    
    @InjectView(R.id.action_settings) 
    View settings;
    
    MediaPlayer mediaPlayer;
    @InjectView(R.id.home_cover) View homeCover;
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    @InjectView(R.id.watchout_image) View watchoutImage;
    @InjectView(R.id.logo) View logo;

    public enum AnimationStates {
        NOT_ANIMATING, WAITING_TO_ANIMATE, ANIMATING
    }

    /**
     * Held on the fragment instance, not the view, so it survives the view being torn down while
     * this fragment sits in the back stack.
     */
    private AnimationStates animationState;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only set here, so each instance plays the intro at most once; HomeActivity gets a replay
        // by creating a new instance.
        animationState = AnimationStates.WAITING_TO_ANIMATE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).updateFragment(new MoreFragment());
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).updateFragment(new SettingsFragment());
            }
        });

        // On return from the back stack, onCreate is skipped and onStop has already set
        // NOT_ANIMATING, so the video does not replay.
        if (animationState == AnimationStates.WAITING_TO_ANIMATE) {
            animateView(view);
            // Set after starting playback so the four-second fade-in check in onPrepared finds
            // ANIMATING.
            animationState = AnimationStates.ANIMATING;
        }
    }

    public void animateView(View v) {
        // The first-frame cover sits over the video until playback has begun.
        homeCover.setBackgroundResource(R.drawable.watchout_ani_first_custom);

        // Buttons stay hidden and unclickable while the intro runs.
        disableViews();

        // Builds an android.resource URI from the app package and the raw resource id, which
        // VideoView can play directly.
        String uriPath = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.watchout_title;
        Uri uri = Uri.parse(uriPath);
        videoview.setVideoURI(uri);
        videoview.requestFocus();
        videoview.start();

        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
                showCoverAfterAnimation();
                enableViewsFadeIn();
                
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own. The final cover and the faded-in buttons appear at once.
                return true;
            }
        });

        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
                // Completion swaps in the last-frame cover and leaves the buttons to the delayed
                // fade-in from onPrepared. That fade-in runs only while state is still ANIMATING.
                showCoverAfterAnimation();
            }
        });

        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Called when the media file is ready for playback.
			public void onPrepared(MediaPlayer mp) {

                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The cover is removed only if the video is really playing at the 500 ms
                        // mark; otherwise it stays over the video.
                        if (videoview.isPlaying()) {
                            homeCover.setVisibility(View.GONE);
                        }
                    }
                };
                
                 // Hide the cover once the video has been playing for half a second
                handler.sendMessageDelayed(handler.obtainMessage(), 500);

                Handler contentFadeInHandler = new Handler() {
                	 @Override
                     public void handleMessage(Message msg) {
                         // Skipped once completion, an error or onStop has set NOT_ANIMATING, so
                         // buttons are not faded in twice or after the screen is gone.
                         if (animationState == AnimationStates.ANIMATING) {
                             enableViewsFadeIn();
                         }
                     }
                    
                };
                
                 // Fade in the content on top after four seconds
                contentFadeInHandler.sendMessageDelayed(handler.obtainMessage(), 4000);
            }
        });
    }

    private void showCoverAfterAnimation() {
        homeCover.setBackgroundResource(R.drawable.watchout_ani_last_custom);
        homeCover.setVisibility(View.VISIBLE);
        // Lets onStart restore this final look directly the next time the fragment starts.
        animationState = AnimationStates.NOT_ANIMATING;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Cancels the pending four-second fade-in's effect and makes the next onStart show the
        // finished screen instead of a half-played intro.
        animationState = AnimationStates.NOT_ANIMATING;
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fresh instances are still WAITING_TO_ANIMATE here, so this branch only restores screens
        // whose intro already ended or was interrupted.
        if (animationState == AnimationStates.NOT_ANIMATING) {
            homeCover.setBackgroundResource(R.drawable.watchout_ani_last_custom);
            homeCover.setVisibility(View.VISIBLE);
            enableViews();
        }
    }

    private void disableViews() {
        disableView(imprint);
        disableView(logo);
        disableView(settings);
        // The watchout image is only hidden; its clickable state is left as it was.
        watchoutImage.setVisibility(View.INVISIBLE);
    }

    private void disableView(View view) {
        view.setClickable(false);
        view.setVisibility(View.INVISIBLE);
    }

    private void enableViewsFadeIn() {
        enableViews();
        animateViews();
    }

    private void animateViews() {
        // The delayed handler can fire after the fragment is detached, when getActivity() is null
        // and no animation can be loaded.
        if (getActivity() != null) {
            imprint.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
            logo.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
            settings.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
            watchoutImage.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
        }
    }

    private void enableViews() {
        enableView(imprint);
        enableView(logo);
        enableView(settings);
        watchoutImage.setVisibility(View.VISIBLE);
    }

    private void enableView(View v) {
        v.setClickable(true);
        v.setVisibility(View.VISIBLE);
    }
}
