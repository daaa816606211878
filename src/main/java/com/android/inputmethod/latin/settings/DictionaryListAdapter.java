/*
 * Backs the dictionary download list, where each row shows a flag, a title and an action button.
 * The button's look follows the row's download task, or, when there is no task, the remembered
 * failure or the install flags. Rows are tied to downloads by index across parallel arrays, and to
 * the download manager by URL. The adapter listens to the tasks it starts and redraws the whole
 * list on every callback. Each row's view holder listens too and restyles its row at once. Both
 * keep failedIndices and downloaded up to date for the row whose URL matches.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralerix.download.DownloadInfo;
import com.bralerix.download.DownloadListener;
import com.bralerix.download.DownloadManager;
import com.bralerix.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class DictionaryListAdapter extends BaseAdapter implements DownloadListener {
    private static final String TAG = DictionaryListAdapter.class.getSimpleName();
    /**
     * dictionaryUrls, fileNames and icons are index-aligned with nine entries each, and row n uses
     * entry n of all three. titles and installed must therefore follow the same order, and titles
     * must not hold more than nine entries.
     */
    String[] dictionaryUrls;
    Context context;
    /**
     * Indices of rows whose last download failed, each held once. getView reads it only when a row
     * has no task. A click or a success removes a row from it.
     */
    List<Integer> failedIndices;
    String[] fileNames;
    boolean[] downloaded;
    boolean[] installed;
    private int[] icons;
    private String[] descriptions;
    private boolean ready;
    private String[] titles;
    private String[] fallbackUrls  = {
            "https://files.example/main_e_en.mp3",
            "https://files.example/main_e_fr.mp3 "};

    public DictionaryListAdapter(Context context, final boolean[] installed,
                                 final String[] titles, final String[] descriptions) {
        icons = new int[]{R.drawable.dict_deutsch, R.drawable.dict_english, R.drawable.dict_french
                , R.drawable.dict_italian, R.drawable.dict_russian, R.drawable.dict_brazil,
                R.drawable.dict_spanish, R.drawable.dict_arabic, R.drawable.dict_portuguese};
        dictionaryUrls = new String[]{
                "https://files.example/main_de.mp3",
                "https://files.example/main_en.mp3",
                "https://files.example/main_fr.mp3",
                "https://files.example/main_it.mp3",
                "https://files.example/main_ru.mp3",
                "https://files.example/main_pt_br.mp3",
                "https://files.example/main_es.mp3",
                "https://files.example/main_ar.mp3",
                "https://files.example/main_pt_pt.mp3"};

        // downloaded and installed refer to the same array. Marking a row downloaded therefore
        // also sets it installed, in the caller's array too.
        downloaded = installed;
        failedIndices = new ArrayList<Integer>();
        this.context = context;
        this.installed = installed;
        this.descriptions = descriptions;
        this.ready = false;
        fileNames = new String[]{"main_de.mp3", "main_en.mp3", "main_fr.mp3", "main_it.mp3", "main_ru.mp3", "main_pt_br.mp3",
                "main_es.mp3", "main_ar.mp3", "main_pt_pt.mp3"};
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The row count comes from titles alone. Every index below titles.length is then used in
        // the nine-entry arrays.
        return titles.length;
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int id) {
        return id;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup group) {
        final DictionaryViewHolder holder;
        final DownloadTask downloadTask;
        // The task is looked up by URL first, so a row with a live task shows that task's state
        // rather than the stored flags.
        downloadTask = DownloadManager.getInstance().getTask(dictionaryUrls[position]);
        // A recycled view carries its holder in its tag. Only a new view is inflated and has its
        // children looked up.
        if (view == null) {
            holder = new DictionaryViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.dict_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.avatar);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.actionButton = (ImageButton) view.findViewById(R.id.action);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            view.setTag(holder);
        } else {
            holder = (DictionaryViewHolder) view.getTag();
        }
        // The row's holder restyles it, and tells of a failure, as its task goes on.
        if (downloadTask != null) {
            downloadTask.addListener(holder);
        }
        holder.title.setText(titles[position]);
        holder.title.setSingleLine();
        holder.icon.setImageResource(icons[position]);
        if (downloadTask != null) {
            // Cancelled, success and failed reuse the looks of the not-downloaded, done and failed
            // rows below. Any other state changes nothing, so a recycled row keeps its previous look.
            switch (downloadTask.getInfo().getState()) {
                // New, waiting and connecting show the bar at zero; only downloading shows the task's
                // real progress.
                case DownloadInfo.STATE_NEW:
                case DownloadInfo.STATE_WAITING:
                case DownloadInfo.STATE_CONNECTING:
                    holder.actionButton.setBackgroundResource(R.drawable.dict_delete_bg);
                    holder.actionButton.setImageResource(R.drawable.dict_delete);
                    holder.progressBar.setVisibility(ProgressBar.VISIBLE);
                    holder.progressBar.setProgress(0);
                    break;
                case DownloadInfo.STATE_DOWNLOADING:
                    holder.actionButton.setBackgroundResource(R.drawable.dict_delete_bg);
                    holder.actionButton.setImageResource(R.drawable.dict_delete);
                    holder.progressBar.setVisibility(ProgressBar.VISIBLE);
                    holder.progressBar.setProgress(downloadTask.getInfo().getProgress());
                    break;
                case DownloadInfo.STATE_CANCELLED:
                    holder.actionButton.setBackgroundResource(R.drawable.dict_download_bg);
                    holder.actionButton.setImageResource(R.drawable.dict_download);
                    holder.progressBar.setVisibility(ProgressBar.INVISIBLE);
                    break;
                case DownloadInfo.STATE_SUCCESS:
                    holder.actionButton.setBackgroundResource(R.drawable.dict_ok_bg);
                    holder.actionButton.setImageResource(R.drawable.dict_ok);
                    holder.progressBar.setVisibility(ProgressBar.INVISIBLE);
                    break;
                case DownloadInfo.STATE_FAILED:
                    holder.actionButton.setBackgroundResource(R.drawable.dict_failed_bg);
                    holder.actionButton.setImageResource(R.drawable.dict_failed);
                    holder.progressBar.setVisibility(ProgressBar.INVISIBLE);
                    break;
                default:
                    break;
            }
        } else if (failedIndices.contains(position)) {
            holder.actionButton.setBackgroundResource(R.drawable.dict_failed_bg);
            holder.actionButton.setImageResource(R.drawable.dict_failed);
            holder.progressBar.setVisibility(ProgressBar.INVISIBLE);

        } else {
            // For example, with installed[2] true and no task or failure, row 2 shows the done
            // button with the bar hidden.
            if (installed[position] || downloaded[position]) {
                holder.actionButton.setBackgroundResource(R.drawable.dict_ok_bg);
                holder.actionButton.setImageResource(R.drawable.dict_ok);
                holder.progressBar.setVisibility(ProgressBar.INVISIBLE);
            } else {
                holder.actionButton.setBackgroundResource(R.drawable.dict_download_bg);
                holder.actionButton.setImageResource(R.drawable.dict_download);
                holder.progressBar.setVisibility(ProgressBar.INVISIBLE);
            }
        }
        // A new listener is set on every bind, so a recycled button acts on its current position
        // and not the one it was first built for.
        holder.actionButton.setOnClickListener(new DictionaryItemClickListener(this, position));

        return view;
    }

    /**
     * Each of these callbacks only redraws the list. getView then reads the task's new state
     * through the download manager.
     */
    @Override
    public final void onStart(DownloadInfo info) {
        notifyDataSetChanged();
    }

    @Override
    public final void onCancel(DownloadTask task, DownloadInfo info) {
        notifyDataSetChanged();
    }

    @Override
    public final void onResume(DownloadInfo info) {
        notifyDataSetChanged();
    }

    @Override
    public final void onPause(DownloadTask task, DownloadInfo info) {
        notifyDataSetChanged();
    }

    @Override
    public final void onProgress(DownloadInfo info) {
        notifyDataSetChanged();
    }

    @Override
    public final void onFailure(DownloadTask task, DownloadInfo info) {
        int i = 0;
        // Find the row of the failed URL and remember it as failed
        while (i < dictionaryUrls.length) {
            if (!dictionaryUrls[i].equals(info.getUrl())) {
                i++;
                continue;
            }
            // A URL not in dictionaryUrls changes nothing, and a repeated failure is not added twice.
            if (!failedIndices.contains(i)) {
                failedIndices.add(i);
            }
            break;
        }
        // The redraw comes after the index is stored, so a row whose task is gone still shows as
        // failed.
        notifyDataSetChanged();
    }

    @Override
    public final void onSuccess(DownloadTask task, DownloadInfo info) {
        // Marks the matching row done in the shared array; a URL not in dictionaryUrls only triggers
        // the redraw.
        int i = 0;
        while (i < dictionaryUrls.length) {
            if (!dictionaryUrls[i].equals(info.getUrl())) {
                i++;
                continue;
            }
            // Because this array is also installed, the row counts as installed from now on.
            downloaded[i] = true;
            if (failedIndices.contains(i)) {
                // Integer.valueOf makes remove drop the value i, not the element at index i. For i
                // = 4 and the list [4], removing index 4 would be out of range.
                failedIndices.remove(Integer.valueOf(i));
            }
            break;
        }
        notifyDataSetChanged();
    }
}
