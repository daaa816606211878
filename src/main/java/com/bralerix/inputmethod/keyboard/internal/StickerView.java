/*
 * Sticker palette on EmojiCommonView: attach loads ids and items from StickerCache and binds a
 * StickerPagerAdapter to the pager and tab indicator. onSaveState records the current page and
 * unbinds the adapter, and scrollToPosition binds it again and selects a given page or the saved
 * one, so it pairs with onSaveState. Both constructors build the same image options and scroll
 * listener.
 */
package com.bralerix.inputmethod.keyboard.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.EmojiCommonView;
import com.bralerix.inputmethod.keyboard.KeyboardListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.synovik.ikeyboard.R;

import java.util.HashMap;
import java.util.List;

/**
 * Sticker panel. lightStickerIcons and darkStickerIcons both hold six entries.
 */
public class StickerView extends EmojiCommonView {

    static final int[] lightStickerIcons = {
            R.drawable.ic_sticker_happy_light, R.drawable.ic_sticker_hi_light, R.drawable.ic_sticker_good_light,
            R.drawable.ic_sticker_angry_light, R.drawable.ic_sticker_sad_light, R.drawable.ic_sticker_bye_light
    };

    static final int[] darkStickerIcons = {
            R.drawable.ic_sticker_happy_dark, R.drawable.ic_sticker_hi_dark,
            R.drawable.ic_sticker_good_dark, R.drawable.ic_sticker_angry_dark,
            R.drawable.ic_sticker_sad_dark, R.drawable.ic_sticker_bye_dark
    };

    LatinIME inputMethod;
    /**
     * Replaced by the cache's map in attach; this empty map only stands until then.
     */
    HashMap<String, List<StickerItem>> stickerItems = new HashMap<String, List<StickerItem>>();
    int[] stickerIds;
    private boolean loading;
    AbsListView.OnScrollListener scrollListener;
    DisplayImageOptions imageOptions;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        scrollListener = new StickerScrollListener(this);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        scrollListener = new StickerScrollListener(this);
    }

    @Override
    protected final void onSetup() {
        super.onSetup();
    }

    /**
     * Does nothing unless both pager and adapter exist; a negative position falls back to
     * savedPage, so -1 restores the page stored by onSaveState while 2 selects page 2.
     */
    public final void scrollToPosition(int position) {
        if (viewPager != null && pagerAdapter != null) {
            viewPager.setAdapter(pagerAdapter);
            if (position >= 0) {
                tabIndicator.setCurrentItem(position);
            } else{
                tabIndicator.setCurrentItem(savedPage);
            }
        }
    }

    /** The sticker palette's keys (its bottom bar) go to this listener. */
    public final void setActionListener(KeyboardListener listener) {
        setListener(listener);
    }

    /**
     * viewPager and tabIndicator are used without checks, so this must run after they exist; the
     * cache is initialised with appResources before its ids and items are read.
     */
    public final void attach(LatinIME inputMethod) {
        this.inputMethod = inputMethod;
        StickerCache.getInstance().init(appResources);
        stickerIds = StickerCache.getInstance().getStickerIds();
        stickerItems = StickerCache.getInstance().getStickerItems();
        pagerAdapter = new StickerPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    @Override
    protected final void onViewsReady() {
        loading = false;
        super.onViewsReady();
    }

    public final void onSaveState() {
        // Skipped while loading is true; onViewsReady sets it false.
        if (!loading) {
            if (pagerAdapter != null && viewPager != null) {
                savedPage = viewPager.getCurrentItem();
                viewPager.setAdapter(null);
            }
        }
    }
}
