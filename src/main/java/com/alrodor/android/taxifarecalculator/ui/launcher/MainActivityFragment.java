/*
 * Fragment that draws nothing of its own; on creation it casts r() to MainActivity and calls
 * openTaximeterApp, so it must be hosted by that activity.
 */
package com.alrodor.android.taxifarecalculator.ui.launcher;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alrodor.android.taxifarecalculator.MainActivity;

public class MainActivityFragment extends Fragment {

	
	public MainActivityFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ((MainActivity)r()).openTaximeterApp();
	}

	

}
