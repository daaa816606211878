package com.android.inputmethod.latin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.synovik.ikeyboard.R;

import java.io.File;

/** Where the app keeps its pictures (wallpapers, custom themes, shared previews), and picking one. */
public final class DictionaryStorage {
    public static final int REQUEST_GALLERY = 1001;
    public static final int REQUEST_CAMERA = 1003;

    private DictionaryStorage() {
    }

    /** The picture folder, ending with a separator; created when missing. */
    public static String getStorageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "iKeyboard");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** The file the camera writes to: the same file on every call. */
    public static File getCaptureFile() {
        return new File(getStorageDir(), "camera.jpg");
    }

    /** The file behind a picked picture's Uri, or null when it has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Lets the user take a picture from the gallery (request 1001) or the camera (1003); returns the dialog. */
    public static AlertDialog pickImage(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.pick_image_title)
                .setItems(new CharSequence[] {activity.getString(R.string.pick_image_gallery),
                        activity.getString(R.string.pick_image_camera)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    activity.startActivityForResult(intent, REQUEST_GALLERY);
                                } else {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCaptureFile()));
                                    activity.startActivityForResult(intent, REQUEST_CAMERA);
                                }
                            }
                        })
                .show();
    }
}
