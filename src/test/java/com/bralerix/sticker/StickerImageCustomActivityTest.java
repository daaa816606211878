/*
 * Checks that the sticker screen hands its picture to the chat app named in its launch intent. The
 * test registers a share activity in the shadow package manager, starts the screen with the app
 * package and sticker name as extras, and clicks share. It then inspects the intent that was
 * started.
 */
package com.bralerix.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.bralerix.utils.StickerIntentUtils;
import com.synovik.ikeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class StickerImageCustomActivityTest {

    @Test
    public void sendsTheStickerToTheEditorsApp() throws Exception {
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chat, filter);
        Intent intent = new Intent().putExtra(StickerIntentUtils.imNameKey, "com.example.chat")
                .putExtra(StickerIntentUtils.iconNameKey, "sticker_happy_1");
        StickerImageCustomActivity activity =
                Robolectric.buildActivity(StickerImageCustomActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_share).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.chat", sent.getPackage());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must open through the app's own content resolver and give a first byte;
        // read() returns -1 for an empty file, so an empty picture fails.
        try (InputStream png = activity.getContentResolver().openInputStream(picture)) {
            assertTrue(png.read() >= 0);
        }
        // The screen is expected to finish itself once the share intent is sent.
        assertTrue(activity.isFinishing());
    }
}
