/*
 * Base for online theme grids: a pull-to-refresh grid with a shared loading and error panel, a
 * cached JSON payload and a timeStamp for fetching updates. onCreate calls initialize,
 * onCreateView wires the views and listeners, onResume calls setupAdapter and starts a
 * LoadContentTask while nothing is loaded, and startLoad runs a DownloadTask whose outcome reaches
 * GridResultListener or GridErrorListener. Those listeners update firstLoad, loaded and timeStamp,
 * which the next load reads.
 */
package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.bralerix.utils.CacheUtils;
import com.bralerix.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThemeGridBaseFragment extends Fragment {
    /**
     * Started by onResume while loaded is false; it is kept so onPause can cancel it and so a
     * second one is not started while this one is set.
     */
    private LoadContentTask refreshTask;
    protected PullToRefreshGridView gridView;
    protected TextView emptyText;
    /**
     * Set by startLoad, which cancels any previous download first; onStop also cancels it.
     */
    private DownloadTask loadTask;
    /**
     * True while no data has been shown yet; it chooses between the full-screen loading or error
     * panel and a toast after a refresh.
     */
    protected boolean firstLoad;
    protected LinearLayout loadingLayout;
    protected String url;
    protected ImageView emptyImage;
    protected ImageLoader imageLoader;
    protected String cacheKey;
    protected String timeStamp;
    protected Map<String, String> params = new HashMap<String, String>();
    protected Resources resources;
    protected String cachedJson;
    protected Button retryButton;
    OnErrorListener errorCallback;
    OnResultListener resultCallback;
    CacheSaveTask saveTask;
    /**
     * Set by a successful result and cleared by a first-load error, so that onResume tries again.
     */
    boolean loaded = false;
    protected GridRefreshListener refreshListener;

    /**
     * Hides the grid entirely (GONE) and shows the failure panel with its retry button.
     */
    static void showError(final ThemeGridBaseFragment fragment) {
        fragment.gridView.setVisibility(View.GONE);
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        fragment.emptyText.setText(fragment.resources.getString(R.string.online_load_failed_tip));
        fragment.emptyImage.setImageResource(R.drawable.online_load_failed);
        fragment.retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the "timeStamp" string of a JSON object, or null for null or empty input, malformed
     * JSON or a missing key, because getString throws for a missing key.
     */
    static String getTimeStamp(final String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json).getString("timeStamp");
            } catch (JSONException ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private void cancelTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Shows the same failure panel as showError, but the grid is only INVISIBLE, so it keeps its
     * place in the layout.
     */
    static void showErrorPlaceholder(final ThemeGridBaseFragment fragment) {
        fragment.gridView.setVisibility(View.INVISIBLE);
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        fragment.emptyText.setText(fragment.resources.getString(R.string.online_load_failed_tip));
        fragment.emptyImage.setImageResource(R.drawable.online_load_failed);
        fragment.retryButton.setVisibility(View.VISIBLE);
    }

    final void showLoading() {
        this.gridView.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.emptyText.setText(this.resources.getString(R.string.online_loading_tip));
        this.emptyImage.setImageResource(R.drawable.online_loading);
        this.retryButton.setVisibility(View.GONE);
    }

    /**
     * Used for a failed refresh once data exists: it ends the pull animation, keeps the grid
     * visible and only shows a toast.
     */
    static void showRefreshFailed(final ThemeGridBaseFragment fragment) {
        fragment.gridView.onRefreshComplete();
        fragment.gridView.setVisibility(View.VISIBLE);
        fragment.loadingLayout.setVisibility(View.GONE);
        Toast.makeText(fragment.getActivity(), fragment.resources.getString(R.string.online_refresh_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * The callbacks are reinstalled on each call, and the loading panel appears only on first
     * load, so a refresh keeps the current grid visible while the new download runs.
     */
    protected final void startLoad() {
        this.errorCallback = new GridErrorListener(this);
        this.resultCallback = new GridResultListener(this);
        if (this.firstLoad) {
            this.showLoading();
        }
        // cancelTask leaves loadTask null, so a new DownloadTask is always started, on the shared
        // thread pool rather than the serial AsyncTask queue.
        cancelTask();
        if (loadTask == null) {
            loadTask = new DownloadTask(this);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Both cache methods use cacheKey, so a written payload is read back only under the same key.
     */
    protected final void saveCache(final String json) {
        CacheUtils.write(this.getActivity(), this.cacheKey, json);
    }

    protected final String loadCache() {
        return CacheUtils.read(this.getActivity(), this.cacheKey);
    }

    protected abstract void onDataLoaded(String json);

    protected abstract void initialize();

    protected abstract void onDataUpdated(String json);

    protected abstract void setupAdapter();

    /**
     * initialize runs before onCreateView, so it must not touch the view fields, which are still
     * null at that point.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.initialize();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // resources is set first because every show method reads its strings from it.
        this.resources = this.getActivity().getResources();
        final View contentView = layoutInflater.inflate(R.layout.online_grid_content, null);
        this.loadingLayout = (LinearLayout) contentView.findViewById(R.id.load_failed_container);
        this.emptyText = (TextView) contentView.findViewById(R.id.tv_tip);
        this.emptyImage = (ImageView) contentView.findViewById(R.id.img_load_flg);
        this.retryButton = (Button) contentView.findViewById(R.id.btn_retry);
        this.retryButton.setOnClickListener(new GridRetryClickListener(this));
        this.gridView = (PullToRefreshGridView) contentView.findViewById(R.id.theme_online_grid);
        this.refreshListener = new GridRefreshListener(this);
        this.gridView.setOnRefreshListener(this.refreshListener);
        // Initialises the shared ImageLoader singleton only if nothing has done so yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageUtils.initImageLoader(getActivity());
        }
        this.imageLoader = ImageLoader.getInstance();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    @Override
    public void onPause() {
        // Cancelling and nulling refreshTask lets onResume start a new one if the data never
        // loaded; the pending cache save is cancelled too.
        super.onPause();
        if (this.refreshTask != null) {
            this.refreshTask.cancel(true);
            this.refreshTask = null;
        }
        if (this.saveTask != null) {
            this.saveTask.cancel(true);
            this.saveTask = null;
        }
        if (this.imageLoader != null) {
            this.imageLoader.clearMemoryCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.setupAdapter();
        if (!this.loaded && this.refreshTask == null) {
            this.refreshTask = new LoadContentTask(this);
            this.refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the download is cancelled here; the other tasks were already cancelled in onPause.
        this.cancelTask();
    }
}
