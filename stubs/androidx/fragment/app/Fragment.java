// Stand-in for the support library's Fragment, under the short names the app calls. It is a
// platform android.app.Fragment: each platform callback calls its short-named form, whose default
// calls the platform's own.
package androidx.fragment.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        n0(savedInstanceState);
    }

    public void n0(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        h0(savedInstanceState);
    }

    public void h0(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        I0();
    }

    public void I0() {
        super.onStart();
    }

    @Override
    public void onResume() {
        K0();
    }

    public void K0() {
        super.onResume();
    }

    @Override
    public void onPause() {
        L0();
    }

    public void L0() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        u0();
    }

    public void u0() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return r0(inflater, container, savedInstanceState);
    }

    public View r0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        q0(menu, inflater);
    }

    public void q0(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void t1(Bundle arguments) {
        setArguments(arguments);
    }

    public Bundle w() {
        return getArguments();
    }

    public Activity r() {
        return getActivity();
    }

    public String S(int resId) {
        return getString(resId);
    }

    public String T(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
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

    public FragmentManager x() {
        return new FragmentManager(getChildFragmentManager());
    }

    public int F() {
        return getId();
    }

    public boolean N() {
        return getRetainInstance();
    }

    public void z1(boolean retain) {
        setRetainInstance(retain);
    }

    public void u1(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }
}
