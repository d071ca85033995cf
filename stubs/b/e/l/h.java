// Stand-in for the support MenuItemCompat: a menu item's action provider.
package b.e.l;

import android.view.ActionProvider;
import android.view.MenuItem;

public class h {
    public static ActionProvider a(MenuItem item) {
        return item.getActionProvider();
    }
}
