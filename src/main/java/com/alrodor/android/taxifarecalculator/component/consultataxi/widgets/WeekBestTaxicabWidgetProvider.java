/*
 * Drives the weekly best-taxicab widget. Adding the first instance and removing the last one are
 * reported to analytics. Each update starts UpdateWidgetService with the best-week ranking code,
 * and that service does the fetch and view update.
 */
package com.alrodor.android.taxifarecalculator.component.consultataxi.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alrodor.android.taxifarecalculator.component.consultataxi.services.UpdateWidgetService;
import com.alrodor.android.taxifarecalculator.consultataxi.api.WeekRanking;
import com.alrodor.android.taxifarecalculator.data.AnalyticsTracker;

public class WeekBestTaxicabWidgetProvider extends AppWidgetProvider {

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		
		new AnalyticsTracker(context).trackWidgetBestDisabled();
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		
		new AnalyticsTracker(context).trackWidgetBestEnabled();
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// The ids are looked up again instead of using appWidgetIds, so one service start
		// refreshes every instance of this provider, not only those named in the broadcast.
		int[] allWidgetIds = appWidgetManager
				.getAppWidgetIds(new ComponentName(context, WeekBestTaxicabWidgetProvider.class));
		Intent intent = new Intent(context.getApplicationContext(), UpdateWidgetService.class);
		intent.putExtra("appWidgetIds", allWidgetIds);
		
		intent.putExtra("widget_type", WeekRanking.WEEK_BEST.getCode());
		
		context.startService(intent);
	}
}
