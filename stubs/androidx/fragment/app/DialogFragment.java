// Stand-in for the support library's DialogFragment, built on the Fragment stand-in: the dialog is
// made before the view (so I1() works while the view is created), shows the fragment's view, and
// removes the fragment when it is dismissed.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private Dialog dialog;

    public Dialog K1(Bundle savedInstanceState) {
        return new Dialog(r());
    }

    public Dialog I1() {
        return dialog;
    }

    public void N1(FragmentManager manager, String tag) {
        manager.manager.beginTransaction().add(this, tag).commit();
    }

    public void G1() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        dialog = K1(savedInstanceState);
        dialog.setOnDismissListener(this);
        return dialog.getLayoutInflater();
    }

    @Override
    public void h0(Bundle savedInstanceState) {
        super.h0(savedInstanceState);
        if (V() != null) {
            dialog.setContentView(V());
        }
    }

    @Override
    public void I0() {
        super.I0();
        dialog.show();
    }

    @Override
    public void u0() {
        super.u0();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (isAdded() && !isRemoving()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
