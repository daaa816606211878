/*
 * Checks that tapping the button of the home-screen widget starts the launcher screen. A widget of
 * CIKeyboardWidget is created through a shadow AppWidgetManager. The test clicks the button in the
 * views the provider set and reads the activity that was started.
 */
package com.bralerix.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.synovik.ikeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Config installs WidgetHost as the AppWidgetManager shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CIKeyboardWidgetTest.WidgetHost.class)
public class CIKeyboardWidgetTest {

    /** The home screen: updates by provider reach the provider's widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Forwards an update made by provider component to the per-id update for each of that
            // provider's widget ids. Views a provider sets by ComponentName therefore show up in
            // getViewFor.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void tappingTheWidgetOpensTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        // Creates the widget with the given layout; the provider's update of it reaches the host
        // through WidgetHost.
        int widget = host.createWidget(CIKeyboardWidget.class, R.layout.cikeyboard_appwidget);

        // The click fires the PendingIntent the provider attached to the button, which Robolectric
        // records as a started activity.
        host.getViewFor(widget).findViewById(R.id.btn_cikeyboard_appwidget).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), started.getComponent().getClassName());
    }
}
