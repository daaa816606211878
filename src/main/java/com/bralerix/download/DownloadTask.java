package com.bralerix.download;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** One file to fetch from a URL into a local path; DownloadManager runs it. */
public final class DownloadTask {
    final String localPath;
    private final DownloadInfo info;
    private final List<DownloadListener> listeners = new ArrayList<DownloadListener>();
    volatile boolean cancelled;

    DownloadTask(String url, String localPath) {
        this.localPath = localPath;
        this.info = new DownloadInfo(url);
    }

    /** Makes the folder of the local file. */
    public void prepare() {
        File parent = new File(localPath).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    public DownloadInfo getInfo() {
        return info;
    }

    /** A listener is added once. */
    public void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public List<DownloadListener> getListeners() {
        return listeners;
    }
}
