package com.synovik.ikeyboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;

import com.android.inputmethod.latin.ImeHarness;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.synovik.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): runs the app under Robolectric as Android would start it and
 * saves a PNG of each screen under target/screens/ (the launcher, then the keyboard on a text
 * field after typing "hi"), with the stand-in server (stubs/server) answering for the app's
 * servers. Not one of the tests (its name does not end in Test): run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        // The app's servers are played by the stand-in server on this machine.
        StandInServer server = StandInServer.start();
        server.pointApp(RuntimeEnvironment.getApplication());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity activity = Robolectric.buildActivity(NavigationActivity.class, launcher).setup().get();
            save(activity.getWindow().getDecorView(), "launcher.png");

            // The keyboard, as Android starts it on a text field.
            ImeHarness keyboard = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
            keyboard.type("hi");
            save(keyboard.inputView, "keyboard.png");
        } finally {
            server.stop();
        }
    }

    static void save(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(dir, name).getAbsolutePath());
    }
}
