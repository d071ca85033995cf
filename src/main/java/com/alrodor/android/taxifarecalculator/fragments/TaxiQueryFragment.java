/*
 * Query screen that starts the week-best lookup as soon as it is created. It sends the app's
 * version code and routes the reply through the inherited serviceHandler chain, and it records a
 * best-week view with analytics each time it resumes.
 */
package com.alrodor.android.taxifarecalculator.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alrodor.android.taxifarecalculator.MainActivity;
import com.alrodor.android.taxifarecalculator.consultataxi.api.TaxiService;

public class TaxiQueryFragment extends BaseQueryFragment {

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) r()).getAnalyticsTracker().trackBestWeekView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate has to run first because it creates serviceHandler.
		super.onCreate(savedInstanceState);

		// Stays null if the package cannot be found; the request is still sent.
		String versionCode = null;
		try {
			versionCode = String.valueOf(r()
					.getPackageManager()
					.getPackageInfo(
							r().getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException nameNotFountEx) {
		}

		TaxiService.fetchWeekBest(versionCode, serviceHandler);
	}

}
