/*
 * Shows emoji art pages from EmojiCache in a ViewPager with a tab indicator, and a puzzle list
 * read from the XML of a separate package. setupPuzzleList looks that package up, then either
 * loads its rows through loadPuzzleXml and shows them through a PuzzleAdapter, or shows the
 * download view. onSaveState records the current page and unbinds the pager adapter; onDetach and
 * refresh bind it again and select that page, so they pair with onSaveState.
 */
package com.bralerix.inputmethod.keyboard.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.bralerix.inputmethod.keyboard.EmojiCommonView;
import com.synovik.ikeyboard.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmojiArtView extends EmojiCommonView {

    private static final String TAG = EmojiArtView.class.getSimpleName();

    PuzzleAdapter puzzleAdapter;
    ArrayList<PuzzleRow> puzzleRows;

    int selectedPosition;
    private final String resourcesTag = "resources";
    private final String rowTag = "EmojiPuzzleRow";
    private final String blockTag = "EmojiBlock";
    private final String itemTag = "EmojiItem";
    private boolean ready = true;

    /**
     * Replaced by the cache's map in onViewsReady.
     */
    HashMap<String, List<String>> blockItems = new HashMap<String, List<String>>();
    Context emojiContext;
    /**
     * Overwritten in setupPuzzleList with the app's own package name plus ".emojipuzzle".
     */
    String puzzlePackageName = "com.example.keyboard.emojipuzzle";
    private AbsListView.OnScrollListener scrollListener = new PuzzleScrollListener(this);

    int[] arrayIds;

    /**
     * Four drawable ids each, the light and dark arrays in matching order.
     */
    static final int[] lightIconIds = {
            R.drawable.ic_art_expression_light,
            R.drawable.ic_art_love_light,
            R.drawable.ic_art_other_light,
            R.drawable.ic_art_puzzle_light
    };

    static final int[] darkIconIds = {
            R.drawable.ic_art_expression_dark,
            R.drawable.ic_art_love_dark,
            R.drawable.ic_art_other_dark,
            R.drawable.ic_art_puzzle_dark
    };

    public EmojiArtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiArtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Walks the parser events once: a resources start tag begins a new puzzleRows list, row and
     * block start tags begin new objects, each item tag adds its first attribute's value to the
     * current block, and end tags attach the block to its row and the row to the list. Items must
     * sit inside a block, blocks inside a row, and rows inside resources.
     */
    private void loadPuzzleXml(Context context) throws IOException, XmlPullParserException {
        PuzzleRow row = null;
        PuzzleBlock block = null;
        Resources res;
        XmlResourceParser parser = null;
        try {
            // These are the resources of the given context's own package, so with emojiContext the
            // xml/emoji_puzzle resource comes from the add-on package.
            res = context.getPackageManager().getResourcesForApplication(context.getPackageName());
            parser = res.getXml(res.getIdentifier(context.getPackageName()+":xml/emoji_puzzle", null, null));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            switch (parser.getEventType()) {
            case XmlPullParser.START_TAG:
                String tagName = parser.getName();
                if (resourcesTag.equals(tagName)) {
                    puzzleRows = new ArrayList<PuzzleRow>();
                }
                if (rowTag.equals(tagName)) {
                    row = new PuzzleRow(this);
                }
                if (blockTag.equals(tagName)) {
                    block = new PuzzleBlock(this);
                }
                if (itemTag.equals(tagName)) {
                    // Only the attribute at index 0 is read, whatever its name.
                    String item = parser.getAttributeValue(0);
                    block.items.add(item);
                }
                break;
            case XmlPullParser.END_TAG:
                String tagName2 = parser.getName();
                if (blockTag.equals(tagName2)) {
                    row.blocks.add(block);
                    block = null;
                }
                if (rowTag.equals(tagName2)) {
                    puzzleRows.add(row);
                    row = null;
                }
                break;
            }
            parser.next();
            if (puzzleRows != null) {
                puzzleRows.size();
            }
        }
    }

    /**
     * Earlier rows are cleared first, so an aborted load leaves the list empty or partly filled
     * rather than stale. The download button's listener is set whichever branch follows.
     */
    static void setupPuzzleList(EmojiArtView view, View root) {
        if (view.puzzleRows != null) {
            view.puzzleRows.clear();
        }
        View emptyView = root.findViewById(R.id.download_emojipuzzle_view);
        ListView listView = (ListView) root.findViewById(R.id.emojipuzzle_list);
        ((ImageButton) root.findViewById(R.id.download_emojipuzzle_btn)).setOnClickListener(new PuzzleButtonClickListener(view));
        // Puzzle content comes from a separate add-on package.
        try {
            view.puzzlePackageName = view.appContext.getPackageName() + ".emojipuzzle";
            // createPackageContext throws NameNotFoundException when that package is absent;
            // emojiContext is then null and the download view is shown instead of the list.
            view.emojiContext = view.appContext.createPackageContext(view.puzzlePackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            view.emojiContext = null;
        }
        if (view.emojiContext != null) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            try {
                view.loadPuzzleXml(view.emojiContext);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Built and set even after a parse or I/O error, which is only printed.
            view.puzzleAdapter = new PuzzleAdapter(view);
            listView.setAdapter(view.puzzleAdapter);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public static void noOp() {
    }

    @Override
    protected final void onSetup() {
        super.onSetup();
    }

    @Override
    protected final void onViewsReady() {
        // Cleared for the duration of setup so an onSaveState call meanwhile does not unbind the
        // adapter.
        ready = false;
        super.onViewsReady();
        // The cache is initialised with appResources before its array ids and block items are
        // read.
        EmojiCache.getInstance().init(appResources);
        arrayIds = EmojiCache.getInstance().getArrayIds();
        blockItems = EmojiCache.getInstance().getBlockItems();
        pagerAdapter = new EmojiArtPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        secondButton.setPressed(true);
        secondButton.setClickable(false);
        ready = true;
    }

    public final void onDetach() {
        if (viewPager!= null && pagerAdapter != null){
            viewPager.setAdapter(pagerAdapter);
        }
        // Runs even when the adapter was not bound again, selecting savedPage as last stored by
        // onSaveState.
        tabIndicator.setCurrentItem(savedPage);
    }

    /** Shows the palette again: the adapter is set back and the saved page selected. */
    public final void refresh() {
        onDetach();
    }

    /**
     * Stores the current page in savedPage and unbinds the adapter, but only when ready and both
     * pager and adapter exist.
     */
    public final void onSaveState() {
        if (ready) {
            if (pagerAdapter != null && viewPager != null) {
                savedPage = viewPager.getCurrentItem();
                viewPager.setAdapter(null);
            }
        }
    }

}
