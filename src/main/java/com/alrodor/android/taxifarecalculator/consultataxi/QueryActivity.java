/*
 * Hosts the fare query screen. onCreate loads a banner ad, creates the analytics tracker, checks
 * location permission, and places a QueryFragment tagged "query" in the container, telling it
 * whether geolocation can be used. When a permission request with code 30 returns, the fragment is
 * looked up again by that tag and updated, so the tag and the code must match in both places.
 * showResult either shows an error string as a toast or swaps in a QueryResultFragment that
 * carries the response.
 */
package com.alrodor.android.taxifarecalculator.consultataxi;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.util.UiUtils;
import com.alrodor.android.taxifarecalculator.data.AnalyticsTracker;
import com.alrodor.android.taxifarecalculator.fragments.query.QueryFragment;
import com.alrodor.android.taxifarecalculator.fragments.query.QueryResultFragment;

public class QueryActivity extends AppCompatActivity {
	private AnalyticsTracker helper;

	/**
	 * Returns true if either coarse or fine location is already granted. Only when both are
	 * missing does it request both with code 30 and return false, so the real answer arrives later
	 * in onRequestPermissionsResult.
	 */
	public boolean checkLocationPermission() {
		// We need to check if the app has permission to access the user's geolocation
		// If not, we need to ask for permission
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// We need to ask for permission
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
					30);
			// PERMISSION NOT AVAILABLE
			return false;
		}
		// PERMISSION GRANTED
		return true;
	}

	/**
	 * Null until onCreate has run, since the tracker is created there.
	 */
	public AnalyticsTracker getHelper() {
		return helper;
	}

	/**
	 * A true error flag only shows respuesta as a toast and leaves the current fragment in place;
	 * otherwise respuesta is handed to a new QueryResultFragment under the "RESPONSE" key.
	 */
	public void showResult(String respuesta, boolean error) {
		if (error) {
			UiUtils.showToast(this, respuesta, true);
		} else {
			// Craft the bundle to use with the fragment
			final Bundle arguments = new Bundle();
			arguments.putString("RESPONSE", respuesta);
			final Fragment fragmentResult = new QueryResultFragment();
			fragmentResult.t1(arguments);

			final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// Replace removes the query fragment from the container, and because nothing is added
			// to the back stack, Back does not bring it back.
			transaction.replace(R.id.fragmentQueryContainer, fragmentResult);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.commit();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_main);

		//Configure and load ads
		final AdView queryAD = findViewById(R.id.queryAdView);
		final AdRequest.Builder builder = new AdRequest.Builder();
		// Requests coming from the device id stored in resources are marked as test requests.
		builder.addTestDevice(getString(R.string.ad_test_device));
		queryAD.loadAd(builder.build());
		helper = new AnalyticsTracker(this);

		// Asegúrese de que la app tiene acceso al GEO
		final boolean geoAvailable = checkLocationPermission();

		final QueryFragment fragment = new QueryFragment();
		// The flag is fixed at creation; if permission was just requested it is false here and is
		// only corrected by onRequestPermissionsResult.
		fragment.setGeoEnabled(geoAvailable);

		final FragmentTransaction transaction;
		// After recreation the framework has already restored a fragment into the container, so
		// replace swaps it out rather than stacking a second one; a first launch uses add.
		if (savedInstanceState != null) {
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragmentQueryContainer, fragment, "query");
		} else {
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.fragmentQueryContainer, fragment, "query");
		}
		transaction.commit();
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// 30 matches the request code used in checkLocationPermission; other codes are ignored.
		if (requestCode == 30) {
			final boolean geoAvailable;
			QueryFragment fragment;

			// An empty result array means the request was interrupted and is treated as denied.
			// Only entry 0, which is coarse location because it was listed first in the request,
			// decides the flag.
			if (grantResults.length > 0) {
				geoAvailable = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				fragment = (QueryFragment) getSupportFragmentManager().findFragmentByTag("query");
			} else {
				geoAvailable = false;
				fragment = (QueryFragment) getSupportFragmentManager().findFragmentByTag("query");
			}

			fragment.setGeoEnabled(geoAvailable);
		}
	}
}
