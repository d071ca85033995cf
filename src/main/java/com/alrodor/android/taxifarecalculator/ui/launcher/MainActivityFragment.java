package com.alrodor.android.taxifarecalculator.ui.launcher;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alrodor.android.taxifarecalculator.MainActivity;

public class MainActivityFragment extends Fragment {

	
	public MainActivityFragment() {
		super();
	}

	@Override
	public void n0(Bundle savedInstanceState) {
		super.n0(savedInstanceState);
        ((MainActivity)r()).openTaximeterApp();
	}

	

}
