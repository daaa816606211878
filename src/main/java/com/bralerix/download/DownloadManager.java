package com.bralerix.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bralerix.utils.ServerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads files over HTTP on threads of its own, through the app's server setting. The tasks it
 * holds are the ones waiting or running: a task leaves when it succeeds, fails or is cancelled.
 * Listeners hear every event on the main thread. init is called before the first task is added.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public List<DownloadTask> getTasks() {
        return tasks;
    }

    /** The waiting or running task of that URL, or null. */
    public DownloadTask getTask(String url) {
        for (DownloadTask task : tasks) {
            if (task.getInfo().getUrl().equals(url)) {
                return task;
            }
        }
        return null;
    }

    public DownloadTask createTask(String url, String localPath) {
        return new DownloadTask(url, localPath);
    }

    /** Starts the task on a thread of its own. */
    public void addTask(final DownloadTask task) {
        tasks.add(task);
        task.getInfo().state = DownloadInfo.STATE_WAITING;
        final String url = ServerConfig.resolve(context, task.getInfo().getUrl());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(task, url);
            }
        }, "download " + url);
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops the task; its partial file is deleted. */
    public void cancelTask(DownloadTask task) {
        task.cancelled = true;
        tasks.remove(task);
        finish(task, DownloadInfo.STATE_CANCELLED);
    }

    private void download(final DownloadTask task, String url) {
        task.getInfo().state = DownloadInfo.STATE_CONNECTING;
        post(task, -1);
        final File part = new File(task.localPath + ".part");
        HttpURLConnection connection = null;
        int end;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                task.getInfo().state = DownloadInfo.STATE_DOWNLOADING;
                while (!task.cancelled && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        task.getInfo().progress = (int) (done * 100 / length);
                    }
                    post(task, DownloadInfo.STATE_DOWNLOADING);
                }
            } finally {
                out.close();
                in.close();
            }
            end = DownloadInfo.STATE_SUCCESS;
        } catch (IOException e) {
            end = DownloadInfo.STATE_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        final int state = end;
        // Ends on the main thread, where a cancel is decided: a cancelled task's file is dropped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (task.cancelled || state == DownloadInfo.STATE_FAILED
                        || !part.renameTo(new File(task.localPath))) {
                    part.delete();
                }
                if (!task.cancelled) {
                    finish(task, new File(task.localPath).isFile() && state == DownloadInfo.STATE_SUCCESS
                            ? DownloadInfo.STATE_SUCCESS : DownloadInfo.STATE_FAILED);
                }
            }
        });
    }

    /** Ends the task with that state: it leaves the list, then its listeners hear of it. */
    private void finish(DownloadTask task, int state) {
        task.getInfo().state = state;
        if (state == DownloadInfo.STATE_SUCCESS) {
            task.getInfo().progress = 100;
        }
        post(task, state);
    }

    /** Tells the task's listeners on the main thread: -1 started, else the state reached. */
    private void post(final DownloadTask task, final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (task.cancelled && event != DownloadInfo.STATE_CANCELLED) {
                    return;
                }
                if (event >= DownloadInfo.STATE_CANCELLED) {
                    tasks.remove(task);
                }
                DownloadInfo info = task.getInfo();
                for (DownloadListener listener : new ArrayList<DownloadListener>(task.getListeners())) {
                    if (event == -1) {
                        listener.onStart(info);
                    } else if (event == DownloadInfo.STATE_DOWNLOADING) {
                        listener.onProgress(info);
                    } else if (event == DownloadInfo.STATE_CANCELLED) {
                        listener.onCancel(task, info);
                    } else if (event == DownloadInfo.STATE_SUCCESS) {
                        listener.onSuccess(task, info);
                    } else {
                        listener.onFailure(task, info);
                    }
                }
            }
        });
    }
}
