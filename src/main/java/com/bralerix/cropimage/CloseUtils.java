package com.bralerix.cropimage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
    private CloseUtils() {
    }

    public static void close(Closeable c) {
        closeQuietly(c);
    }

    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            // nothing to do: the stream is gone either way
        }
    }

    /**
     * Shows a progress dialog and runs the job on a new thread (the job may wait for the UI
     * thread), then dismisses the dialog through the handler.
     */
    public static ProgressDialog showProgress(Activity activity, String message, final Runnable job,
            final Handler handler) {
        final ProgressDialog dialog = ProgressDialog.show(activity, null, message, true, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    job.run();
                } finally {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        }).start();
        return dialog;
    }
}
