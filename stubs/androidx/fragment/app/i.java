// Stand-in: the support FragmentManager under its short name.
package androidx.fragment.app;

public class i extends FragmentManager {
    i(android.app.FragmentManager manager) {
        super(manager);
    }
}
