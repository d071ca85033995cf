// Stand-in: the support DialogFragment under its short name.
package androidx.fragment.app;

public class c_2 extends DialogFragment {
}
