/*
 * Refreshes the weekly best and worst taxicab widgets by querying a remote report endpoint. For
 * each widget id in the start intent, it records an analytics event and sends a GET request with
 * the ranking code. It then gives the answer to a handler that writes a plate and a report
 * category label into that widget's views. The callers must put the id array under "appWidgetIds"
 * and a ranking code under "widget_type". The service stops itself right after queuing the
 * requests, so each handler carries its own AppWidgetManager, RemoteViews and widget id instead of
 * reading service state.
 */
package com.alrodor.android.taxifarecalculator.component.consultataxi.services;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.loopj.android.http.AsyncHttpResponseHandler;

import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.consultataxi.api.TaxiService;
import com.alrodor.android.taxifarecalculator.consultataxi.api.WeekRanking;
import com.alrodor.android.taxifarecalculator.consultataxi.model.ReportCategory;
import com.alrodor.android.taxifarecalculator.data.AnalyticsTracker;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import lib.common.android.util.http.HttpHelper;

public class UpdateWidgetService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

		// A sticky restart passes a null intent: nothing to update.
		for (int appWidgetId : intent != null ? intent.getIntArrayExtra("appWidgetIds") : new int[0]) {
			// Each widget gets its own RemoteViews, so a handler only ever changes the widget it
			// was built for.
			RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
					R.layout.best_and_worst_taxicab);

			String widgetType = intent.getStringExtra("widget_type");
			if (widgetType != null) {
				widgetType = intent.getStringExtra("widget_type");

				// A code that maps to neither ranking still sends the request; only the analytics
				// event is skipped.
				if (WeekRanking.WEEK_BEST.equals(WeekRanking.fromCode(widgetType))) {
					new AnalyticsTracker(this).trackWidgetBestUpdate();
				} else if (WeekRanking.WEEK_WORST.equals(WeekRanking.fromCode(widgetType))) {
					new AnalyticsTracker(this).trackWidgetWorstUpdate();
				}

				Map<String, String> params = new LinkedHashMap<String, String>();
				params.put("t", widgetType);

				// The request runs asynchronously: the widget stays unchanged until onSuccess, and
				// on failure it keeps its previous content.
				HttpHelper.get(
						"http://www.fareapp.example:8081/consultataxi/reportes/widget", params,
						new WidgetResponseHandler(appWidgetManager, remoteViews, appWidgetId));

			}
		}
		// stopSelf is called without waiting for the responses.
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Binds one HTTP response to one widget, so it can update that widget with no reference to the
	 * service.
	 */
	private class WidgetResponseHandler extends AsyncHttpResponseHandler {

		private AppWidgetManager appWidgetManager;
		private RemoteViews remoteViews;
		private int widgetId;

		public WidgetResponseHandler(AppWidgetManager appWidgetManager, RemoteViews remoteViews, int widgetId) {
			this.appWidgetManager = appWidgetManager;
			this.remoteViews = remoteViews;
			this.widgetId = widgetId;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// no-op
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				// Index 0 of the parsed result is taken as the raw plate and index 1 as the report
				// type code.
				String[] rawPlateAndReportType = TaxiService.parsePlateAndType(new String(responseBody, "UTF-8"));

				String carId = TaxiService.formatPlate(rawPlateAndReportType[0]);

				String reportType = rawPlateAndReportType[1];

				ReportCategory[] categories = ReportCategory.values();
				int categoryIndex = categoryIndex(reportType, categories.length);

				// The widget is only updated when a plate was produced and the type code names an
				// existing category; otherwise its old text stays.
				if (carId != null && categoryIndex >= 0) {
					remoteViews.setTextViewText(R.id.widget_car_id, carId);
					remoteViews.setTextViewText(R.id.widget_report_type, categories[categoryIndex].getLabel());
					appWidgetManager.updateAppWidget(widgetId, remoteViews);
				}
			} catch (UnsupportedEncodingException e) {
				// should not happen
				e.printStackTrace();
			}
		}

		/**
		 * Turns a numeric code into an index into ReportCategory.values(). With count 4, "2" gives
		 * 2, while "4", "-1" or "abc" all give -1, which the caller treats as no match.
		 */
		private int categoryIndex(String value, int count) {
			try {
				int index = Integer.parseInt(value);
				return (index >= 0 && index < count) ? index : -1;
			} catch (NumberFormatException ex) {
				return -1;
			}
		}
	}
}
