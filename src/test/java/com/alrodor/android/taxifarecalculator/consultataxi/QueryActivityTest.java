/*
 * Covers the plate query screen end to end against the stub server. It checks input validation,
 * the progress dialog, and the summary, average and comment groups drawn from the answer. It also
 * checks the preferences and reminder alarm written after a result, the location permission and
 * map, the options dialog on a comment, and sharing. Each test opens the activity, types a plate,
 * clicks query, and waits until the summary view exists, because that view only appears once the
 * answer arrives. Default shared preferences are read back directly to check what the screen
 * stored.
 */
package com.alrodor.android.taxifarecalculator.consultataxi;

import static com.alrodor.android.taxifarecalculator.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.TestSupport;
import com.alrodor.android.taxifarecalculator.consultataxi.services.NotificationTimeAlarm;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueryActivityTest {
    private QueryActivity activity;

    @Rule
    public final TestRule server = TestSupport.server();

    /**
     * setup() alone leaves posted work queued; idling lets the startup tasks finish before a test
     * touches the views.
     */
    private void open() {
        activity = Robolectric.buildActivity(QueryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The click runs the screen's plate check at once, so a rejected plate's toast can be asserted
     * straight after; a valid plate only starts the request.
     */
    private void query(String plate) {
        ((TextView) activity.findViewById(R.id.car_id_query)).setText(plate);
        activity.findViewById(R.id.query_button).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String pref(String key) {
        // getAll returns each stored value as its own type, so toString gives the text form of
        // booleans, longs and strings alike. A missing key throws NullPointerException here.
        return PreferenceManager.getDefaultSharedPreferences(activity).getAll().get(key).toString();
    }

    private void showResult() throws Exception {
        // The reminder setting is committed synchronously before the activity opens, so the screen
        // finds it on when the result arrives.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("notification_preference", true).commit();
        open();
        query("ABC 123");
        waitFor(() -> activity.findViewById(R.id.summaryQueryText) != null);
    }

    @Test
    public void plateQueryShowsTheResultSavesItAndSetsTheReminder() throws Exception {
        open();
        // 12-AB fails the plate check, so the error toast is already there with no waiting.
        query("12-AB");
        assertEquals(activity.getString(R.string.car_id_error), ShadowToast.getTextOfLatestToast());

        query("ABC 123");
        // Idling shows the progress dialog that the click posts. The dialog is captured before the
        // answer arrives, so the later assertion checks that this same dialog was dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Consultando…", ((TextView) progress.findViewById(R.id.dialog_textview)).getText().toString());
        waitFor(() -> activity.findViewById(R.id.summaryQueryText) != null);
        assertFalse(progress.isShowing());

        // The space in ABC 123 appears as a dash in the summary, while the preference further down
        // keeps the plate exactly as typed.
        assertEquals("Taxi ABC-123: 4 reportes", text(R.id.summaryQueryText));
        assertEquals("3.3", text(R.id.averageNumber));
        // An average of 3.3 is expected to pick the middle star colour.
        assertEquals(activity.getColor(R.color.star_middle), ((TextView) activity.findViewById(R.id.averageNumber)).getCurrentTextColor());
        ExpandableListAdapter comments = ((ExpandableListView) activity.findViewById(R.id.queryResultList)).getExpandableListAdapter();
        assertEquals(3, comments.getGroupCount());
        // Group 0 holds the most frequent report type, with its count in brackets.
        assertEquals("Buen taxista (2)", ((TextView) comments.getGroupView(0, false, null, null)).getText().toString());
        assertEquals("ABC 123", pref("QUERYCARID_PREFERENCE"));
        assertEquals("false", pref("GEO_PREFERENCE"));
        // The saved limit must lie more than 10,700,000 ms past the time of this check, which
        // comes after it was written, so the offset the screen added is at least that.
        assertTrue(Long.parseLong(pref("QUERYTIMELIMIT_PREFERENCE")) > System.currentTimeMillis() + 10700000L);
        // ShadowLog captures Log calls under each tag. Without the location checkbox, the
        // analytics event is expected to be the one without geo.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsClient").toString().contains("Query without Geo"));
    }

    @Test
    public void reminderAlarmIsSetOnlyWhenTheSettingIsOn() throws Exception {
        showResult();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is unwrapped to the intent it will fire, which must target the
        // reminder receiver and carry the plate as typed.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotificationTimeAlarm.class.getName(), alarm.getComponent().getClassName());
        assertEquals("ABC 123", alarm.getStringExtra("carId"));

        // Clearing the shadow's record removes the first alarm, so an empty list afterwards proves
        // that the second query scheduled nothing.
        shadowOf(alarms).getScheduledAlarms().clear();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("notification_preference", false).commit();
        open();
        query("ABC123");
        waitFor(() -> activity.findViewById(R.id.summaryQueryText) != null);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void plateWithoutReportsAndNetworkErrorAnswerWithToasts() throws Exception {
        open();
        // QQQ-999 has no reports on the stub server, so the screen answers with a toast and clears
        // the plate field.
        query("QQQ-999");
        waitFor(() -> "El taxi QQQ-999 no tiene reportes".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(R.id.car_id_query));

        // With the server stopped the request cannot connect, which gives the network error toast.
        // The server is restarted so that the rule's after step has a running server to stop.
        TestSupport.stopServer();
        query("QQQ-999");
        waitFor(() -> activity.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.startServer();
    }

    @Test
    public void locationCheckboxAsksPermissionAndCentresTheMap() throws Exception {
        // A fix with the current time is set as the last known GPS location, so the screen has a
        // position to read once location is allowed.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(4.6533);
        fix.setLongitude(-74.0836);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        open();
        // The info icon opens an explanation dialog, and accepting it is expected to lead to the
        // coarse location permission request.
        activity.findViewById(R.id.geo_image_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.geo_info_text), shadowOf(info).getMessage().toString());
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(info.isShowing());

        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission prompts, so the test grants both permissions to
        // the application and calls the result callback by hand with request code 30.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(30, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.geo_checkbox).performClick();
        ViewGroup map = activity.findViewById(R.id.map_layout);
        // The map shows up as a child added to map_layout, and its text form prints the camera
        // position at five decimals, so 4.6533 becomes 4.65330, with zoom 16.0.
        waitFor(() -> map.getChildCount() > 0 && ((TextView) map.getChildAt(0)).getText().toString().contains("4.65330, -74.08360 zoom 16.0"));

        query("ABC123");
        waitFor(() -> activity.findViewById(R.id.summaryQueryText) != null);
        // The stored coordinates keep the fix's plain decimal form, unlike the five-decimal map
        // text.
        assertEquals("4.6533", pref("QUERYLATITUDE_PREFERENCE"));
        assertEquals("-74.0836", pref("QUERYLONGITUDE_PREFERENCE"));
        assertTrue(ShadowLog.getLogsForTag("AnalyticsClient").toString().contains("Query with Geo"));
    }

    @Test
    public void locationInfoDialogSurvivesRecreation() {
        // The controller is kept so that recreate can tear the activity down and rebuild it with
        // saved state.
        ActivityController<QueryActivity> controller = Robolectric.buildActivity(QueryActivity.class).setup();
        controller.get().findViewById(R.id.geo_image_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation, the latest dialog must be showing with the same message.
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals(controller.get().getString(R.string.geo_info_text), shadowOf(info).getMessage().toString());
    }

    @Test
    public void commentTextShowsAndImageOpensTheOptionsDialog() throws Exception {
        showResult();
        ExpandableListView list = activity.findViewById(R.id.queryResultList);
        // Each call passes a null convertView, so the row kept for child 1 is its own view and is
        // not reused by the following call for child 0.
        View row = list.getExpandableListAdapter().getChildView(0, 1, false, null, list);
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        row.findViewById(R.id.dataContainer).performClick();
        // Tapping the text area toasts the full comment followed by its date on a new line; the
        // date is read back from the same row.
        assertEquals("Buen servicio, carro limpio\n" + text(row, R.id.comment_date), ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.row_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        View accept = options.getButton(AlertDialog.BUTTON_POSITIVE);
        // Accept stays disabled until a choice is picked.
        assertFalse(accept.isEnabled());
        // The choice list is the first child of the dialog's custom frame.
        ListView choices = (ListView) ((ViewGroup) options.findViewById(android.R.id.custom)).getChildAt(0);
        choices.performItemClick(null, 1, 1);
        assertTrue(accept.isEnabled());

        // System.out is swapped for a buffer around the accept click and restored in finally, so a
        // failing click cannot leave output redirected for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            accept.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        // The printed line is the chosen comment's text form joined to the picked position by
        // three semicolons; position 1 was clicked above.
        assertEquals(list.getExpandableListAdapter().getChild(0, 1) + ";;;1", printed.toString().trim());
        assertFalse(options.isShowing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void shareActionSharesTheResult() throws Exception {
        showResult();
        // performIdentifierAction runs the share item as if it were chosen from the options menu.
        // The started intent is a chooser wrapping the send intent in EXTRA_INTENT.
        shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.menu_item_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the summary line, then each group label and count joined by
        // a comma and a space.
        assertTrue(shared, shared.startsWith("Taxi ABC-123: 4 reportes\nBuen taxista (2), Cobro ilegal (1), Mala conducción (1)\n"));
        assertTrue(ShadowLog.getLogsForTag("AnalyticsClient").toString().contains("Shared Result"));
    }
}
