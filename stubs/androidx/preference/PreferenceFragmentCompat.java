// Stand-in for the support PreferenceFragmentCompat: the platform PreferenceFragment, which
// inflates and shows the preferences and passes clicks on as support-style Preferences.
package androidx.preference;

import android.os.Bundle;
import android.preference.PreferenceScreen;

public abstract class PreferenceFragmentCompat extends android.preference.PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always passes a null rootKey, unlike androidx, which passes the root key from its
        // arguments.
        onCreatePreferences(savedInstanceState, null);
    }

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    /** Adds the preferences of the XML resource. */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, android.preference.Preference preference) {
        return onPreferenceTreeClick(new Preference(preference));
    }

    public boolean onPreferenceTreeClick(Preference preference) {
        return false;
    }
}
