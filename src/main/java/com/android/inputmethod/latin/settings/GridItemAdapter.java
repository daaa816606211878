/*
 * Shows one font group as a grid of text cells. The font stored in preferences gets a visible icon
 * and white text, and each cell gets a FontStyleClickListener bound to this adapter and that
 * cell's font name.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class GridItemAdapter extends BaseAdapter {
	private List<String> items;
	final FontStylePagerAdapter	owner;
	public GridItemAdapter(FontStylePagerAdapter owner,List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		// Recycled cells are reused when the grid offers them, so the icon, color, text and
		// listener below are reset on every call.
		if (convertView == null) {
			convertView = this.owner.inflater.inflate(R.layout.font_style_grid_item, null);
		}
		
		String text = this.items.get(position);
	
		TextView tv = (TextView) convertView.findViewById(R.id.font_item);
		ImageView img = (ImageView) convertView.findViewById(R.id.font_icon);

		// 当前选中的字体高亮显示
		String typeface = InputSettings.getCoolFont(owner.preferences);
		if (!TextUtils.isEmpty(typeface) && typeface.equals(text)) {
			img.setVisibility(View.VISIBLE);
			tv.setTextColor(this.owner.context.getResources().getColor(R.color.white));
		} else {
			img.setVisibility(View.GONE);
			tv.setTextColor(this.owner.context.getResources().getColor(R.color.black2));
		}

		tv.setText(text);

		tv.setOnClickListener(new FontStyleClickListener(this,text));
		return convertView;
	}

}
