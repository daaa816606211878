/*
 * Shows the keys of a list of keyboard pages in one grid. Every page's keys are flattened into
 * items in page order. getView maps a position back to its page by dividing by keysPerPage, which
 * is the key count of the first page, so the mapping holds only when earlier pages are as long as
 * the first. A key with output text is drawn as that text; otherwise it is drawn as its label when
 * InputSettings.emojiStyle is 1, and as an image in every other case. Clicking a cell sends its
 * key to the palettes view's updatePalette through EmojiKeyClickListener.
 */
package com.bralerix.inputmethod.keyboard;

import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.latin.settings.InputSettings;
import com.synovik.ikeyboard.R;

import java.util.ArrayList;
import java.util.Arrays;

final class EmojiGridAdapter extends BaseAdapter
{
	/**
	 * Supplies the context, resources and colors for every cell, and is the click target.
	 */
	final EmojiPalettesView palettes;

	/**
	 * Flat key list that the adapter serves; its size is the item count.
	 */
	public ArrayList<Key> items;
	
	private int keysPerPage;
	
	private ArrayList<KeyboardLayout> pages = new ArrayList<KeyboardLayout>();

	private EmojiPalettesView palettesRef;

	/**
	 * pages must hold at least one layout, since its first page sets keysPerPage.
	 */
	public EmojiGridAdapter(EmojiPalettesView emojipalettesview, EmojiPalettesView emojipalettesview1, ArrayList arraylist)
	{
		items = new ArrayList<Key>();
		palettes = emojipalettesview;
		palettesRef = emojipalettesview1;
		pages = arraylist;
		keysPerPage = pages.get(0).getKeys().length;
		for (int i = 0; i < pages.size(); i++)
		{
			items.addAll(Arrays.asList(pages.get(i).getKeys()));
		}

	}

	/**
	 * Replaces pages and refills the same items list in place; the new list must also be
	 * non-empty.
	 */
	public final void setPages(ArrayList<KeyboardLayout> arraylist)
	{
		pages = arraylist;
		keysPerPage = pages.get(0).getKeys().length;
		items.clear();
		for (int i = 0; i < pages.size(); i++)
		{
			items.addAll(Arrays.asList(pages.get(i).getKeys()));
		}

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
		// When the item here is null, the convertView passed in is returned unchanged.
		if (items.size() >= position && items.get(position) != null) {
	        // With 35 keys per page, position 40 falls on page 1, because 40 / 35 = 1.
	        KeyboardLayout keyboardlayout = pages.get(position / keysPerPage);
	        Key key = items.get(position);
	        // Every cell is a square whose side is the shared emoji keyboard's key size.
	        int keySize = EmojiPalettesView.emojiKeyboard.getKeySize();
	        AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(keySize, keySize);
	        StateListDrawable statelistdrawable = new StateListDrawable();
	        // A StateListDrawable uses the first state set that matches, so the pressed entry must
	        // come before the empty set, which matches any state.
	        statelistdrawable.addState(new int[] {
	            android.R.attr.state_pressed
	        }, palettes.getResources().getDrawable(palettes.normalResId));
	        statelistdrawable.addState(new int[0], palettes.getResources().getDrawable(R.drawable.transparent));
	        View itemView;
	        if (items.get(position).getOutputText() != null) {
	        	// A recycled view is reused only if it has the class this branch needs. A new view
	        	// also gets its size and background, and a reused view keeps the ones from its
	        	// first bind.
	        	if (convertView != null && convertView instanceof TextView) {
	        		itemView = convertView;
	        	} else {
	        		itemView = new TextView(palettes.appContext);
	        		itemView.setLayoutParams(layoutparams);
	        		itemView.setBackgroundDrawable(statelistdrawable);
	        	}

	        	TextView textview = (TextView)itemView;
	        	// The text is 55% of the cell: a 100 px cell gives 55 px.
	        	textview.setGravity(Gravity.CENTER);
				textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(keySize * 0.55));
				textview.setTextColor(palettes.separatorColor);
				textview.setText(key.getOutputText());
			} else if (InputSettings.emojiStyle == 1) {
	        	if (convertView != null && convertView instanceof TextView) {
	        		itemView = convertView;
	        	} else {
	        		itemView = new TextView(palettes.appContext);
	        		itemView.setLayoutParams(layoutparams);
	        		itemView.setBackgroundDrawable(statelistdrawable);
	        	}

	        	TextView textview = (TextView)itemView;
	        	textview.setGravity(Gravity.CENTER);
				textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(keySize * 0.55));
				textview.setTextColor(palettes.separatorColor);
				textview.setText(key.getLabel());
			} else {
	        	// Same reuse rule as the text branches, but for an ImageView, so a recycled
	        	// TextView is replaced here.
	        	if (convertView != null && convertView instanceof ImageView) {
	        		itemView = convertView;
	        	} else {
	        		itemView = new ImageView(palettes.appContext);
	        		itemView.setLayoutParams(layoutparams);
	        		itemView.setBackgroundDrawable(statelistdrawable);
	        	}
	        	ImageView imageview = (ImageView)itemView;
				// Padding is 17.5% of the cell on each side. A 100 px cell gets 17 px, leaving 66
				// px that FIT_XY stretches the image to fill.
				int padding = (int)(0.175F * keySize);
		        imageview.setPadding(padding, (int)(0.175F * keySize), padding, (int)(0.175F * keySize));
		        // An IconKey supplies a resource id; any other key is drawn from its page's
		        // keyState at full alpha 255.
		        if (key instanceof IconKey) {
				  imageview.setImageResource(((IconKey)key).getIconResId());
		        } else {
				  imageview.setImageDrawable(key.getDrawable(keyboardlayout.keyState, 255));
			    }
		        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
			}
			
	        // A new listener on each bind makes a recycled view report the key it now shows.
	        itemView.setOnClickListener(new EmojiKeyClickListener(this, key));
	        convertView = itemView;
		}
		return convertView;
	}
	
}
