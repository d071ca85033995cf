// Stand-in for the support MenuItemCompat: a menu item's action provider.
package androidx.core.view;

import android.view.ActionProvider;
import android.view.MenuItem;

public class MenuItemCompat {
    /**
     * Gives the platform item's own provider; AndroidX returns null unless the item is a
     * SupportMenuItem.
     */
    public static ActionProvider getActionProvider(MenuItem item) {
        return item.getActionProvider();
    }
}
