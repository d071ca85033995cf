/*
 * Sets up the quick-access widget without fetching any data. On every update, each widget of this
 * provider is given a layout whose two buttons launch the query screen and the report screen. The
 * views are then pushed through the widget manager.
 */
package com.alrodor.android.taxifarecalculator.component.consultataxi.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.consultataxi.QueryActivity;
import com.alrodor.android.taxifarecalculator.consultataxi.ReportActivity;

public class ConsultaTaxiAppWidgetProvider extends AppWidgetProvider {
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final int N = appWidgetIds.length;

		// Perform this loop procedure for each App Widget that belongs to this provider
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.taxi_appwidget);
			// FLAG_UPDATE_CURRENT makes a matching existing PendingIntent get reused with the new
			// intent's extras, so repeated updates do not create new ones.
			remoteViews.setOnClickPendingIntent(R.id.widget_send_query,
		            PendingIntent.getActivity(context, 0, new Intent(context, QueryActivity.class),
		                    PendingIntent.FLAG_UPDATE_CURRENT));
			remoteViews.setOnClickPendingIntent(R.id.widget_report_query,
		            PendingIntent.getActivity(context, 1, new Intent(context, ReportActivity.class),
		                    PendingIntent.FLAG_UPDATE_CURRENT));
			appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
	    }
	}
}
