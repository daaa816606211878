/*
 * Pages emoticon groups in a ViewPager. The page count and icons come from the tab icon arrays.
 * Each page is a GridView whose EmoticonGridAdapter lists the emoticons that groupEmoticons holds
 * for groupNames.get(position). The GridView itself is the page object, so isViewFromObject
 * compares it with the view and destroyItem removes it from the container.
 */
package com.bralerix.inputmethod.keyboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.synovik.ikeyboard.R;
import com.viewpagerindicator.IconPagerAdapter;

public final class EmoticonPagerAdapter extends android.support.v4.view.PagerAdapter
    implements IconPagerAdapter
{
	final EmoticonPalettesView palettes;

    private EmoticonPalettesView palettesRef;

    public EmoticonPagerAdapter(EmoticonPalettesView emoticonpalettesview, EmoticonPalettesView emoticonpalettesview1)
    {
        palettes = emoticonpalettesview;
        palettesRef = emoticonpalettesview1;
    }

	@Override
	public final int getIconResId(int position)
	{
		int imageid = 0;
		// themeType 1 picks the dark icons and every other value the light ones. position must be
		// within both arrays.
		switch (palettes.themeType) {
		case 0:
			imageid = EmoticonPalettesView.lightTabIcons[position];
			break;
			
		case 1:
			imageid = EmoticonPalettesView.darkTabIcons[position];
			break;
			
		default:
			imageid = EmoticonPalettesView.lightTabIcons[position];
			break;
		}
		return imageid;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
        if (object instanceof View)
        {
            container.removeView((View)object);
        }
	}

	@Override
	public final int getCount()
	{
		// Page count comes from lightTabIcons, so groupNames needs at least that many entries.
		return EmoticonPalettesView.lightTabIcons.length;
	}

    @Override
    public final CharSequence getPageTitle(int position)
    {
        // Returns an empty title for every position, but still reads groupNames.get(position), so
        // position must be within that list.
        String s = "emoticon_category_" + palettes.groupNames.get(position).toLowerCase();
        palettes.appResources.getIdentifier(s, "string", palettes.appContext.getPackageName());
        return "";
    }

	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{
		// Inflated against the container for its layout params, but not attached to it.
		View view = LayoutInflater.from(palettes.appContext).inflate(R.layout.emoticon_page, container, false);
        // Only the GridView goes into the pager. If it still has a parent from the inflated
        // layout, it is removed from that parent first, since a view can have only one parent.
        GridView gridview = (GridView)view.findViewById(R.id.emoticon_grid_view);
        EmoticonGridAdapter emoticongridadapter = new EmoticonGridAdapter(palettes, palettesRef, palettes.groupEmoticons.get(palettes.groupNames.get(position)));
        gridview.setAdapter(emoticongridadapter);
        try {
	        if (gridview.getParent() == null) {
	            container.addView(gridview);
	        } else {
	    		((ViewGroup)gridview.getParent()).removeView(gridview);
	    		container.addView(gridview);
	        }
        } catch (Exception e){
        	e.printStackTrace();
        }

        return gridview;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
	return view == object;
	}
}
