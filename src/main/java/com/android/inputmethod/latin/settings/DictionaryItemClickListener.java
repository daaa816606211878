/*
 * Handles a tap on a dictionary row's action button by either cancelling that row's download or
 * starting a new one, then forgetting any failure remembered for the row. The adapter's
 * index-aligned arrays supply the row's URL, file name and install flags.
 */
package com.android.inputmethod.latin.settings;

import android.view.View;

import com.android.inputmethod.latin.storage.DictionaryStorage;
import com.bralerix.download.DownloadManager;
import com.bralerix.download.DownloadTask;

final class DictionaryItemClickListener implements View.OnClickListener {
    final int position;
    final DictionaryListAdapter adapter;

    DictionaryItemClickListener(final DictionaryListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        final DownloadTask downloadTask = DownloadManager.getInstance().getTask(adapter.dictionaryUrls[position]);
        // A row that is installed or downloaded but has no task does nothing here. A row with a
        // task has that task cancelled whatever its flags.
        if (adapter.installed[position] || adapter.downloaded[position] || downloadTask != null) {
            if (downloadTask != null) {
                DownloadManager.getInstance().cancelTask(downloadTask);
            }
        } else {
            final String localPath = DictionaryStorage.getDictionaryDir() + adapter.fileNames[position];
            final DownloadTask newDownloadTask = DownloadManager.getInstance().createTask(adapter.dictionaryUrls[position], localPath);
            newDownloadTask.prepare();
            newDownloadTask.getInfo().reset();
            newDownloadTask.addListener(adapter);
            DownloadManager.getInstance().addTask(newDownloadTask);
        }
        if (adapter.failedIndices.contains(position)) {
            // indexOf is needed because remove(int) on a List<Integer> removes by index. For
            // example, with the list [3], remove(3) would be out of range.
            adapter.failedIndices.remove(adapter.failedIndices.indexOf(position));
        }
    }
}
