package com.veldazo.watchout.beacons.android.ui.imprint;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.veldazo.watchout.beacons.R;
import com.veldazo.watchout.beacons.android.ui.base.BaseFragmentAnimation;

import roboguice.inject.InjectView;

/**
 * Shows the bundled Imprint.html page in a WebView built in code and placed in the content frame.
 * Its root layout, title and content views are exposed through three getters to
 * BaseFragmentAnimation, which uses them for the screen's animation.
 */
public class ImprintFragment extends BaseFragmentAnimation {

    @InjectView(R.id.imprint_title) 
    View title;

    @InjectView(R.id.layout) 
    View layout;
    
    @InjectView(R.id.content_frame) 
    ViewGroup imprintContent;

    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_imprint, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new WebView is built each time the view is created, so a recreated view never holds a
        // stale one.
        webView = new WebView(getActivity());
        // The transparent background lets the layout's own background show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        imprintContent.addView(webView);

        webView.loadUrl("file:///android_asset/Imprint.html");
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
    public View getScreenContent() {
        return imprintContent;
    }

}
