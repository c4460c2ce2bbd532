/*
 * Makes every placed SimpleCalculatorWidget refresh after the app package is replaced or the
 * configuration changes. It does this by sending the standard widget-update broadcast to the
 * widget provider.
 */
package com.briletia.calculator.receiver;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.briletia.calculator.widget.SimpleCalculatorWidget;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("android.intent.action.PACKAGE_REPLACED") || intent.getAction().equalsIgnoreCase("android.intent.action.CONFIGURATION_CHANGED")) {
            Intent widgetUpdateIntent = new Intent(context, SimpleCalculatorWidget.class);
            widgetUpdateIntent.setAction((AppWidgetManager.ACTION_APPWIDGET_UPDATE));
            // Lists every widget ID bound to the provider under the standard IDs extra; the array
            // is empty when no widget is placed.
            widgetUpdateIntent.putExtra("appWidgetIds", AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, SimpleCalculatorWidget.class)));
            context.sendBroadcast(widgetUpdateIntent);
        }
    }
}
