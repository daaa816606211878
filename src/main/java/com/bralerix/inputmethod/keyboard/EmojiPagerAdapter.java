package com.bralerix.inputmethod.keyboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

/**
 * One grid page per emoji category, with tab icons chosen by theme.
 */
final class EmojiPagerAdapter extends android.support.v4.view.PagerAdapter implements IconPagerAdapter
{
    private final EmojiPalettesData categories;
	final EmojiPalettesView palettes;

    public EmojiPagerAdapter(EmojiPalettesView emojipalettesview, EmojiPalettesData emojipalettesdata)
    {
        palettes = emojipalettesview;
        categories = emojipalettesdata;
    }

	@Override
	public final int getIconResId(int i)
	{
		int imageid = 0;
		// themeType 0, 1 and 2 select among the three icon arrays, and any other value uses the
		// first. i must stay below seven.
		switch (palettes.themeType) {
		case 0:
			imageid = EmojiPalettesData.lightIconIds[i];
			break;
			
		case 1:
			imageid = EmojiPalettesData.darkIconIds[i];
			break;
			
		case 2:
			imageid = EmojiPalettesData.goIconIds[i];
			break;

		default:
			imageid = EmojiPalettesData.lightIconIds[i];
			break;
		}
		return imageid;
	}
	
	@Override
	public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
	{
        // instantiateItem adds the GridView itself, so obj is the view to remove.
        if (obj instanceof View)
        {
            viewgroup.removeView((View)obj);
        }
	}

	@Override
	public final int getCount()
	{
		// Must match the number of lists in categoryPages and the icon array lengths.
		return categories.categories.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup viewgroup, int i)
	{
		GridView gridview = new GridView(palettes.appContext);
		gridview.setNumColumns(EmojiPalettesView.gridColumnCount);
		android.support.v4.view.ViewPager.LayoutParams laparams = new android.support.v4.view.ViewPager.LayoutParams();
		laparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		laparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		gridview.setLayoutParams(laparams);
        // Position i must have a list in categoryPages, filled by EmojiPalettesData.
        ArrayList<KeyboardLayout> arraylist = EmojiPalettesView.categoryPages.get(i);
		EmojiGridAdapter emojigridadapter = new EmojiGridAdapter(palettes, palettes, arraylist);
		
		gridview.setAdapter(emojigridadapter);
		// The tag is "gridview" followed by the position, e.g. "gridview3".
		gridview.setTag((new StringBuilder("gridview")).append(i).toString());
		gridview.setOnScrollListener(palettes.scrollListener);
		viewgroup.addView(gridview);
		return gridview;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj)
	{
		// Correct because instantiateItem returns the added view itself.
		return view == obj;
	}
}
