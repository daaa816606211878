/*
 * Online theme recommendation screen built on BaseOnlineFragment. initData sets the endpoint and
 * cache name, and initView builds a pull-to-refresh list whose header holds an auto-cycling
 * banner. Cached and fresh JSON both flow into parseThemes, which replaces themes; splitThemes
 * then divides them into banner themes (type 3) and list themes, refreshSlider rebuilds the
 * banner, and refreshList redraws the list adapter. Installed state is looked up for each theme
 * through ThemeManager, and onThemeChanged redraws once data has loaded. Banner cycling stops on
 * pause and restarts on resume once data has loaded.
 */
package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.daimajia.slider.library.SliderLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bralerix.theme.ThemeManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeOnlineFragment extends BaseOnlineFragment implements com.bralerix.theme.ThemeListener {
    /**
     * Holds the full parsed list in reply order; splitThemes derives the two sublists from it.
     */
    private List<com.android.inputmethod.online.domain.ThemeItem> themes = new LinkedList<com.android.inputmethod.online.domain.ThemeItem>();
    private List<com.android.inputmethod.online.domain.ThemeItem> scrollThemes = new LinkedList<com.android.inputmethod.online.domain.ThemeItem>();
    /**
     * Package-private, unlike the other theme lists. splitThemes clears and refills this same
     * object rather than replacing it, so anything holding the reference sees the new contents.
     */
    List<com.android.inputmethod.online.domain.ThemeItem> normalThemes = new LinkedList<com.android.inputmethod.online.domain.ThemeItem>();
    private AbsListView.OnScrollListener scrollListener = new GcScrollListener(this);
    private ThemeGridAdapter adapter;
    private LayoutInflater inflater;
    private PullToRefreshListView listView;
    private View headerView;
    private View rootView;
    private SliderLayout slider;
    private SharedPreferences prefs;
    /**
     * BannerSlide views built from scrollThemes, each with a ThemeClickListener for its own theme.
     */
    private List<BannerSlide> sliderItems = new ArrayList<BannerSlide>();
    
    
    /**
     * Passes the theme's fields to ThemeOnlineDetailActivity in a Bundle nested under the extra
     * "theme_data"; the preview list goes in as an ArrayList under "theme_pic_id".
     */
    static void openThemeDetail(
        ThemeOnlineFragment themeOnlineFragment, com.android.inputmethod.online.domain.ThemeItem themeItem)
    {
        Intent intent = new Intent();
        intent.setClass(themeOnlineFragment.getActivity(), ThemeOnlineDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("theme_name", themeItem.getName());
        bundle.putStringArrayList("theme_pic_id", themeItem.getPreviewImages());
        String packageName = themeItem.getPackageName();
        String description = themeItem.getDescription();
        bundle.putString("theme_package_name", packageName);
        bundle.putString("theme_package_desc", description);
        bundle.putString("author", themeItem.getAuthor());
        bundle.putString("theme_size", themeItem.getSize());
        intent.putExtra("theme_data", bundle);
        themeOnlineFragment.startActivity(intent);
    }
    
    /**
     * An empty result changes nothing. Each item must carry a "previewImgs" array, or the
     * JSONException abandons the whole parse and keeps the previous themes (with none yet,
     * the error and its retry are shown).
     */
    private void parseThemes(String result) {
        if (!TextUtils.isEmpty(result)) {
        	// The layouts switch before parsing, so even a failed parse shows the content area;
        	// the catch below brings the error back only when no themes exist.
        	statusLayout.setVisibility(View.GONE);
        	contentLayout.setVisibility(View.VISIBLE);
        	try {
        		JSONObject json = new JSONObject(result);
                JSONArray json_p = json.getJSONArray("data");
                List<com.android.inputmethod.online.domain.ThemeItem> newThemes = new LinkedList<com.android.inputmethod.online.domain.ThemeItem>();
                for (int i = 0; i < json_p.length(); i++) {
                	com.android.inputmethod.online.domain.ThemeItem themeItem = new com.android.inputmethod.online.domain.ThemeItem();
                    JSONObject json_p_data = (JSONObject) json_p.get(i);
                    // Missing fields default to 0 or an empty string, and a missing type defaults
                    // to "default", which maps to 0.
                    int themeId = json_p_data.optInt("themeId", 0);
                    String themeName = json_p_data.optString("themeName", "");
                    String themePkgName = json_p_data.optString("themePkgName", "");
                    String themeAuthName = json_p_data.optString("themeAuthName", "");
                    String themeSize = json_p_data.optString("themeSize", "");
                    String themeDesc = json_p_data.optString("themeDesc", "");
                    String themeIcon = json_p_data.optString("themeIcon", "");
                    int priority = json_p_data.optInt("priority", 0);
                    String typeText = json_p_data.optString("type","default");
                    // Type codes are new 1, hot 2, scroll 3, and anything else 0. For example,
                    // "hot" gives 2 and the theme stays in the list, while "scroll" gives 3 and
                    // splitThemes moves it to the banner.
                    int type = 0;
                    if ("new".equals(typeText)) {
                        type = 1;
                    }
                    else if ("hot".equals(typeText)){
                        type = 2;
                    }
                    else if ("scroll".equals(typeText)) {
                        type = 3;
                    }          
                    String kbRecommendPic = json_p_data.optString("kbRecommendPic","");
                    themeItem.setId(themeId);
                    themeItem.setName(themeName);
                    themeItem.setPackageName(themePkgName);
                    themeItem.setAuthor(themeAuthName);
                    themeItem.setSize(themeSize);
                    themeItem.setDescription(themeDesc);
                    themeItem.setIconUrl(themeIcon);
                    themeItem.setPriority(priority);
                    themeItem.setKbRecommendPic(kbRecommendPic);
                    themeItem.setType(type);
                    // State codes 1 and 2 both count as installed; every other value counts as not
                    // installed.
                    int theme_status = ThemeManager.getInstance(
                            getActivity()).getThemeState(themePkgName);
                    themeItem.setInstalled(theme_status == 2
                            || theme_status == 1);
                    JSONArray previewImgs = json_p_data.getJSONArray("previewImgs");
                    for(int j=0;j<previewImgs.length();j++){
                        // Each entry is cast to String, so the array must hold strings.
                        themeItem.addPreviewImage((String) previewImgs.get(j));
                    }
                    newThemes.add(themeItem);
                }
                themes = newThemes;
                splitThemes();
                refreshSlider();
                refreshList();
        	} catch (JSONException e) {
				e.printStackTrace();
				if (themes.isEmpty()) {
					showErrorKeepingSpace();
				}
			}
		}
	}
    
    // Slider themes (type 3) go to the banner, the rest to the list
    private void splitThemes() {
        // An empty themes list leaves both sublists untouched, so their old contents remain.
        if (themes != null && themes.size() != 0) {
        	scrollThemes.clear();
        	normalThemes.clear();
        	com.android.inputmethod.online.domain.ThemeItem themeItem;
            for (int i = 0; i < themes.size(); i++) {
                themeItem = themes.get(i);
                if(themeItem.getType() == 3){
		    scrollThemes.add(themeItem);
		}
                else {
		    normalThemes.add(themeItem);
		}
            }            
        }
    }
    
    private void refreshSlider() {
    	// All slides are removed and cycling stops before the rebuild, so no slide is added twice
    	// and cycling restarts over the new set.
    	slider.removeAllSliders();
        slider.stopAutoCycle();
    	// With no banner themes, sliderItems is not cleared, so the slides from the last non-empty
    	// set are added back below.
    	if(scrollThemes != null && scrollThemes.size() != 0){
        	sliderItems.clear();
                com.android.inputmethod.online.domain.ThemeItem themeItem;
        	for(int i = 0; i < scrollThemes.size(); i++){
	            themeItem = scrollThemes.get(i);
	            BannerSlide item = new BannerSlide(getActivity());
	            item.setImageUrl(themeItem.getKbRecommendPic());
	            item.setOnSliderClickListener(new ThemeClickListener(this,themeItem));
	            sliderItems.add(item);
        	}
        }
        for (BannerSlide slide : sliderItems) {
            slider.addSlider(slide);
        }
        // Both timing arguments are 5000 ms.
        slider.startAutoCycle(5 * 1000L,5 * 1000L,true);
    }
    
    private void refreshList(){
        if(normalThemes != null && normalThemes.size() != 0){
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onThemeChanged() {
        // Only the adapter is redrawn; the themes' installed flags are not recomputed here.
        // Nothing happens before loaded is set.
        if (loaded && adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onDataLoaded(String cachedJson) {
        parseThemes(cachedJson);
    }

    @Override
    protected final void onDataUpdated(String result) {
    	// When the reply is exactly timeStamp (unchanged), the lists already parsed are redrawn;
    	// otherwise the reply is parsed. result must be non-null when timeStamp is set.
    	if(!TextUtils.isEmpty(timeStamp) && result.equals(timeStamp)){
    		refreshSlider();
    		refreshList();
    	}else{
            parseThemes(result);
    	}
    }

    @Override
    protected final void initData() {
        baseUrl = "http://203.0.113.10/port/keyboard/kbrecommend.kb.php";
        cacheName = "theme_recommend_json";
    }

    @Override
    protected final void initView() {
        inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent; the end of initView attaches it to contentLayout at
        // fill-parent size.
        rootView = inflater.inflate(R.layout.recommend_list, null);
        listView = (PullToRefreshListView)rootView.findViewById(R.id.theme_online_list_view);
        listView.setOnScrollListener(scrollListener);
        if(adapter == null) {
        	adapter = new ThemeGridAdapter(this,getActivity());
        }
        headerView = inflater.inflate(R.layout.recommend_header, null);
        slider = (SliderLayout)headerView.findViewById(R.id.theme_online_slider);
        // The header is added before setAdapter, because ListView on older Android versions throws
        // if a header is added after an adapter is set.
        listView.getRefreshableView().addHeaderView(headerView);
        listView.setAdapter(adapter);

        refreshListener = new ListRefreshListener(this);
        listView.setOnRefreshListener(refreshListener);
        LinearLayout.LayoutParams listParam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT);
        contentLayout.addView(rootView, listParam);
	prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup parent, Bundle savedInstanceState)
    {
        return super.onCreateView(layoutinflater, parent, savedInstanceState);
    }

    @Override
    public final void onPause() {
    	// The matching startAutoCycle call in onResume runs only after data has loaded.
    	slider.stopAutoCycle();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Before the first load, cycling starts instead from refreshSlider when parsing completes.
        if(loaded){
	    slider.startAutoCycle(5 * 1000L, 5 * 1000L, true);
            refreshList();
        }
    }
    
    @Override
    protected final void completeRefresh() {
        // Ends the list view's pull-to-refresh state.
        listView.onRefreshComplete();
    }
}
