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
	public final int getIconResId(int position)
	{
		int imageid = 0;
		// themeType 0, 1 and 2 select among the three icon arrays, and any other value uses the
		// first. position must stay below seven.
		switch (palettes.themeType) {
		case 0:
			imageid = EmojiPalettesData.lightIconIds[position];
			break;
			
		case 1:
			imageid = EmojiPalettesData.darkIconIds[position];
			break;
			
		case 2:
			imageid = EmojiPalettesData.goIconIds[position];
			break;

		default:
			imageid = EmojiPalettesData.lightIconIds[position];
			break;
		}
		return imageid;
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
        // instantiateItem adds the GridView itself, so object is the view to remove.
        if (object instanceof View)
        {
            container.removeView((View)object);
        }
	}

	@Override
	public final int getCount()
	{
		// Must match the number of lists in categoryPages and the icon array lengths.
		return categories.categories.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{
		GridView gridview = new GridView(palettes.appContext);
		gridview.setNumColumns(EmojiPalettesView.gridColumnCount);
		android.support.v4.view.ViewPager.LayoutParams layoutParams = new android.support.v4.view.ViewPager.LayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		gridview.setLayoutParams(layoutParams);
        // The position must have a list in categoryPages, filled by EmojiPalettesData.
        ArrayList<KeyboardLayout> arraylist = EmojiPalettesView.categoryPages.get(position);
		EmojiGridAdapter emojigridadapter = new EmojiGridAdapter(palettes, palettes, arraylist);
		
		gridview.setAdapter(emojigridadapter);
		// The tag is "gridview" followed by the position, e.g. "gridview3".
		gridview.setTag((new StringBuilder("gridview")).append(position).toString());
		gridview.setOnScrollListener(palettes.scrollListener);
		container.addView(gridview);
		return gridview;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		// Correct because instantiateItem returns the added view itself.
		return view == object;
	}
}
