// Stand-in for the support library's FragmentManager: wraps the platform one.
package androidx.fragment.app;

public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public n a() {
        return new n(manager.beginTransaction());
    }

    public n beginTransaction() {
        return a();
    }

    public Fragment d(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    public Fragment findFragmentByTag(String tag) {
        return d(tag);
    }

    public Fragment c(int id) {
        return (Fragment) manager.findFragmentById(id);
    }
}
