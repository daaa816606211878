/*
 * Pages come from position alone: positions below EmojiCache.TABS.length are text-art lists backed
 * by the owning EmojiArtView's blockItems, and later positions inflate the puzzle page and hand it
 * to EmojiArtView.setupPuzzleList. Each page view is also its own key object, which is what lets
 * destroyItem and isViewFromObject work.
 */
package com.bralerix.inputmethod.keyboard.internal;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.synovik.ikeyboard.R;
import com.viewpagerindicator.IconPagerAdapter;

/**
 * The emoji-art palette's pages: a list of text art for each tab of EmojiCache (a tap types the
 * item), then the puzzle page of the add-on package.
 */
final class EmojiArtPagerAdapter extends PagerAdapter implements IconPagerAdapter {
    private final EmojiArtView view;

    EmojiArtPagerAdapter(EmojiArtView view) {
        this.view = view;
    }

    /** Light icons on a dark keyboard (themeType 0). */
    @Override
    public int getIconResId(int index) {
        return view.themeType == 1 ? EmojiArtView.darkIconIds[index] : EmojiArtView.lightIconIds[index];
    }

    @Override
    public int getCount() {
        // The page count follows darkIconIds, so lightIconIds needs at least as many entries, and
        // every position at or past TABS.length (3) becomes a puzzle page.
        return EmojiArtView.darkIconIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View page;
        // Positions 0 to 2 map to TABS by index, and the list items are the strings stored in
        // blockItems under that tab's name.
        if (position < EmojiCache.TABS.length) {
            final ListView list = new ListView(view.getContext());
            list.setAdapter(new ArrayAdapter<String>(view.getContext(), R.layout.emojiart_item,
                    view.blockItems.get(EmojiCache.TABS[position])));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View item, int index, long id) {
                    view.sendText((String) parent.getItemAtPosition(index));
                }
            });
            page = list;
        } else {
            page = LayoutInflater.from(view.getContext()).inflate(R.layout.emojiart_puzzle_page, container, false);
            EmojiArtView.setupPuzzleList(view, page);
        }
        container.addView(page);
        // Returning the page itself as the key is why destroyItem casts the object back to a View
        // and isViewFromObject compares identity.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        return v == object;
    }
}
