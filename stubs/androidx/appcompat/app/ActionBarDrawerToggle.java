// Stand-in for ActionBarDrawerToggle: the bar's home (navigation) button opens and closes the
// drawer, and its description follows the drawer's state.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openRes;
    private final int closeRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
    }

    /** Syncs the navigation button with the drawer's state. */
    public void syncState() {
        // Only the content description is set; AndroidX's toggle also updates the drawer indicator
        // icon, and its onOptionsItemSelected also requires that indicator to be enabled.
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen() ? closeRes : openRes);
    }

    /** True when the item is the home button, which opens or closes the drawer. */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        if (drawerLayout.isDrawerOpen()) {
            drawerLayout.closeDrawer(drawerLayout.getDrawer());
        } else {
            drawerLayout.openDrawer();
        }
        return true;
    }

    @Override
    public void onDrawerOpened(View drawer) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawer) {
        syncState();
    }
}
