// Stand-in for the support library's FragmentActivity: a platform Activity whose r() gives its
// fragment manager, and whose back press first pops that manager's back stack.
package androidx.fragment.app;

import android.app.Activity;

public class d_2 extends Activity {
    public i r() {
        return new i(getFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
