/*
 * Tests the report form. It covers how the star rating sets the label, its colour and the list of
 * report types, and the order of validations before sending. It also covers a sent report
 * appearing in the next query, the wait enforced before a second report, a failed send, prefilling
 * from the last stored query, and the reminder notification that opens a prefilled form. Forms are
 * filled through their views, sent by clicking the menu item, and each send's outcome is read from
 * the latest toast. Stored preferences link this screen to the query screen, so several tests seed
 * them before opening.
 */
package com.alrodor.android.taxifarecalculator.consultataxi;

import static com.alrodor.android.taxifarecalculator.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrodor.android.taxifarecalculator.MainActivity;
import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.TestSupport;
import com.alrodor.android.taxifarecalculator.consultataxi.services.NotificationTimeAlarm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ReportActivity activity;

    @Rule
    public final TestRule server = TestSupport.server();

    /**
     * A null intent gives a plain launch; the notification test passes the intent the notification
     * would open.
     */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The spinner counts the heading "Tipo de reporte" as position 0, so type 0 means nothing
     * chosen and the real types start at 1.
     */
    private void fill(String plate, int stars, int type, String comment) {
        ((EditText) activity.findViewById(R.id.carId)).setText(plate);
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(stars);
        ((Spinner) activity.findViewById(R.id.reportType)).setSelection(type);
        ((EditText) activity.findViewById(R.id.comment)).setText(comment);
    }

    private String send() {
        // clickMenuItem calls the activity's menu handler directly. A validation failure toasts at
        // once, so the returned toast belongs to this send; a valid send returns whatever toast
        // was shown last before the answer.
        shadowOf(activity).clickMenuItem(R.id.sendReport);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Joins each spinner entry with a trailing semicolon; for example, four stars give "Tipo de
     * reporte;Buen taxista;Otros;".
     */
    private String types() {
        Spinner spinner = activity.findViewById(R.id.reportType);
        StringBuilder out = new StringBuilder();
        for (int index = 0; index < spinner.getCount(); index++) {
            out.append(spinner.getItemAtPosition(index)).append(';');
        }
        return out.toString();
    }

    @Test
    public void starsChooseTheirLabelColourAndReportTypes() {
        open(null);
        TextView label = activity.findViewById(R.id.ratingBarText);
        // Before any rating the type spinner is disabled; setting a rating fills it and enables
        // it.
        assertFalse(activity.findViewById(R.id.reportType).isEnabled());
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals("Bueno", label.getText().toString());
        assertEquals(activity.getColor(R.color.star_good), label.getCurrentTextColor());
        assertEquals("Tipo de reporte;Buen taxista;Otros;", types());
        assertTrue(activity.findViewById(R.id.reportType).isEnabled());

        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(3);
        assertEquals("Regular", label.getText().toString());
        assertEquals(activity.getColor(R.color.star_middle), label.getCurrentTextColor());
        assertTrue(types(), types().startsWith("Tipo de reporte;Taxímetro adulterado;") && types().endsWith(";Otros;"));
        // Three stars offer eight entries, counting the heading and Otros, against three entries
        // for four stars.
        assertEquals(8, ((Spinner) activity.findViewById(R.id.reportType)).getCount());
    }

    @Test
    public void everyValidationStopsTheReport() {
        open(null);
        // Each fill breaks one more rule in turn: the plate format, then zero stars, then no type
        // chosen, then type 7 with only a space as its comment.
        fill("AB-12", 4, 1, "");
        assertEquals(activity.getString(R.string.car_id_error), send());
        fill("ABC123", 0, 0, "");
        assertEquals(activity.getString(R.string.no_star_error), send());
        fill("ABC123", 2, 0, "");
        assertEquals(activity.getString(R.string.no_selection_error), send());
        fill("ABC123", 2, 7, " ");
        assertEquals(activity.getString(R.string.no_comment_error), send());
        // None of the rejected sends closes the form.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sentReportShowsInTheNextQueryCancelsTheAlarmAndStartsTheWait() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A pending reminder alarm is planted first. The scheduled list must be empty after a
        // successful send, so the report must cancel it.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3600000L, PendingIntent.getBroadcast(app, 9001,
                new Intent(app, NotificationTimeAlarm.class), PendingIntent.FLAG_UPDATE_CURRENT));
        open(null);
        fill("JKL 246", 2, 4, "No quiso llevarme");
        send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enviando reporte…", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textview)).getText().toString());
        // The form finishes itself once the server accepts the report; waiting on isFinishing
        // covers the asynchronous answer.
        waitFor(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.success_report), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AnalyticsClient").toString().contains("Success"));

        // A query for the plate typed without the space must count the new report, so both
        // spellings lead to JKL-246.
        QueryActivity query = Robolectric.buildActivity(QueryActivity.class).setup().get();
        ((TextView) query.findViewById(R.id.car_id_query)).setText("JKL246");
        query.findViewById(R.id.query_button).performClick();
        waitFor(() -> query.findViewById(R.id.summaryQueryText) != null);
        assertEquals("Taxi JKL-246: 1 reportes", ((TextView) query.findViewById(R.id.summaryQueryText)).getText().toString());

        // A second report right after a successful one is refused with the time error and, unlike
        // the validation errors, this closes the form.
        open(null);
        fill("JKL 246", 5, 1, "");
        assertEquals(activity.getString(R.string.time_error), send());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSendKeepsTheScreenWithTheNetworkError() throws Exception {
        // Stopping the server before opening makes the send fail. The server is started again for
        // the rule's after step.
        TestSupport.stopServer();
        open(null);
        fill("ABC123", 5, 1, "");
        send();
        waitFor(() -> activity.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        TestSupport.startServer();
    }

    @Test
    public void lastQueryPrefillsThePlateAndItsMap() {
        // Seeds a last query that is still inside its time limit, with location on and the
        // coordinates stored as strings, as the query screen stores them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("QUERYTIMELIMIT_PREFERENCE", System.currentTimeMillis() + 10000000L)
                .putString("QUERYCARID_PREFERENCE", "ABC123").putBoolean("GEO_PREFERENCE", true)
                .putString("QUERYLATITUDE_PREFERENCE", "4.6533").putString("QUERYLONGITUDE_PREFERENCE", "-74.0836").commit();
        open(null);
        assertEquals("ABC123", ((TextView) activity.findViewById(R.id.carId)).getText().toString());
        TextView link = activity.findViewById(R.id.map_info);
        assertEquals(activity.getString(R.string.geo_text_report, "ABC123"), link.getText().toString());

        link.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup frame = ShadowDialog.getLatestDialog().findViewById(R.id.ReportMapLayout);
        String map = ((TextView) frame.getChildAt(0)).getText().toString();
        // The report map text shows the stored coordinates at five decimals and must contain r=80.
        assertTrue(map, map.contains("4.65330, -74.08360 zoom 16.0") && map.contains("r=80"));
        assertTrue(ShadowLog.getLogsForTag("AnalyticsClient").toString().contains("Report Map - View"));
    }

    @Test
    public void reminderNotificationOpensThePrefilledReport() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("QUERYCARID_PREFERENCE", "XYZ789").commit();
        // Broadcasts to the reminder receiver as its alarm would, with the plate in the carId
        // extra; the notification is expected under id 1.
        app.sendBroadcast(new Intent(app, NotificationTimeAlarm.class).putExtra("carId", "XYZ789"));
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("¿Cómo te fue en el taxi XYZ789?", shadowOf(notification).getContentTitle().toString());

        // The content intent is unwrapped and used to open the form. Opening it must prefill the
        // plate and log the notification event.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ReportActivity.class.getName(), opened.getComponent().getClassName());
        open(opened);
        assertEquals("XYZ789", ((TextView) activity.findViewById(R.id.carId)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("AnalyticsClient").toString().contains("Report from Notification"));

        // The up arrow is the platform's home item; it leads to the parent that the manifest names.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        // getParentActivityIntent resolves from the activity's declared parent, so this check
        // holds whatever the home click did.
        assertEquals(MainActivity.class.getName(), activity.getParentActivityIntent().getComponent().getClassName());
    }
}
