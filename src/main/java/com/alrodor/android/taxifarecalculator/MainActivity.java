/*
 * Hosts a navigation drawer whose list items each name a fragment class: picking an item builds
 * that fragment, swaps it into the content frame, sets the toolbar title and closes the drawer.
 * The toolbar menu opens the query, report and settings screens. Every screen started for a result
 * brings the drawer back to item 0 when it returns. currentPosition and skipBackNavigation
 * together decide whether Back first returns to item 0 or leaves the activity.
 */
package com.alrodor.android.taxifarecalculator;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;
import com.alrodor.android.taxifarecalculator.consultataxi.QueryActivity;
import com.alrodor.android.taxifarecalculator.consultataxi.ReportActivity;
import com.alrodor.android.taxifarecalculator.ui.navigation.DrawerAdapter;
import com.alrodor.android.taxifarecalculator.ui.drawer.DrawerItem;
import com.alrodor.android.taxifarecalculator.data.AnalyticsTracker;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;

    /**
     * Must run before initDrawerToggle and before any setTitle call, since both rely on the
     * toolbar and the support action bar it installs.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    private CharSequence currentTitle;
    private DrawerAdapter navigationAdapter;
    private ListView drawerList;
    private int currentPosition;
    private boolean skipBackNavigation;
    private AnalyticsTracker analyticsTracker;

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities that declare the default category, which
     * are the ones an implicit startActivity call can reach.
     */
    private boolean isIntentResolvable(Intent i) {
        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        return !activities.isEmpty();
    }

    private void initDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerToggle.syncState();
    }

    /**
     * Swaps fragments in the main content view
     */
    private void selectItem(int position) {
        // Update the main content by replacing fragments
        navigationAdapter.setSelectedPosition(position);
        // The adapter highlight is updated before the fragment is built, so it moves to the new
        // item even if fragment creation below fails.
        navigationAdapter.notifyDataSetChanged();

        //Set the fragment
        DrawerItem currentItem = (DrawerItem)navigationAdapter.getItem(position);
        currentTitle = currentItem.getTitle();
        try {
            // The item's fragment class needs an accessible no-argument constructor; otherwise one
            // of the two caught exceptions is printed and the old fragment, drawer state and
            // currentPosition stay as they were.
            Fragment fragment = (Fragment) currentItem.getFragmentClass().newInstance();

            // Insert the fragment by replacing any existing fragment
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment);
            // commitAllowingStateLoss lets the swap run even after the activity state has been
            // saved, as can happen when selectItem runs from onActivityResult; such a change may
            // be absent if that saved state is later restored.
            transaction.commitAllowingStateLoss();

            // Highlight the selected item, update the title, and close the drawer
            drawerList.setItemChecked(position, true);
            drawerList.setSelection(position);
            drawerLayout.closeDrawer(drawerList);
            currentPosition=position;
            setTitle(currentTitle);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The click listener for ListView in the navigation drawer
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle menu item selection
        switch (item.getItemId()) {
            case R.id.action_query:
                openQueryScreen();
                return true;
            case R.id.action_report:
                openReportScreen();
                return true;
            case R.id.menu_settings_action:
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                // CLEAR_TOP reuses a settings screen already in this task and closes whatever sits
                // above it, instead of stacking a second copy.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(settingsIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return analyticsTracker;
    }

    /**
     * The only way to get a ShareClickListener, since its constructor is private; each call
     * returns a new instance tied to this activity.
     */
    public ShareClickListener newShareListener() {
        return new ShareClickListener();
    }

    public class ShareClickListener implements View.OnClickListener{
        private ShareClickListener() {}

        private void shareApp() {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, getString(R.string.item_share_subtitle));
            startActivity(Intent.createChooser(i, getString(R.string.item_share)));
        }

        @Override
        public void onClick(View view) {
            // Only the view with id compartir shares and records the analytics event; a click on
            // any other view just closes the drawer.
            if (view.getId() == R.id.compartir) {
                shareApp();
                analyticsTracker.trackSharedApp();
            }
            drawerLayout.closeDrawer(drawerList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With readAgain false, defaults from the preferences XML are written only the first time,
        // so later launches keep the user's changes.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        analyticsTracker = new AnalyticsTracker(this);
        setContentView(R.layout.main);

        currentTitle = getTitle();
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerList = (ListView)findViewById(R.id.left_drawer);

        initToolbar();

        navigationAdapter = new DrawerAdapter(MainActivity.this);

        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        // set the adapter for the list view
        drawerList.setAdapter(navigationAdapter);
        // set the item click listener
        drawerList.setOnItemClickListener(new DrawerItemClickListener());

        // handle the drawer toggle
        initDrawerToggle();
        drawerLayout.addDrawerListener(drawerToggle);

        // On recreation the fragment manager restores the previous fragment itself, so item 0 is
        // forced only on a fresh start.
        if (savedInstanceState == null) {
            // show first fragment
            selectItem(0);
        }

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }

    @Override
    public void onBackPressed() {
        // Example: with item 2 shown and the flag clear, Back selects item 0 and stops; the next
        // Back reaches super and leaves. With the flag set, Back clears it and goes straight to
        // super, even from item 2.
        if (skipBackNavigation) {
            skipBackNavigation = false;
        } else if (currentPosition != 0) {
            selectItem(0);
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // always return to main menu
        selectItem(0);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setSkipBackNavigation(boolean skipBackNavigation) {
        this.skipBackNavigation = skipBackNavigation;
    }

    public void openQueryScreen() {
        Intent i = new Intent(MainActivity.this, QueryActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 is shared by all three launches; onActivityResult ignores it and returns
        // to item 0 whatever the outcome.
        startActivityForResult(i, 0);
    }

    public void openReportScreen() {
        Intent i = new Intent(MainActivity.this, ReportActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(i, 0);
    }

    public void openTaximeterApp() {
        Intent i=new Intent();
        i.setAction("com.alrodor.android.taximetro.intent.action.VIEW");

        if (isIntentResolvable(i)) {
            analyticsTracker.trackTaximeterInit();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A result-returning launch with FLAG_ACTIVITY_NEW_TASK gets a cancelled result right
            // away, so onActivityResult switches to item 0 as soon as the other app opens.
            startActivityForResult(i, 0);
        } else {
            analyticsTracker.trackTaximeterPlayStore();
            Intent playIntent = new Intent(Intent.ACTION_VIEW);
            playIntent.setData(Uri.parse("market://details?id="+"com.alrodor.android.taximeter"));
            startActivity(playIntent);
            // This launch returns no result, so item 0 is selected here directly instead of
            // through onActivityResult.
            selectItem(0);
        }
    }
}
