/*
 * Exercises the home-screen widgets through Robolectric's widget manager shadow. It creates widget
 * instances for a provider, reads their remote views back as real views, and checks the intents
 * their buttons start. The best and worst week widgets also need the update service: its start
 * intent is taken from the application and replayed into a service built by hand. The test then
 * polls until the service's network answer has filled the plate field, with the server started by
 * hand because this class has no rule.
 */
package com.alrodor.android.taxifarecalculator;

import static com.alrodor.android.taxifarecalculator.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import com.alrodor.android.taxifarecalculator.component.consultataxi.services.UpdateWidgetService;
import com.alrodor.android.taxifarecalculator.component.consultataxi.widgets.ConsultaTaxiAppWidgetProvider;
import com.alrodor.android.taxifarecalculator.component.consultataxi.widgets.WeekBestTaxicabWidgetProvider;
import com.alrodor.android.taxifarecalculator.component.consultataxi.widgets.WeekWorstTaxicabWidgetProvider;
import com.alrodor.android.taxifarecalculator.consultataxi.QueryActivity;
import com.alrodor.android.taxifarecalculator.consultataxi.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow wraps this application's widget manager; createWidget and getViewFor both go
     * through it.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Test
    public void queryAndReportButtonsOpenTheirScreensOnEveryCopy() {
        // Two copies of the same provider are created, so the check proves that each copy's
        // buttons are wired and not only the first copy's.
        for (int id : widgets.createWidgets(ConsultaTaxiAppWidgetProvider.class, R.layout.taxi_appwidget, 2)) {
            widgets.getViewFor(id).findViewById(R.id.widget_send_query).performClick();
            // getNextStartedActivity removes the intent it returns, so each assertion consumes
            // exactly the launch made by the click just before it.
            assertEquals(QueryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            widgets.getViewFor(id).findViewById(R.id.widget_report_query).performClick();
            assertEquals(ReportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void restartWithoutIntentStopsTheService() {
        UpdateWidgetService service = Robolectric.buildService(UpdateWidgetService.class).create().get();
        // A null intent is what the platform passes when it restarts a sticky service; the service
        // is expected to stop itself in that case.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private String[] update(Class<?> provider) throws Exception {
        // asSubclass narrows the Class<?> to fit createWidget's AppWidgetProvider bound, and
        // throws ClassCastException if the class is not a provider.
        int id = widgets.createWidget(provider.asSubclass(android.appwidget.AppWidgetProvider.class), R.layout.best_and_worst_taxicab);
        // Creating the widget runs the provider's update, which is expected to start the update
        // service. The started intent is taken from the application's queue and fed to a service
        // built here, because Robolectric does not run started services on its own.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UpdateWidgetService.class, started).create().startCommand(0, 1);
        // A dash in the plate text is taken as the sign that the server's answer has been written
        // into the widget, since both expected plates contain one.
        waitFor(() -> ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_car_id)).getText().toString().contains("-"));
        return new String[] {((TextView) widgets.getViewFor(id).findViewById(R.id.widget_car_id)).getText().toString(),
                ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_report_type)).getText().toString()};
    }

    @Test
    public void weekBestAndWorstWidgetsShowPlateAndType() throws Exception {
        // The server is started and stopped by hand in a finally block because this class declares
        // no server rule.
        TestSupport.startServer();
        try {
            String[] best = update(WeekBestTaxicabWidgetProvider.class);
            assertEquals("BCD-456", best[0]);
            assertEquals("Buen taxista", best[1]);
            String[] worst = update(WeekWorstTaxicabWidgetProvider.class);
            assertEquals("XYZ-789", worst[0]);
            assertEquals("Taxímetro adulterado", worst[1]);
        } finally {
            TestSupport.stopServer();
        }
    }
}
