// Stand-in for the support library's FragmentActivity: a platform Activity whose
// getSupportFragmentManager() gives its fragment manager, and whose back press first pops that
// manager's back stack.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on each call; AndroidX returns the same manager every time.
        return new FragmentManager(getFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
