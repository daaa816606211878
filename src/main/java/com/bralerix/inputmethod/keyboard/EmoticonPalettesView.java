/*
 * Emoticon palette. onViewsReady() collects the built-in groups followed by the added ones, loads
 * each group's emoticons from a string array resource named after the group, and sets an
 * EmoticonPagerAdapter on the pager and the tab indicator. saveAndDetach() remembers the current
 * page and detaches the adapter; refresh() reattaches it and returns to that page through the tab
 * indicator.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.bralerix.emoticondraggrid.data.EmoticonGroup;
import com.bralerix.emoticondraggrid.data.EmoticonGroupManager;
import com.synovik.ikeyboard.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Emoticon palette pager. At most lightTabIcons.length groups are loaded.
 */
public class EmoticonPalettesView extends EmojiCommonView {
    private static final String TAG = EmoticonPalettesView.class
            .getSimpleName();
    
    private List < EmoticonGroup > emoticonGroups = new ArrayList < EmoticonGroup > ();
    /**
     * Filled in group order; groupEmoticons maps each name to that group's emoticons.
     */
    ArrayList < String > groupNames = new ArrayList < String > ();
    Map < String, ArrayList < String >> groupEmoticons = new HashMap < String, ArrayList < String >> ();

    private EmoticonPagerAdapter emoticonAdapter;
    /**
     * False while onViewsReady() runs and true once it ends; saveAndDetach() does nothing until
     * then.
     */
    private boolean loaded;
    public EmoticonPalettesView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonPalettesView(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onSetup() {
        super.onSetup();

    }

    /**
     * The length of this array, 3, caps how many groups are loaded. darkTabIcons must keep the
     * same length.
     */
    static final int[] lightTabIcons = new int[] {
        R.drawable.ic_emoticon_happy_light,
        R.drawable.ic_emoticon_sad_light,
        R.drawable.ic_emoticon_expression_light, };
    static final int[] darkTabIcons = new int[] {
        R.drawable.ic_emoticon_happy_dark,
        R.drawable.ic_emoticon_sad_dark,
        R.drawable.ic_emoticon_expression_dark, };
    
    
    @Override
    protected final void onViewsReady() {
        loaded = false;
        super.onViewsReady();

        Context context = getContext();

        emoticonGroups = EmoticonGroupManager.getInstance(context).getBuiltInGroups();
        emoticonGroups.addAll(EmoticonGroupManager.getInstance(context).getAddedGroups());
        if(emoticonGroups != null){
            int n = 0;
            // groupNames is cleared on every load, while groupEmoticons entries are overwritten by
            // name.
            groupNames.clear();
            for(EmoticonGroup group: emoticonGroups){
                if(n >= lightTabIcons.length)
                    break;
                String groupName = group.name;
                groupNames.add(groupName);
                // Example: a group named Sad looks up the array resource emoticon_sad in the app's
                // package.
                String arrayLabel = "emoticon_"+ groupName.toLowerCase();
                int arrayId = appResources.getIdentifier(arrayLabel, "array", appContext.getPackageName());
                String [] emoticons = appResources.getStringArray(arrayId);
                ArrayList<String> emos = new ArrayList<String>();
                Collections.addAll(emos, emoticons);
                groupEmoticons.put(groupName, emos);
                n++;
            }
        }


        if(emoticonGroups != null){
            // The adapter is created once; later loads only notify it.
            if (emoticonAdapter == null)
                emoticonAdapter = new EmoticonPagerAdapter(this, this);
            else
                emoticonAdapter.notifyDataSetChanged();
        }
        viewPager.setAdapter(emoticonAdapter);
        tabIndicator.setViewPager(viewPager);
        
        // The emoticon tab is shown pressed and made unclickable, so this view never sends its
        // code through onClick().
        thirdButton.setPressed(true);
        thirdButton.setClickable(false);

        loaded = true;
    }

    public final void refresh() {
        viewPager.setAdapter(emoticonAdapter);
        // savedPage stays 0 until saveAndDetach() has stored a page.
        tabIndicator.setCurrentItem(savedPage);
    }

    public final void saveAndDetach() {
        if (loaded && emoticonAdapter != null) {
            // The page is read before the adapter is removed, while getCurrentItem() still
            // reflects it.
            this.savedPage = viewPager.getCurrentItem();

            viewPager.setAdapter(null);
        }
    }
}
