package com.bralerix.download;

/** Hears the events of a download task; DownloadManager calls it on the main thread. */
public interface DownloadListener {
    void onStart(DownloadInfo info);

    void onCancel(DownloadTask task, DownloadInfo info);

    void onResume(DownloadInfo info);

    void onPause(DownloadTask task, DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onFailure(DownloadTask task, DownloadInfo info);

    void onSuccess(DownloadTask task, DownloadInfo info);
}
