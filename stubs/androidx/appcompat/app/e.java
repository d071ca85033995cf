// Stand-in: AppCompatActivity under its short name, with H() setSupportActionBar and A() the bar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;

public class e extends AppCompatActivity {

    public void H(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public ActionBar A() {
        return getSupportActionBar();
    }
}
