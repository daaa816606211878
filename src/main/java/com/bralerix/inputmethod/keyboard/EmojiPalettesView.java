/*
 * Shows emoji categories in a pager backed by EmojiPalettesData. onSetup() builds a keyboard
 * layout set sized to the keyboard and creates the data object. onViewsReady() attaches an
 * EmojiPagerAdapter and the tab indicator and may show an intro hint. Each selected page is saved
 * as the category, and refresh() restores it after reattaching the adapter. updatePalette() adds a
 * chosen key to the palette at index 0, updates that grid if it is on screen, saves state and
 * sends the key's output to the listener.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.inputmethod.latin.SettingsManager;
import com.android.inputmethod.latin.utils.StatusBarUtil;
import com.bralerix.inputmethod.keyboard.internal.EditableKeyboard;
import com.bralerix.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synovik.ikeyboard.R;

import java.util.ArrayList;

public final class EmojiPalettesView extends EmojiCommonView implements
        ViewPager.OnPageChangeListener {
    private static final String TAG = EmojiPalettesView.class
            .getSimpleName();

    private EmojiPalettesData paletteManager;
    private KeyboardLayoutSet layoutSet;
    private EmojiPagerAdapter emojiPagerAdapter;

    private static float scrollThreshold = 0.6f;

    /**
     * Shared by every instance; updatePalette() replaces the entry at index 0.
     */
    static ArrayList<ArrayList<KeyboardLayout>> categoryPages = new ArrayList<ArrayList<KeyboardLayout>>();

    static int gridColumnCount = 0;
    static EditableKeyboard emojiKeyboard = null;

    private int lastTab = 0;
    private KeyboardLayoutSizes layoutSizes;
    private long firstTime;
    private long lastTime;

    /**
     * This is a field initializer, so it is created only after the base constructor, and with it
     * onSetup(), has returned.
     */
    AbsListView.OnScrollListener scrollListener = new EmojiScrollListener(
            this);

    public EmojiPalettesView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.emojiPalettesViewStyle);
    }

    public EmojiPalettesView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onSetup() {
        super.onSetup();
        // Runs from the base constructor, before this class's field initializers. That is why
        // layoutSet, paletteManager and layoutSizes carry no initializers.
        KeyboardLayoutSetBuilder layoutSetBuilder = new KeyboardLayoutSetBuilder(appContext, null);

        final Resources sysResources = appContext.getResources();
        this.layoutSizes = new KeyboardLayoutSizes(
                sysResources, getContext());

        // The layout set follows the subtype currently selected in SettingsManager.
        layoutSetBuilder.setSubtype(SettingsManager
                .getInstance().getCurrentSubtype());
        
        
        // The palette is sized to the keyboard width and the pagerHeight of layoutSizes.
        layoutSetBuilder.setKeyboardGeometry(
                StatusBarUtil.getKeyboardWidth(
                        sysResources, getContext()), this.layoutSizes.pagerHeight);

        layoutSetBuilder.setOptions(false, false, false, false);
        layoutSet = layoutSetBuilder.build();

        // Receives the themeType resolved in the base constructor.
        paletteManager = new EmojiPalettesData(
                PreferenceManager.getDefaultSharedPreferences(appContext),
                appContext, layoutSet, themeType);

        // The image loader is initialised only when it is not initialised yet. refresh() repeats
        // this check.
        if (!(ImageLoader.getInstance().isInited()))
            ImageUtils
                    .initImageLoader(appContext);
    }

    @Override
    public final void onPageSelected(int position) {
        // Saved so refresh() can return to this category through getSavedCategory().
        paletteManager.saveCategory(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    protected final void onViewsReady() {
        super.onViewsReady();

        emojiPagerAdapter = new EmojiPagerAdapter(this,
                this.paletteManager);

        viewPager.setPageMargin(0);
        viewPager.setAdapter(emojiPagerAdapter);

        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(this);

        // The emoji tab is shown pressed and made unclickable, so this view never sends its code
        // through onClick().
        firstButton.setPressed(true);
        firstButton.setClickable(false);

        // The flag defaults to true when the preference is missing; this view only reads it and
        // leaves dismissal to EmojiHintDismissListener.
        boolean hitFirstTime = PreferenceManager.getDefaultSharedPreferences(
                appContext).getBoolean("isFirstTimeInEmoji", true);
        if (hitFirstTime) {
            final LinearLayout hint = (LinearLayout) findViewById(R.id.emoji_intro_hint);
            this.layoutSizes.applyToLayout(hint);
            hint.setVisibility(VISIBLE);
            hint.setOnTouchListener(new EmojiHintDismissListener(this, hint));
        }

    }

    /**
     * Only forwards the index; paletteManager is created in onSetup(), so it is null only before
     * that has run.
     */
    public final void showPalette(final int paletteIndex) {
        if (paletteManager != null) {
            paletteManager.setSelectedPalette(paletteIndex);
        }
    }

    public final void refresh() {
        firstTime = 0l;
        lastTime = 0l;
        viewPager.setPageMargin(0);
        // Setting the adapter again rebuilds the pages before the saved category is selected.
        viewPager.setAdapter(emojiPagerAdapter);
        viewPager.setCurrentItem(paletteManager.getSavedCategory());
        if (!(ImageLoader.getInstance().isInited()))
            ImageUtils
                    .initImageLoader(appContext);
    }

    public final void detachAdapter() {
        // refresh() is what puts the adapter back.
        viewPager.setAdapter(null);
    }

    /**
     * categoryPages must already hold an element at index 0; otherwise set() throws
     * IndexOutOfBoundsException.
     */
    public final void updatePalette(final Key emojiKey) {
        final EditableKeyboard newPalette = paletteManager.getPalette(
                StatusBarUtil.getKeyboardWidth(getContext().getResources(), getContext()), 0, 0);

        newPalette.addKey(emojiKey);
        newPalette.saveKeys();

        final ArrayList<KeyboardLayout> pageList = new ArrayList<KeyboardLayout>();
        pageList.add(newPalette);

        // The new page list holds just this one palette.
        EmojiPalettesView.categoryPages.set(0, pageList);

        // The visible grid is updated in place only when getCurrentItem() is non-zero and a grid
        // tagged "gridview0" is found.
        if (viewPager.getCurrentItem() != 0) {
            // Grids are found by their tag, so the grid at index 0 must be tagged "gridview0" for
            // its adapter to get the new pages.
            final GridView gridCache = (GridView) viewPager
                    .findViewWithTag("gridview" + 0);

            if (gridCache != null) {
                final EmojiGridAdapter adapterRefresh = ((EmojiGridAdapter) gridCache
                        .getAdapter());
                // The adapter gets the new list and is then told to redraw.
                adapterRefresh.setPages(pageList);
                adapterRefresh.notifyDataSetChanged();
            }
        }
        // State is saved after the grid update and before the key is sent.
        paletteManager.saveState();
        final int emojiCode = emojiKey.getCode();

        // Code -4 sends the key's output text; any other code is passed to sendKeyCode() as a key
        // code.
        if (emojiCode == -4) {
            listener.onTextInput(emojiKey.getOutputText());
        } else {
            sendKeyCode(emojiCode);
        }

    }
}
