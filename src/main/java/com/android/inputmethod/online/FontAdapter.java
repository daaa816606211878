/*
 * Grid adapter that reads the host fragment's fonts list on every call, so replacing that list and
 * calling notifyDataSetChanged is enough to redraw. Each cell shows a font's name and its icon,
 * which is loaded through the host's image loader. A tap on the icon goes to a FontClickListener
 * that is bound to that cell's font.
 */
package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class FontAdapter extends BaseAdapter {
	public FontAdapter(FontOnlineFragment fontOnlineFragment, Context context) {
		this.host = fontOnlineFragment;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return host.fonts.size();
	}

	@Override
	public final Object getItem(int position) {
		return host.fonts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		com.android.inputmethod.online.domain.FontItem fontItem = host.fonts
				.get(position);
		// A recycled view is reused as it is; every view it holds is rebound below, so content
		// left over from another position is overwritten.
		if (view == null) {
			view = LayoutInflater.from(context)
					.inflate(R.layout.griditem_font_online, null);
		}

		final ImageView fontImage = (ImageView) view
				.findViewById(R.id.content_image);
		// The alpha byte is 00, so the icon's background is fully transparent.
		fontImage.setBackgroundColor(Color.parseColor("#00ffffff"));
		final TextView fontName = (TextView) view
				.findViewById(R.id.content_name);
		String imageUrl = fontItem.getIconUrl();
		String name = fontItem.getName();
		host.imageLoader.displayImage(imageUrl, fontImage, new FontImageListener(this));
		fontName.setText(name);
		fontImage.setOnClickListener(new FontClickListener(this, fontItem));

		return view;
	}

	Context context;
	final FontOnlineFragment host;
}
