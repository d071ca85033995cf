// Stand-in for AppCompatActivity: the Toolbar becomes the platform action bar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.d_2;
import androidx.fragment.app.i;

public class AppCompatActivity extends d_2 {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }

    public i getSupportFragmentManager() {
        return r();
    }
}
