/*
 * Shows two switches and keeps each in step with a boolean in the injected SharedPreferences. On
 * view creation each switch is set from its stored value and then writes every toggle straight
 * back with a synchronous commit. The root, title and content views are handed to the animated
 * base fragment through the three getters.
 */
package com.veldazo.watchout.beacons.android.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.google.inject.Inject;
import com.veldazo.watchout.beacons.R;
import com.veldazo.watchout.beacons.android.ui.base.BaseFragmentAnimation;

import roboguice.inject.InjectView;

import static com.veldazo.watchout.beacons.android.util.Constants.ACTIVATE_KEY;
import static com.veldazo.watchout.beacons.android.util.Constants.VIBRATE_KEY;

public class SettingsFragment extends BaseFragmentAnimation {

    @Inject
    private SharedPreferences preferences;

    @InjectView(R.id.activate)
    Switch activate;
    @InjectView(R.id.vibrate)
    Switch vibrate;
    @InjectView(R.id.settings_title)
    View title;
    @InjectView(R.id.settings_content)
    View settingsContent;
    @InjectView(R.id.layout)
    View layout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment machinery attaches the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs the base setup first; the switches are read only after it returns.
        super.onViewCreated(view, savedInstanceState);
        customizeSwitch(activate, ACTIVATE_KEY);
        customizeSwitch(vibrate, VIBRATE_KEY);
    }

    private void customizeSwitch(Switch switchButton, final String key) {

        // The default of true matches the defaults read by BeaconsMonitorManager and
        // VibratorManager, so a setting never touched counts as on everywhere.
        switchButton.setChecked(preferences.getBoolean(key, true));

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.edit().putBoolean(key, isChecked).commit();
            }
        });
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
        return settingsContent;
    }
}
