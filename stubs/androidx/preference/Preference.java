// Stand-in for the support Preference: wraps the platform preference.
package androidx.preference;

public class Preference {
    private final android.preference.Preference preference;

    Preference(android.preference.Preference preference) {
        this.preference = preference;
    }

    /** The preference's key. */
    public String getKey() {
        return preference.getKey();
    }
}
