/*
 * Drives MainActivity under Robolectric. Every test starts from a freshly set-up activity and uses
 * the drawer, menu and views as a user would. It checks titles, visible texts, started intents,
 * logs, toasts and chart data. Helpers pick a drawer position and run the looper, read the action
 * bar title and the content frame's text, and take the next started intent. Network tests start a
 * local server, from TestSupport or their own, and stop it in finally so a failure does not leave
 * the port bound.
 */
package com.alrodor.android.taxifarecalculator;

import static com.alrodor.android.taxifarecalculator.TestSupport.tap;
import static com.alrodor.android.taxifarecalculator.TestSupport.texts;
import static com.alrodor.android.taxifarecalculator.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import com.alrodor.android.taxifarecalculator.consultataxi.QueryActivity;
import com.alrodor.android.taxifarecalculator.consultataxi.ReportActivity;
import com.alrodor.android.taxifarecalculator.data.Formatting;
import com.alrodor.android.taxifarecalculator.fare.FareCalculator;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.google.android.gms.ads.AdView;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can recreate the activity; the activity field is replaced after recreation.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView drawer;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        drawer = activity.findViewById(R.id.left_drawer);
        // Runs queued main-thread work so the first screen is in place before a test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(int position) {
        // The position selects the drawer row; the idle call after it lets the resulting screen
        // change run.
        drawer.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return activity.getActionBar().getTitle().toString();
    }

    private String screen() {
        return texts(activity.findViewById(R.id.content_frame));
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns, so a second call sees the next started intent
        // or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerSwapsScreensAndBackReturnsToTheCalculator() {
        assertEquals("Calculadora", title());
        assertTrue(screen().contains("Total"));
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // Clicks each ImageButton child of the toolbar; the assertion below expects this to open
        // the drawer.
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            if (toolbar.getChildAt(index) instanceof ImageButton) {
                toolbar.getChildAt(index).performClick();
            }
        }
        assertTrue(drawer.isShown());

        // Position 9 is the regulations screen; selecting it is expected to close the drawer as
        // well.
        pick(9);
        assertEquals("Normatividad", title());
        assertTrue(screen().contains("Decreto 013"));
        assertFalse(drawer.isShown());

        // The first Back returns from regulations to the calculator without finishing; only the
        // second Back, on the calculator, finishes the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Calculadora", title());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keypadAndChargeRowsFollowTheFareCalculator() {
        TextView units = activity.findViewById(R.id.unitsCounterTextview);
        // Order matters: the counter is expected to read 125 after these four keys, and 120 after
        // back followed by button10.
        for (int key : new int[] {R.id.button1, R.id.button2, R.id.button5, R.id.button4}) {
            activity.findViewById(key).performClick();
        }
        assertEquals("125", units.getText().toString());
        activity.findViewById(R.id.button_calculator_back).performClick();
        activity.findViewById(R.id.button10).performClick();
        assertEquals("120", units.getText().toString());

        tap(activity.findViewById(R.id.airportLayout));
        // The expected total comes from a separate FareCalculator given the same 120 distance and
        // base fare, so the test follows the fare rules instead of a fixed sum.
        FareCalculator expected = new FareCalculator();
        expected.setDistance(120);
        expected.setBaseFare();
        TextView total = activity.findViewById(R.id.totalCostTextView);
        assertEquals(Formatting.formatCurrency(expected.getTotalFare()), total.getText().toString());

        // A second tap on the airport row is expected to undo the charge, matching clearBaseFare
        // on the reference calculator.
        tap(activity.findViewById(R.id.airportLayout));
        expected.clearBaseFare();
        assertEquals(Formatting.formatCurrency(expected.getTotalFare()), total.getText().toString());
    }

    @Test
    public void optionsMenuAndDrawerOpenQueryReportAndSettings() {
        // The query action must be visible in the toolbar menu before the menu clicks are tried.
        assertTrue(((android.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_query).isVisible());
        // Each menu click should start exactly one activity, which nextStarted reads and removes.
        shadowOf(activity).clickMenuItem(R.id.action_query);
        assertEquals(QueryActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_report);
        assertEquals(ReportActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_settings_action);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Drawer rows 6 and 7 lead to the same activities as the query and report menu items.
        pick(6);
        assertEquals(QueryActivity.class.getName(), nextStarted().getComponent().getClassName());
        pick(7);
        assertEquals(ReportActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void taximeterItemOpensTheAppOrItsStorePageAndReturns() {
        // With nothing registered for the taximeter action, the row opens the app's store page and
        // the calculator stays on screen.
        pick(1);
        assertEquals("market://details?id=com.alrodor.android.taximeter", nextStarted().getDataString());
        assertEquals("Calculadora", title());

        Intent taximeter = new Intent("com.alrodor.android.taximetro.intent.action.VIEW");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.alrodor.android.taximetro";
        info.activityInfo.name = "Taximetro";
        info.isDefault = true;
        // Registering a resolver for the action makes the intent resolvable, so the same row now
        // starts it instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(taximeter, info);
        pick(1);
        Intent started = nextStarted();
        assertEquals(taximeter.getAction(), started.getAction());
        // A cancelled result from the started app should leave the calculator showing.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Calculadora", title());
        assertTrue(screen().contains("Total"));
    }

    @Test
    public void regulationsTapOpensTheDecreePdf() {
        pick(9);
        tap(activity.findViewById(R.id.contenedorDecreto));
        assertTrue(nextStarted().getDataString().endsWith("decreto-013-de-2021.pdf"));
        // Only one activity was started, so once the first nextStarted call has taken it nothing
        // remains.
        assertNull(nextStarted());
    }

    @Test
    public void shareRowSharesTheApp() {
        // Row 11 is inflated straight from the adapter, and its share button is clicked on that
        // view rather than on the on-screen drawer.
        View row = drawer.getAdapter().getView(11, null, drawer);
        row.findViewById(R.id.compartir).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's text must
        // equal the share subtitle string.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.item_share_subtitle), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyLoadsInAWebView() {
        // Row 12 opens the privacy screen; the shadow records the last URL the WebView was asked
        // to load.
        pick(12);
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("http://www.taxiapps.example/web/guest/politica-de-privacidad", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void screensAndEventsLogAnalyticsHits() {
        pick(9);
        pick(12);
        drawer.getAdapter().getView(11, null, drawer).findViewById(R.id.compartir).performClick();
        // Reads the hits from the analytics log tag. The calculator hit comes from start-up, and
        // the others come from the two picks and the share click; the joined log is also the
        // failure message.
        String hits = ShadowLog.getLogsForTag("AnalyticsClient").toString();
        assertTrue(hits, hits.contains("Calculator View") && hits.contains("Vista Normatividad")
                && hits.contains("Vista Privacidad") && hits.contains("Shared App"));
    }

    @Test
    public void calculatorShowsItsBanner() {
        AdView banner = activity.findViewById(R.id.calculatorAdView);
        assertTrue(banner.isShown());
        // The banner view must be shown and carry non-empty text.
        assertTrue(banner.getText().length() > 0);
    }

    @Test
    public void weekBestAndWorstShowTheirPlatesResult() throws Exception {
        // Starts the shared test server before the picks so their requests are answered.
        TestSupport.startServer();
        try {
            // Positions 3 and 4 show the week's best and worst plate; waitFor keeps polling until
            // each text arrives.
            pick(3);
            waitFor(() -> screen().contains("Taxi BCD-456: 3 reportes"));
            pick(4);
            waitFor(() -> screen().contains("Taxi XYZ-789: 3 reportes"));
            // Recreating the activity must not add a second copy of the result line. Splitting
            // with limit -1 keeps trailing empty parts, so the parts minus one counts the
            // occurrences: "a X b" split on X gives 2 parts, one occurrence.
            activity = controller.recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, screen().split("Taxi XYZ-789: 3 reportes", -1).length - 1);
        } finally {
            TestSupport.stopServer();
        }
    }

    @Test
    public void weekBestWithoutNetworkShowsTheError() throws Exception {
        // No server runs here, so the request fails and the latest toast must be the network error
        // text.
        pick(3);
        waitFor(() -> activity.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void zoneReportWithoutZonesAsksOnce() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // A local server on the loopback address, port 8081, counts requests and answers every
        // path with an array holding one empty object.
        HttpServer stats = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8081), 0);
        stats.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = "[{}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        stats.start();
        try {
            pick(10);
            // After the first request the looper keeps running for about 500 ms, 25 rounds of 20
            // ms, so any repeated fetch would show in the count.
            waitFor(() -> requests.get() > 0);
            for (int round = 0; round < 25; round++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // An empty merge must not call drawChart, which would fetch again; exactly one request
            // shows the chart stays on its no-data text.
            assertEquals(1, requests.get());
        } finally {
            // stop(0) closes the server at once, so the port is free for other tests.
            stats.stop(0);
        }
    }

    @Test
    public void zoneReportBarsOpenTheZonePie() throws Exception {
        TestSupport.startServer();
        try {
            pick(10);
            HorizontalBarChart chart = activity.findViewById(R.id.reportesPorZonaChart);
            // The chart has data only after the response is merged and drawChart has built the
            // bars.
            waitFor(() -> chart.getData() != null);
            // The first of the five bars is Chapinero with a total of 4, and adjacent bars must
            // take different palette colours.
            assertEquals("Chapinero", chart.getXValue(0));
            assertEquals(4f, chart.getData().getDataSet().getEntries().get(0).getVal(), 0f);
            assertEquals(5, chart.getData().getDataSet().getEntries().size());
            assertNotEquals(chart.getData().getDataSet().getColor(0), chart.getData().getDataSet().getColor(1));

            // A tap near the top edge, at x 10, is expected to hit the Chapinero bar and open its
            // pie, whose title names the zone.
            tap(chart, 10, chart.getHeight() / 10f);
            assertEquals("Reportes en Chapinero", ((TextView) activity.findViewById(R.id.tituloReporteDetallado)).getText().toString());

            // Back pops the detail transaction, so the bar chart shows again and the detail title
            // is gone from the view tree.
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.findViewById(R.id.reportesPorZonaChart).isShown());
            assertNull(activity.findViewById(R.id.tituloReporteDetallado));
        } finally {
            TestSupport.stopServer();
        }
    }
}
