/*
 * Builds the home-screen widget so that tapping its button opens NavigationActivity. On each
 * update it inflates the widget layout into RemoteViews and attaches an immutable PendingIntent
 * that starts the activity. It then pushes the views to every instance of this provider at once
 * through its ComponentName, so the appWidgetIds passed in are only forwarded to the superclass.
 */
package com.bralerix.widget;

import com.synovik.ikeyboard.R;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.util.AppIconHelper;

public class CIKeyboardWidget extends AppWidgetProvider{
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
		ImageView viewImage = new ImageView(context);
		viewImage.setImageDrawable(AppIconHelper.getAppIcon(context));
		
		// Get the layout for the App Widget and attach an on-click listener
        // to the button
        RemoteViews views = new RemoteViews(context.getPackageName(), 
        		R.layout.cikeyboard_appwidget);
        Intent intent = new Intent();
        intent.setClass(context, NavigationActivity.class);
        // NEW_TASK is required because the launch does not come from one of this app's activities,
        // and CLEAR_TOP brings an existing NavigationActivity to the front instead of stacking
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(R.id.btn_cikeyboard_appwidget,
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        
        // Tell the AppWidgetManager to perform an update on the current app widget
        appWidgetManager.updateAppWidget(new ComponentName(context, CIKeyboardWidget.class), views);
	}

}
