/*
 * Holds one list row's views and also listens to that row's download. getView attaches it as a
 * listener, and it restyles the row directly as the task starts, progresses, pauses, resumes, is
 * cancelled, fails or succeeds. The button and bar looks match what getView chooses for the same
 * states, so a later redraw agrees with them. On failure and success it also updates the adapter's
 * failedIndices and downloaded arrays for the row whose URL matches. On failure it shows a long
 * toast.
 */
package com.android.inputmethod.latin.settings;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bralerix.download.DownloadInfo;
import com.bralerix.download.DownloadListener;
import com.bralerix.download.DownloadTask;
import com.synovik.ikeyboard.R;

final class DictionaryViewHolder implements DownloadListener {
    final DictionaryListAdapter adapter;
    /**
     * The adapter fills these view fields right after construction, and every callback assumes
     * they are set.
     */
    public ImageButton actionButton;
    public ImageView icon;
    public ProgressBar progressBar;
    public TextView title;

    DictionaryViewHolder(DictionaryListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Shows the bar at zero, the same look getView gives the new, waiting and connecting states.
     */
    @Override
    public final void onStart(DownloadInfo info) {
        actionButton.setBackgroundResource(R.drawable.dict_delete_bg);
        actionButton.setImageResource(R.drawable.dict_delete);
        progressBar.setVisibility(ProgressBar.VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    public final void onCancel(DownloadTask task, DownloadInfo info) {
        actionButton.setBackgroundResource(R.drawable.dict_download_bg);
        actionButton.setImageResource(R.drawable.dict_download);
        progressBar.setVisibility(ProgressBar.INVISIBLE);
    }

    /**
     * Unlike onStart, this keeps the bar at its last progress value instead of resetting it to
     * zero.
     */
    @Override
    public final void onResume(DownloadInfo info) {
        actionButton.setBackgroundResource(R.drawable.dict_delete_bg);
        actionButton.setImageResource(R.drawable.dict_delete);
        progressBar.setVisibility(ProgressBar.VISIBLE);
    }

    /**
     * A paused task gets the same look as a cancelled one: the download button, with the bar
     * hidden.
     */
    @Override
    public final void onPause(DownloadTask task, DownloadInfo info) {
        actionButton.setBackgroundResource(R.drawable.dict_download_bg);
        actionButton.setImageResource(R.drawable.dict_download);
        progressBar.setVisibility(ProgressBar.INVISIBLE);
    }

    @Override
    public final void onProgress(DownloadInfo info) {
        actionButton.setBackgroundResource(R.drawable.dict_delete_bg);
        actionButton.setImageResource(R.drawable.dict_delete);
        progressBar.setVisibility(ProgressBar.VISIBLE);
        progressBar.setProgress(info.getProgress());
    }

    @Override
    public final void onFailure(DownloadTask task, DownloadInfo info) {
        actionButton.setBackgroundResource(R.drawable.dict_failed_bg);
        actionButton.setImageResource(R.drawable.dict_failed);
        progressBar.setVisibility(ProgressBar.INVISIBLE);
        // This is the same URL search as the adapter's onFailure. A URL that matches no row stores
        // nothing, but the toast still shows.
        int i = 0;
        while (i < adapter.dictionaryUrls.length) {
            if (!adapter.dictionaryUrls[i].equals(info.getUrl())) {
                i++;
                continue;
            }
            if (!adapter.failedIndices.contains(i)) {
                adapter.failedIndices.add(i);
            }
            break;
        }
        Toast.makeText(adapter.context, "Dictionary downloading failed, please download again.", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSuccess(DownloadTask task, DownloadInfo info) {
        actionButton.setBackgroundResource(R.drawable.dict_ok_bg);
        actionButton.setImageResource(R.drawable.dict_ok);
        progressBar.setVisibility(ProgressBar.INVISIBLE);
        int i = 0;
        while (i < adapter.dictionaryUrls.length) {
            if (!adapter.dictionaryUrls[i].equals(info.getUrl())) {
                i++;
                continue;
            }
            // This also marks the row installed, because the adapter holds the same array under
            // both names.
            adapter.downloaded[i] = true;
            if (adapter.failedIndices.contains(i)) {
                adapter.failedIndices.remove(Integer.valueOf(i));
            }
            break;
        }
    }
}
