/*
 * Fetches the worst-of-the-week data from TaxiService once, when the fragment is created, passing
 * the installed package's version code and the inherited serviceHandler. It also logs a worst-week
 * view to the analytics tracker each time the fragment resumes.
 */
package com.alrodor.android.taxifarecalculator.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alrodor.android.taxifarecalculator.MainActivity;
import com.alrodor.android.taxifarecalculator.consultataxi.api.TaxiService;

public class VersionFragment  extends BaseQueryFragment {

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)r()).getAnalyticsTracker().trackWorstWeekView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String versionCode = null;
        // If the package lookup throws, versionCode stays null and is passed to fetchWeekWorst as
        // null.
        try {
            versionCode = String.valueOf(r().getPackageManager().getPackageInfo(r().getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {}
        TaxiService.fetchWeekWorst(versionCode, serviceHandler);

    }

}
