/*
 * On creation, asks MainActivity to open the query screen; it builds no view of its own.
 */
package com.alrodor.android.taxifarecalculator.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alrodor.android.taxifarecalculator.MainActivity;

public class FirstStepFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MainActivity) r()).openQueryScreen();
	}

}
