/*
 * Tests CropImageActivity on real JPEG files. writeImage saves a picture of one colour to the
 * cache directory. cropIntent names that picture and three save paths in the files directory, and
 * startCrop builds the activity and idles the main looper until the crop frame exists or the
 * activity finishes. The public static helpers for starting, waiting for the finish, and moving,
 * resizing and rotating take the activity as a parameter. The tests check that discard and back
 * cancel, that a stream arriving in two pieces still decodes, and that a save which cannot cut the
 * picture shows the save-failed toast.
 */
package com.bralerix.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.synovik.ikeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    /** Writes a JPEG picture of that size and returns its path. */
    public static String writeImage(int width, int height) throws Exception {
        File file = File.createTempFile("picked", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The picture is filled with one colour and saved as JPEG at quality 90.
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getPath();
    }

    /** Starts the crop screen on the picture and waits until its crop frame is up. */
    public static CropImageActivity startCrop(Intent intent) throws Exception {
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        // Waits up to 500 rounds of 5 ms, about 2.5 seconds. It also stops once the activity is
        // finishing, so a picture that fails to load returns quickly with cropHighlight still
        // null.
        for (int i = 0; i < 500 && activity.cropHighlight == null && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return activity;
    }

    /** Idles the main looper until the crop screen has finished (saving runs on a thread). */
    public static void waitForFinish(Activity activity) throws Exception {
        // Returns after about 2.5 seconds even if the activity has not finished, so callers assert
        // the outcome themselves.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Drags the crop frame's right edge outwards, then the frame to the left; rotates. */
    public static void moveResizeRotate(CropImageActivity activity) {
        CropImageView view = activity.cropImageView;
        // Touch points come from the frame's draw rectangle, while the comparisons use getRect.
        android.graphics.RectF frame = activity.cropHighlight.getDrawRect();
        Rect before = activity.cropHighlight.getRect();
        touch(view, MotionEvent.ACTION_DOWN, frame.right, frame.centerY());
        // Dragging the right edge 40 px to the left makes the frame narrower, as the assertion
        // below checks.
        touch(view, MotionEvent.ACTION_MOVE, frame.right - 40, frame.centerY());
        touch(view, MotionEvent.ACTION_UP, frame.right - 40, frame.centerY());
        Rect resized = activity.cropHighlight.getRect();
        assertTrue(resized.width() < before.width());
        // A press inside the frame, away from its edges, moves the whole frame 30 px to the left.
        touch(view, MotionEvent.ACTION_DOWN, frame.centerX(), frame.centerY());
        touch(view, MotionEvent.ACTION_MOVE, frame.centerX() - 30, frame.centerY());
        touch(view, MotionEvent.ACTION_UP, frame.centerX() - 30, frame.centerY());
        assertTrue(activity.cropHighlight.getRect().left < resized.left);
        // Rotating swaps the bitmap's sides; for example, a source 800 wide must be 800 high
        // afterwards.
        int width = activity.sourceBitmap.getWidth();
        activity.findViewById(R.id.rotate).performClick();
        assertEquals(width, activity.sourceBitmap.getHeight());
    }

    private static void touch(CropImageView view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; the event is recycled once it has been
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Intent cropIntent(String image) {
        // All three save paths sit in the app's files directory, under the extra keys the activity
        // reads.
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/";
        return new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("image-path", image)
                .putExtra("save-path_top", dir + "t.jpg")
                .putExtra("save-path_down", dir + "d.jpg")
                .putExtra("save-path", dir + "w.jpg");
    }

    @Test
    public void discardAndBackReturnCanceled() throws Exception {
        CropImageActivity activity = startCrop(cropIntent(writeImage(800, 600)));
        assertNotNull(activity.cropHighlight);
        activity.findViewById(R.id.discard).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity = startCrop(cropIntent(writeImage(800, 600)));
        // Only the key-down event of Back is sent, and that alone must finish the screen with
        // RESULT_CANCELED.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void pictureFromAStreamThatArrivesInPartsIsDecodedWhole() throws Exception {
        byte[] jpeg = Files.readAllBytes(new File(writeImage(80, 60)).toPath());
        // The first 10 bytes come from one stream and the rest from another, so the decoder has to
        // read across the join to get the full 80-pixel width.
        SequenceInputStream parts = new SequenceInputStream(new ByteArrayInputStream(jpeg, 0, 10),
                new ByteArrayInputStream(jpeg, 10, jpeg.length - 10));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(80, ImageDecoder.decodeStream(activity, parts).getWidth());
    }

    @Test
    public void saveThatCannotCutThePictureShowsSaveFail() throws Exception {
        // One pixel high: the strip part of the frame has no height.
        CropImageActivity activity = startCrop(cropIntent(writeImage(800, 1)));
        activity.findViewById(R.id.save).performClick();
        assertEquals(activity.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
        // After the failure the screen stays open.
        assertTrue(!activity.isFinishing());
    }
}
