package com.alrodor.android.taxifarecalculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.fragments.query.QueryResultFragment;

public class ResultFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		z1(true);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View resultView = inflater.inflate(R.layout.best_and_worst_app,
				container, false);

        // Load the banner ad
        AdView adView = (AdView) resultView.findViewById(R.id.queryAdView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice(getString(R.string.ad_test_device));
        adView.loadAd(adRequest.build());

		Fragment fragment = new QueryResultFragment();
		Bundle arguments = new Bundle();
		// The key must match the one BaseQueryFragment.showResult writes; the response is handed
		// to QueryResultFragment unchanged.
		arguments.putString("RESPONSE", w().getString("RESPONSE"));
		fragment.t1(arguments);


		// The nested result fragment goes into containerView under the tag "resultFragment" once;
		// as a child fragment it comes back with this view when the view is created again.
		if (x().findFragmentByTag("resultFragment") == null) {
			FragmentTransaction transaction = x().beginTransaction();
			transaction.add(R.id.containerView, fragment, "resultFragment");
			transaction.commit();
		}

		return resultView;
	}

}
