/*
 * Home-screen provider for the accelerate widget. Each received broadcast goes through
 * AppWidgetProvider first and then a check of the placed widget ids. onUpdate inflates
 * layout_accelerate_widget and wires a click that opens AccelerateIntentActivity. It then pushes
 * those views to every instance through the provider's ComponentName.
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

/**
 * @ClassName AccelerateAppWidget
 * @Describe 加速小组件
 */
public final class AccelerateAppWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, AccelerateAppWidget.class));
        // true when at least one widget with a valid id is placed
        boolean widgetPlaced = true;
        // Only the first id is checked: ids [] or [0] count as not placed, [7] as placed.
        if (appWidgetIds.length == 0 || appWidgetIds[0] <= 0) {
            widgetPlaced = false;
        }

        // Here the refresh follows only the not-placed result, so with ids [7] this path does not
        // call onUpdate.
        if (!widgetPlaced) {
            onUpdate(context, manager, new int[0]);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName thisWidget = new ComponentName(context, AccelerateAppWidget.class);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_accelerate_widget);
        Intent intentClick = new Intent(context, AccelerateIntentActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from outside an activity context.
        intentClick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and flags 0 give the same PendingIntent identity on every update, so the
        // system hands back the matching existing one.
        PendingIntent pendingIntentClick = PendingIntent.getActivity(context, 0, intentClick, 0);
        remoteViews.setOnClickPendingIntent(2131296294, pendingIntentClick);
        // Updating by ComponentName rather than by the ids argument applies these views to all
        // instances, which is why onReceive can pass an empty array.
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);
    }
}
