package com.synovik.ikeyboard;

import android.app.Application;
import android.support.v4.content.FileProvider;

import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/**
 * The application of every test (robolectric.properties). Android creates an app's content
 * providers when its process starts, before any activity or service; Robolectric creates them only
 * when first asked for, so this asks for the app's one at start. FileProvider keeps its parsed
 * paths in a static map, which in one test JVM would still point at an earlier test's folders.
 */
public class ProcessStartApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        getContentResolver().acquireContentProviderClient(getPackageName() + ".fileprovider").release();
    }
}
