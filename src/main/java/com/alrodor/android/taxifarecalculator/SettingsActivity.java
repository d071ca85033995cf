package com.alrodor.android.taxifarecalculator;

import android.os.Bundle;

import androidx.fragment.app.d_2;
import androidx.fragment.app.n;

import com.alrodor.android.taxifarecalculator.settings.SettingsFragment;
import com.alrodor.android.taxifarecalculator.data.AnalyticsTracker;

public class SettingsActivity extends d_2 {
    private AnalyticsTracker analyticsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsTracker = new AnalyticsTracker(this);

        n transaction = r().a();
        // android.R.id.content is the activity's root view, so no layout of its own is set.
        transaction.k(android.R.id.content, new SettingsFragment());
        transaction.g();

        // Counted on every onCreate, which includes recreation after a configuration change.
        analyticsTracker.trackSettingsView();
    }
}
