package com.alrodor.android.taxifarecalculator.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alrodor.android.taxifarecalculator.MainActivity;
import com.alrodor.android.taxifarecalculator.consultataxi.api.TaxiService;

public class TaxiQueryFragment extends BaseQueryFragment {

	@Override
	public void K0() {
		super.K0();
		((MainActivity) r()).getAnalyticsTracker().trackBestWeekView();
	}

	@Override
	public void n0(Bundle savedInstanceState) {
		// super.n0 has to run first because it creates serviceHandler.
		super.n0(savedInstanceState);

		String versionCode = null;
		try {
			versionCode = String.valueOf(r()
					.getPackageManager()
					.getPackageInfo(
							r().getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException nameNotFountEx) {
		}

		// Starts the chain; versionCode is null if the package lookup failed.
		TaxiService.fetchWeekBest(versionCode, serviceHandler);
	}

}
