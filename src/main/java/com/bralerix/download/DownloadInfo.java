package com.bralerix.download;

/** The state of one download: its URL, where it is (a STATE_ value) and its progress in percent. */
public final class DownloadInfo {
    public static final int STATE_NEW = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_CONNECTING = 3;
    public static final int STATE_CANCELLED = 4;
    public static final int STATE_SUCCESS = 5;
    public static final int STATE_FAILED = 6;

    private final String url;
    volatile int state;
    volatile int progress;

    DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    /** 0 to 100. */
    public int getProgress() {
        return progress;
    }

    public void reset() {
        state = STATE_NEW;
        progress = 0;
    }
}
