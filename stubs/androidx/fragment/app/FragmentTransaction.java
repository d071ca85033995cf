// Stand-in for the support library's FragmentTransaction: wraps the platform one.
package androidx.fragment.app;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_FADE = android.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE;

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction k(int containerId, android.app.Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    public FragmentTransaction l(int containerId, android.app.Fragment fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    public FragmentTransaction c(int containerId, android.app.Fragment fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    public FragmentTransaction b(int containerId, android.app.Fragment fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    public FragmentTransaction j(android.app.Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public FragmentTransaction m(int transition) {
        transaction.setTransition(transition);
        return this;
    }

    public FragmentTransaction f(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int g() {
        return transaction.commit();
    }

    public int h() {
        return transaction.commitAllowingStateLoss();
    }
}
