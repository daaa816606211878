package com.android.inputmethod.latin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.bralerix.cropimage.CloseUtils;
import com.synovik.ikeyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Where the app keeps its pictures (wallpapers, custom themes, shared previews), and picking one. */
public final class PictureStorage {
    public static final int REQUEST_GALLERY = 1001;
    public static final int REQUEST_CAMERA = 1003;

    /** The app's own files on external storage (no permission needed), else internal. */
    private static File root;

    private PictureStorage() {
    }

    /** Called by PictureProvider when the app starts. */
    static void init(Context context) {
        root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
    }

    /** The picture folder, ending with a separator; created when missing. */
    public static String getStorageDir() {
        File dir = new File(root, "iKeyboard");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** The file the camera writes to: the same file on every call. */
    public static File getCaptureFile() {
        return new File(getStorageDir(), "camera.jpg");
    }

    /**
     * A file holding the picked picture, or null when the Uri gives none. A picture of another
     * app (content Uri) is copied into the picture folder: the pick grants reading its Uri only.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(getStorageDir(), "picked.jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            CloseUtils.closeQuietly(in);
            CloseUtils.closeQuietly(out);
        }
    }

    /** A Uri that another app (camera, share target) may use for one of the app's files. */
    public static Uri getSharedUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + PictureProvider.AUTHORITY_SUFFIX, file);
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
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, getSharedUri(activity, getCaptureFile()));
                                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    activity.startActivityForResult(intent, REQUEST_CAMERA);
                                }
                            }
                        })
                .show();
    }
}
