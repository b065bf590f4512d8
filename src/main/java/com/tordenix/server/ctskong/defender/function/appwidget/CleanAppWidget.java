/*
 * Home-screen provider for the clean widget. Each received broadcast first goes through
 * AppWidgetProvider. It then redraws the widget only when a placed instance with a positive first
 * id exists. onUpdate inflates layout_clean_widget, attaches a click that opens
 * CleanIntentActivity and applies the views to every instance.
 */
package com.tordenix.server.ctskong.defender.function.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.tordenix.server.ctskong.defender.R;

public final class CleanAppWidget extends AppWidgetProvider {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, CleanAppWidget.class));
        // true when at least one widget with a valid id is placed
        boolean widgetPlaced = true;
        // Only the first id is checked: ids [] or [0] leave widgetPlaced false, [12, 15] set it
        // true.
        if (appWidgetIds.length == 0 || appWidgetIds[0] <= 0) {
            widgetPlaced = false;
        }

        // The passed empty array is unused, because onUpdate addresses instances by ComponentName.
        if (widgetPlaced) {
            onUpdate(context, manager, new int[0]);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName thisWidget = new ComponentName(context, CleanAppWidget.class);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_clean_widget);

        Intent intentClick = new Intent(context, CleanIntentActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from outside an activity context.
        intentClick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and flags 0 make each refresh resolve to the same PendingIntent for
        // CleanIntentActivity.
        PendingIntent pendingIntentClick = PendingIntent.getActivity(context, 0, intentClick, 0);
        remoteViews.setOnClickPendingIntent(2131296465, pendingIntentClick);
        // Updating by ComponentName pushes the views to all placed instances at once.
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);
    }
}
