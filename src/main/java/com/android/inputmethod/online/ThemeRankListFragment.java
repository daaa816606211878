/*
 * Online theme ranking screen built on BaseOnlineFragment: fetched or cached JSON is parsed into
 * themes, ThemeRankListAdapter renders them, and each row's button reflects the theme's
 * ThemeManager state. initData names the endpoint and cache, initView builds the pull-to-refresh
 * list inside contentLayout, and onDataLoaded and onDataUpdated feed parseThemes. As a
 * ThemeListener, and again on resume, it redraws the buttons of visible rows once data is loaded.
 */
package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.inputmethod.online.domain.ThemeItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bralerix.theme.ThemeListener;
import com.bralerix.theme.ThemeManager;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeRankListFragment extends BaseOnlineFragment implements ThemeListener {
    private LayoutInflater inflater;
    private View rootView;
    private ThemeRankListAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Rank badges for the first ten rows; their count also limits how many themes parseThemes
     * keeps.
     */
    int[] imageResIds = {R.drawable.rank_01, R.drawable.rank_02, R.drawable.rank_03, R.drawable.rank_04, R.drawable.rank_05, R.drawable.rank_06, R.drawable.rank_07, R.drawable.rank_08, R.drawable.rank_09, R.drawable.rank_10};
    /**
     * parseThemes replaces this list as a whole instead of editing it, so the adapter only sees
     * complete lists.
     */
    List<ThemeItem> themes = new LinkedList<>();
    private AbsListView.OnScrollListener scrollListener = new ThemeListScrollListener(this);

    /**
     * State 0 shows the download label, 1 the apply label and 2 the applied label, each with its
     * own background; any other value leaves the button as it was.
     */
    final void updateButton(Button button, String packageName) {
        switch (ThemeManager.getInstance(getActivity()).getThemeState(packageName)) {
            case 0:
                button.setText(R.string.online_download);
                button.setBackgroundResource(R.drawable.edit_custom_ok_btn_background);
                return;
            case 1:
                button.setText(R.string.online_apply);
                button.setBackgroundResource(R.drawable.rank_downloaded_theme_btn_to_apply_bg);
                return;
            case 2:
                button.setText(R.string.online_applied);
                button.setBackgroundResource(R.drawable.rank_downloaded_theme_btn_aplied_bg);
                return;
            default:
                return;
        }
    }

    /**
     * Builds the new list separately and swaps it in only when the whole array has parsed; empty
     * input changes nothing, not even panel visibility.
     */
    private void parseThemes(final String json) {
        if (!TextUtils.isEmpty(json)) {
            this.statusLayout.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
            try {
                final List<ThemeItem> themes = new LinkedList<ThemeItem>();
                final JSONArray jsonArray = new JSONObject(json).getJSONArray("data");
                // At most one entry per rank icon
                for (int i = 0; i < jsonArray.length(); ++i) {
                    // With 15 entries in "data", only indexes 0 to 9 become themes.
                    if (i < this.imageResIds.length) {
                        final ThemeItem themeInfo = new ThemeItem();
                        final JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                        themeInfo.setId(jsonObject.optInt("themeId", 0));
                        final String name = jsonObject.optString("themeName", "");
                        final String packageName = jsonObject.optString("themePkgName", "");
                        final String author = jsonObject.optString("themeAuthName", "");
                        final String size = jsonObject.optString("themeSize", "");
                        final String desc = jsonObject.optString("themeDesc", "");
                        final String iconUrl = jsonObject.optString("themeIcon", "");
                        // Missing fields default to empty text, a "1000+" download count, a 4.0
                        // rating and priority 0.
                        final String downloadCount = jsonObject.optString("downNum", "1000+");
                        final float rating = (float)jsonObject.optDouble("star_num", 4.0);
                        final int priority = jsonObject.optInt("priority", 0);
                        themeInfo.setName(name);
                        themeInfo.setPackageName(packageName);
                        themeInfo.setAuthor(author);
                        themeInfo.setSize(size);
                        themeInfo.setDescription(desc);
                        themeInfo.setIconUrl(iconUrl);
                        themeInfo.setPriority(priority);
                        themeInfo.setDownloadCount(downloadCount);
                        themeInfo.setRating(rating);
                        // A theme counts as installed in state 1 or 2, the same states that the
                        // apply button treats as ready to apply.
                        final int state = ThemeManager.getInstance(this.getActivity()).getThemeState(packageName);
                        themeInfo.setInstalled(state == 2 || state == 1);
                        // previewImgs is required: getJSONArray throws when it is absent, and the
                        // catch below then abandons the whole parse.
                        final JSONArray previewImgs = jsonObject.getJSONArray("previewImgs");
                        for (int j = 0; j < previewImgs.length(); ++j) {
                            themeInfo.addPreviewImage((String)previewImgs.get(j));
                        }
                        themes.add(themeInfo);
                    }
                }
                this.themes = themes;
                this.notifyThemesChanged();
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                // On a parse failure the existing themes stay on screen; the error view appears
                // only when there is nothing to show.
                if (this.themes.isEmpty()) {
                    this.showErrorKeepingSpace();
                }
                return;
            }
        }
    }

    /**
     * Does nothing until initView has created the adapter.
     */
    private void notifyThemesChanged() {
        if (this.themes == null || this.adapter == null) {
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Redraws only the action buttons of rows currently on screen, so state changes show up
     * without rebinding the list.
     */
    final void refreshVisibleButtons() {
        if (this.listView != null) {
            final ListView listView = this.listView.getRefreshableView();
            if (listView.getAdapter() != null) {
                final int firstVisiblePosition = listView.getFirstVisiblePosition();
                // Positions are shifted by one for the pull-to-refresh header
                final int lastPosition = listView.getLastVisiblePosition() - 1;
                // Example: first visible position 1 and last visible position 4 give i from 0 to
                // 3, so themes 0 to 3 are matched to children 0 to 3.
                for (int i = firstVisiblePosition - 1; i <= lastPosition; ++i) {
                    final View childAt = listView.getChildAt(i - (firstVisiblePosition - 1));
                    // Any child not tagged with a ThemeItemViewHolder is skipped before themes is
                    // indexed.
                    if (childAt.getTag() instanceof ThemeItemViewHolder) {
                        this.updateButton(((ThemeItemViewHolder)childAt.getTag()).applyButton, this.themes.get(i).getPackageName());
                    }
                }
            }
        }
    }

    @Override
    public final void onThemeChanged() {
        // Ignored until data has loaded, since before that there are no theme rows to update.
        if (this.loaded) {
            this.refreshVisibleButtons();
        }
    }

    @Override
    protected final void onDataLoaded(String json) {
        parseThemes(json);
    }

    @Override
    protected final void onDataUpdated(String json) {
        // A response equal to the stored timeStamp means nothing new, so the current list is only
        // redrawn, not reparsed.
        if (!TextUtils.isEmpty(this.timeStamp) && json.equals(this.timeStamp)) {
            this.notifyThemesChanged();
        } else {
            this.parseThemes(json);
        }
    }

    @Override
    protected final void initData() {
        this.baseUrl = "http://203.0.113.1/port/keyboard/ranking.kb.php";
        this.cacheName = "theme_rank_json";
    }

    @Override
    protected final void initView() {
        this.inflater = LayoutInflater.from(this.getActivity());
        this.rootView = this.inflater.inflate(R.layout.theme_online_rank, null);
        this.listView = (PullToRefreshListView) this.rootView.findViewById(R.id.theme_online_rank_list);
        // The adapter survives view recreation and keeps its binding to themes, while the list
        // view is new each time.
        if (this.adapter == null) {
            this.adapter = new ThemeRankListAdapter(this, this.getActivity());
        }
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(this.scrollListener);
        this.refreshListener = new ListRefreshListener(this);
        this.listView.setOnRefreshListener(this.refreshListener);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The inflated ranking layout fills the base class's contentLayout.
        this.contentLayout.addView(this.rootView, layoutParams);
    }

    @Override
    protected final void completeRefresh() {
        this.listView.onRefreshComplete();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Buttons are refreshed on return because themes may have been installed or applied while
        // the screen was away.
        if (this.loaded) {
            this.refreshVisibleButtons();
        }
    }
}
