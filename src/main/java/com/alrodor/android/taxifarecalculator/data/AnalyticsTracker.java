/*
 * Sends the app's screen views and events to an AnalyticsClient. Screen methods pass one fixed
 * screen name. Event methods pass a fixed category, action and optional label. Each instance
 * creates its own client with a fixed tracking id. startSession and endSession forward the
 * caller's context to that client.
 */
package com.alrodor.android.taxifarecalculator.data;

import android.content.Context;

import lib.common.android.util.analytics.AnalyticsClient;

public class AnalyticsTracker {

    /**
     * Created in the constructor and never replaced, so every call on this instance goes to the
     * same client.
     */
    private AnalyticsClient tracker;

    public AnalyticsTracker(Context context) {
        this.tracker = new AnalyticsClient(context, "UA-XXXXXXXX-X");
    }

    public void trackBestWeekView() {
        tracker.trackScreen("Best Week Biew");
    }

    public void trackCalculatorView() {
        tracker.trackScreen("Calculator View");
    }

    public void trackNormatividadView() {
        tracker.trackScreen("Vista Normatividad");
    }

    public void trackPrivacyView() {
        tracker.trackScreen("Vista Privacidad");
    }

    public void trackQueryView() {
        tracker.trackScreen("Query View");
    }

    public void trackQueryResultView() {
        tracker.trackScreen("QueryResult View");
    }

    public void trackZoneReportView() {
        tracker.trackScreen("Vista reportes por zona");
    }

    public void trackSettingsView() {
        tracker.trackScreen("Settings View");
    }

    public void trackTaximeterInit() {
        // Events with a null label carry only a category and an action.
        tracker.trackEvent("Taximetro View", "Taximetro Init", null);
    }

    public void trackTaximeterPlayStore() {
        tracker.trackEvent("Taximetro View", "Taximetro - Google Play Called", null);
    }

    public void trackWorstWeekView() {
        tracker.trackScreen("Worst Week Biew");
    }

    public void trackSharedApp() {
        tracker.trackEvent("Calculadora de Tarifas", "Shared App", null);
    }

    public void trackSharedResultFix() {
        tracker.trackEvent("Calculadora de Tarifas", "Shared Result - Fix Form", null);
    }

    public void trackQueryWithGeo() {
        tracker.trackEvent("Consulta Taxi", "Query with Geo", null);
    }

    public void trackQueryWithoutGeo() {
        tracker.trackEvent("Consulta Taxi", "Query without Geo", null);
    }

    public void trackReportFromNotification() {
        tracker.trackEvent("Consulta Taxi", "Report from Notification", null);
    }

    /**
     * Failure and success share the action Report Sent and differ only in the label, so both must
     * keep the same action string.
     */
    public void trackReportFailed() {
        tracker.trackEvent("Consulta Taxi", "Report Sent", "Failed");
    }

    public void trackReportSuccess() {
        tracker.trackEvent("Consulta Taxi", "Report Sent", "Success");
    }

    public void trackReportMapView() {
        tracker.trackEvent("Consulta Taxi", "Report Map - View", null);
    }

    /**
     * All events of one widget share one action, and the label names the change: Enabled, Disabled
     * or Update.
     */
    public void trackWidgetBestDisabled() {
        tracker.trackEvent("Consulta Taxi", "Widget Week Best", "Disabled");
    }

    public void trackWidgetBestEnabled() {
        tracker.trackEvent("Consulta Taxi", "Widget Week Best", "Enabled");
    }

    public void trackWidgetBestUpdate() {
        tracker.trackEvent("Consulta Taxi", "Widget Week Best", "Update");
    }

    public void trackWidgetWorstDisabled() {
        tracker.trackEvent("Consulta Taxi", "Widget Week Worst", "Disabled");
    }

    public void trackWidgetWorstEnabled() {
        tracker.trackEvent("Consulta Taxi", "Widget Week Worst", "Enabled");
    }

    public void trackWidgetWorstUpdate() {
        tracker.trackEvent("Consulta Taxi", "Widget Week Worst", "Update");
    }

    /**
     * Both session calls pass the context on as given and keep no state of their own.
     */
    public void startSession(Context context) {
        tracker.startSession(context);
    }

    public void endSession(Context context) {
        tracker.endSession(context);
    }
}
