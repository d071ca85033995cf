// Stand-in: the support FragmentTransaction under its short name.
package androidx.fragment.app;

public class n extends FragmentTransaction {
    n(android.app.FragmentTransaction transaction) {
        super(transaction);
    }
}
