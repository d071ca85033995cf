/*
 * Shows the preference screen loaded from XML. Tapping the preference keyed
 * "social_info_preference" also opens the social info dialog.
 */
package com.alrodor.android.taxifarecalculator.settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.util.SocialInfoDialog;

public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);

    }

    @Override
	public boolean onPreferenceTreeClick(Preference preference) {

		// The dialog is shown in addition to the default handling, because the superclass call
		// below runs for every tapped preference.
		if (preference.getKey()
				.equals("social_info_preference")) {

			SocialInfoDialog.showSocialInfo(getActivity());
		}

		return super.onPreferenceTreeClick(preference);
	}

}
