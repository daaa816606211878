/*
 * Lists emoticon strings in a grid with one TextView cell each. Cells are inflated from
 * emoticon_grid_item and recycled through an EmoticonViewHolder kept as the view's tag. Color,
 * background and click listener are set only when a cell is inflated, so a recycled cell keeps
 * them and a bind changes only its text.
 */
package com.bralerix.inputmethod.keyboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.inputmethod.latin.settings.InputSettings;
import com.synovik.ikeyboard.R;

import java.util.ArrayList;

final class EmoticonGridAdapter extends BaseAdapter
{
    EmoticonPalettesView palettesRef;

	final EmoticonPalettesView palettes;

    /**
     * The list passed in, kept as given; getCount and getView read it directly.
     */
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
	public final Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	 @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        EmoticonViewHolder emoticonviewholder;
        if (convertView == null)
        {
            emoticonviewholder = new EmoticonViewHolder();
            // With a null parent, the XML layout parameters of the item's root are not applied.
            convertView = LayoutInflater.from(palettes.appContext).inflate(R.layout.emoticon_grid_item, null);
            TextView textview = (TextView)convertView.findViewById(R.id.emoticon_grid_item_text);
            // When theme color changes are on and a color is set, parseInt reads it as a decimal
            // integer string; otherwise the palettes' separator color is used.
            if(InputSettings.textColor!=null && InputSettings.themeColorChange)
            	textview.setTextColor(Integer.parseInt(InputSettings.textColor));
            else
            	textview.setTextColor(palettes.separatorColor);
            convertView.setClickable(false);
            textview.setBackgroundResource(R.drawable.suggestion_menu_key_background_gorgeous);
            convertView.setOnClickListener(new EmoticonItemClickListener(this));
            emoticonviewholder.textView = (TextView)convertView.findViewById(R.id.emoticon_grid_item_text);
            // The holder in the tag lets a recycled view skip findViewById.
            convertView.setTag(emoticonviewholder);
        } else
        {
            emoticonviewholder = (EmoticonViewHolder)convertView.getTag();
        }
        // Runs for new and recycled cells alike, after any inflation.
        emoticonviewholder.textView.setText(items.get(position));
        return convertView;
    }
	
}
