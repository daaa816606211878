package com.bralerix.inputmethod.keyboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.inputmethod.latin.settings.InputSettings;
import com.synovik.ikeyboard.R;

import java.util.ArrayList;

/**
 * Shows one emoticon string per cell, reading the list it was given without copying it.
 */
final class EmoticonGridAdapter extends BaseAdapter
{
    EmoticonPalettesView palettesRef;

	final EmoticonPalettesView palettes;

    private ArrayList<String> items;

	public EmoticonGridAdapter(EmoticonPalettesView emoticonpalettesview, EmoticonPalettesView emoticonpalettesview1, ArrayList<String> arraylist)
	{
        palettes = emoticonpalettesview;
        palettesRef = emoticonpalettesview1;
        items = arraylist;
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int i)
	{
		return items.get(i);
	}

	@Override
	public final long getItemId(int i)
	{
		return i;
	}

	 @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        EmoticonViewHolder emoticonviewholder;
        // Cells are inflated once. The holder caches the TextView so recycled cells skip
        // findViewById.
        if (view == null)
        {
            emoticonviewholder = new EmoticonViewHolder();
            view = LayoutInflater.from(palettes.appContext).inflate(R.layout.emoticon_grid_item, null);
            TextView textview = (TextView)view.findViewById(R.id.emoticon_grid_item_text);
            // The custom color is used only when set and enabled, and it must parse as a decimal
            // int, or parseInt throws. Color is applied only when a cell is created, so recycled
            // cells keep their old color.
            if(InputSettings.textColor!=null && InputSettings.themeColorChange)
            	textview.setTextColor(Integer.parseInt(InputSettings.textColor));
            else
            	textview.setTextColor(palettes.separatorColor);
            view.setClickable(false);
            textview.setBackgroundResource(R.drawable.suggestion_menu_key_background_gorgeous);
            view.setOnClickListener(new EmoticonItemClickListener(this));
            emoticonviewholder.textView = (TextView)view.findViewById(R.id.emoticon_grid_item_text);
            view.setTag(emoticonviewholder);
        } else
        {
            emoticonviewholder = (EmoticonViewHolder)view.getTag();
        }
        // Only the text changes when a cell is rebound.
        emoticonviewholder.textView.setText(items.get(i));
        return view;
    }
	
}
