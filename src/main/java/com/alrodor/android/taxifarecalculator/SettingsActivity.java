/*
 * Shows a settings fragment as the whole screen content and records one settings-view analytics
 * event each time the activity is created.
 */
package com.alrodor.android.taxifarecalculator;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alrodor.android.taxifarecalculator.settings.SettingsFragment;
import com.alrodor.android.taxifarecalculator.data.AnalyticsTracker;

public class SettingsActivity extends FragmentActivity {
    private AnalyticsTracker analyticsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsTracker = new AnalyticsTracker(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // android.R.id.content is the window's root content view, so no layout file is needed.
        transaction.replace(android.R.id.content, new SettingsFragment());
        transaction.commit();

        analyticsTracker.trackSettingsView();
    }
}
