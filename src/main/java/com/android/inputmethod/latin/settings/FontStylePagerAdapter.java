/*
 * Pages a ViewPager through the font groups from FontStyleRegistry, one grid of font names per
 * page. The constructor builds every grid up front, each backed by a GridItemAdapter that reads
 * the inflater, context and preferences back from this adapter. After that the pager only attaches
 * and detaches these prebuilt views.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class FontStylePagerAdapter extends PagerAdapter {
	private List<ArrayList<String>> categories;
	private List<View> gridViews;
	private final int columnCount = 4;

	LayoutInflater inflater;
	Context context;
	SharedPreferences preferences;

	public FontStylePagerAdapter(final Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		this.inflater = LayoutInflater.from(this.context);
		this.categories = FontStyleRegistry.getInstance().getFontGroups();
		gridViews = new LinkedList<View>();
		for (int i = 0; i < this.categories.size(); i++) {
			List<String> category = this.categories.get(i);
			// Inflated with no parent, so the grid's root layout parameters are left for the
			// ViewPager to assign.
			GridView gridView = (GridView) inflater.inflate(R.layout.font_style_list, null);
			gridView.setAdapter(new GridItemAdapter(this, category));
			gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			this.gridViews.add(gridView);
		}
	}
	PopupWindow popupWindow;
	public void setPopupWindow(PopupWindow popupWindow){
		this.popupWindow = popupWindow;
	}
	
	@Override
	public int getCount() {
		return this.categories.size();
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position,
			final Object object) {
		// The grid stays in gridViews after removal, so instantiateItem attaches the same view
		// object again rather than building a new one.
		container.removeView(this.gridViews.get(position));
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// The view itself serves as the page key, which isViewFromObject compares by identity.
		container.addView(this.gridViews.get(position));
		return this.gridViews.get(position);
	}

}
