/*
 * Base fragment for online lists that switches the online_content layout between loading, error
 * and content states and ties background tasks to the lifecycle. onCreate stores the package name
 * and calls initData; onCreateView binds the status views and lets the subclass fill the content
 * area through initView. onResume starts a ListInitTask only while nothing is loaded and none is
 * pending, onPause cancels it along with the save task, and onStop cancels any fetch. loadData
 * installs fresh result and error callbacks and starts a new ListFetchTask.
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

import com.bralerix.utils.CacheUtils;
import com.bralerix.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseOnlineFragment extends Fragment {
    /**
     * Static, so every instance shares one value; each onCreate overwrites it with the host app's
     * package name.
     */
    protected static String packageName = "3";

    protected String cacheName;
    protected ImageLoader imageLoader;
    protected boolean firstLoad;
    protected String cachedJson;
    private ListInitTask loadTask;
    ListCacheSaveTask syncTask;
    private ListFetchTask fetchTask;
    protected boolean loaded = false;
    protected String title;
    protected String baseUrl;
    protected Resources resources;
    protected LinearLayout statusLayout;
    protected TextView statusText;
    protected ImageView statusIcon;
    protected Button retryButton;
    protected LinearLayout contentLayout;
    protected ListRefreshListener refreshListener;
    protected String timeStamp;
    ListErrorCallback errorCallback;
    ListResultCallback resultCallback;

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void completeRefresh();

    protected abstract void onDataUpdated(String data);

    protected abstract void onDataLoaded(String json);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageName=getActivity().getPackageName();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, parent, savedInstanceState);

        resources=getActivity().getResources();
        // Inflated without a parent; retry clicks go to a ListRetryClickListener bound to this
        // fragment.
        View contentView=layoutInflater.inflate(R.layout.online_content, null);
        statusLayout=(LinearLayout) contentView.findViewById(R.id.status_layout);
        statusText=(TextView) contentView.findViewById(R.id.status_text);
        statusIcon=(ImageView) contentView.findViewById(R.id.status_icon);
        retryButton=(Button) contentView.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new ListRetryClickListener(this));
        contentLayout=(LinearLayout) contentView.findViewById(R.id.main_content);
        // Emptied before initView so the subclass adds its own views into an empty container.
        contentLayout.removeAllViews();
        initView();
        // The image loader is a process-wide singleton, so it is initialised here only when no
        // earlier screen has done it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageUtils.initImageLoader(getActivity());
        }
        imageLoader=ImageLoader.getInstance();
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
        super.onPause();
        // Tasks are cancelled and nulled so that, unless loaded is already true, the next onResume
        // finds no pending load and starts a new one.
        if (loadTask!=null) {
            loadTask.cancel(true);
            loadTask=null;
        }
        if (syncTask!=null) {
            syncTask.cancel(true);
            syncTask=null;
        }
        if (imageLoader!=null) {
            imageLoader.clearMemoryCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the first resume with loaded false starts the task; a second resume before any
        // onPause finds loadTask set and starts nothing.
        if (!loaded && loadTask==null) {
            loadTask=new ListInitTask(this, (byte)0);
            // The thread pool executor lets this task run alongside other AsyncTasks instead of
            // queuing behind them.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelFetchTask();
    }

    /**
     * Both cache methods pass cacheName to CacheUtils as the key, so reads and writes from one
     * fragment address the same entry.
     */
    protected final String readCache() {
        return CacheUtils.read(getActivity(), cacheName);
    }

    protected final void saveData(String data) {
        CacheUtils.write(getActivity(), cacheName, data);
    }

    /**
     * New callback objects are made on each call; when firstLoad is true, the loading state is
     * shown before the request starts.
     */
    protected final void loadData() {
        errorCallback = new ListErrorListener(this);
        resultCallback = new ListResultListener(this);
        if (firstLoad) {
            showEmpty();
        }
        // cancelFetchTask always leaves fetchTask null, so each call replaces any running fetch
        // with a new one and at most one stays active.
        cancelFetchTask();
        if (fetchTask==null) {
            fetchTask=new ListFetchTask(this, (byte)0);
            fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Loading state: the content is gone, the status text shows the loading string, and retry
     * stays hidden because nothing has failed yet.
     */
    void showEmpty() {
        contentLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        statusText.setText(resources.getString(R.string.status_loading));
        statusIcon.setImageResource(R.drawable.empty_icon);
        retryButton.setVisibility(View.GONE);
    }

    // Error state with the content removed from the layout and a retry button.
    void showError() {
        contentLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        statusText.setText(resources.getString(R.string.online_load_failed_tip));
        statusIcon.setImageResource(R.drawable.online_load_failed);
        retryButton.setVisibility(View.VISIBLE);
    }

    // Error state with the content hidden but still taking up its space.
    void showErrorKeepingSpace() {
        contentLayout.setVisibility(View.INVISIBLE);
        statusLayout.setVisibility(View.VISIBLE);
        statusText.setText(resources.getString(R.string.online_load_failed_tip));
        statusIcon.setImageResource(R.drawable.online_load_failed);
        retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * Used when content is already on screen: it stays visible, and only a toast reports that the
     * refresh failed.
     */
    void showContentAndToast() {
        contentLayout.setVisibility(View.VISIBLE);
        statusLayout.setVisibility(View.GONE);
        Toast.makeText(getActivity(), resources.getString(R.string.online_refresh_failed), Toast.LENGTH_SHORT).show();
    }

    private void cancelFetchTask() {
        if (fetchTask!=null) {
            fetchTask.cancel(true);
            fetchTask=null;
        }
    }

    /**
     * Returns the "timeStamp" field of a JSON object text. It returns null when the text is null
     * or empty, is not a JSON object, or lacks that field; for example, {"timeStamp":"a1"} gives
     * "a1".
     */
    static String parseTimeStamp(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json).getString("timeStamp");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
