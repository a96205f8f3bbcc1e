/*
 * Terms screen: it inflates its layout and gives the animated base fragment the root, title and
 * content views injected from that layout.
 */
package com.veldazo.watchout.beacons.android.ui.terms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldazo.watchout.beacons.R;
import com.veldazo.watchout.beacons.android.ui.base.BaseFragmentAnimation;

import roboguice.inject.InjectView;

public class TermsFragment extends BaseFragmentAnimation {

    @InjectView(R.id.terms_title)
    View title;
    @InjectView(R.id.terms_content)
    View termsContent;
    @InjectView(R.id.layout)
    View layout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated detached; the fragment machinery attaches the returned view, and the three
        // injected fields are looked up inside it.
        return inflater.inflate(R.layout.fragment_terms, container, false);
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
        return termsContent;
    }
}
