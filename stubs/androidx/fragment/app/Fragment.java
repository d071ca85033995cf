// Stand-in for the support library's Fragment: a platform android.app.Fragment, with the short
// names the app calls handed on to the platform's own.
package androidx.fragment.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

public class Fragment extends android.app.Fragment {

    public void t1(Bundle arguments) {
        setArguments(arguments);
    }

    public Bundle w() {
        return getArguments();
    }

    public Activity r() {
        return getActivity();
    }

    public View V() {
        return getView();
    }

    public Resources M() {
        return getResources();
    }

    /** The fragment manager this fragment belongs to, or null while it is not added. */
    public FragmentManager D() {
        return getFragmentManager() == null ? null : new FragmentManager(getFragmentManager());
    }

    /**
     * Each call wraps the platform manager anew, so two results are never the same object, unlike
     * AndroidX's single child manager.
     */
    public FragmentManager x() {
        return new FragmentManager(getChildFragmentManager());
    }

    public boolean N() {
        return getRetainInstance();
    }

    public void z1(boolean retain) {
        setRetainInstance(retain);
    }
}
