/*
 * Builds and caches emoji palette keyboards for seven categories, reading each category's keys
 * from a keyboard in the given KeyboardLayoutSet. The constructor registers every category with
 * its page count and reads the saved category. It then makes the cached category 0 keyboard the
 * shared EmojiPalettesView.emojiKeyboard, passes all cached pages to its loadRecentKeys, and fills
 * EmojiPalettesView.categoryPages with every page of every category. For any category other than
 * 0, getPalette sorts the keys by position and cuts them into rows of columnCount keys, caching
 * each row as one page; category 0 gets a keyboard with no keys added. saveCategory and saveState
 * store the saved values through InputSettings.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.inputmethod.latin.settings.InputSettings;
import com.android.inputmethod.latin.utils.StatusBarUtil;
import com.bralerix.inputmethod.keyboard.internal.EmojiPaletteKeyboard;
import com.synovik.ikeyboard.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

final class EmojiPalettesData
{
	/**
	 * One IntPair per category, in build order: first is the category index and second its page
	 * count, so a list index equals its category index.
	 */
	final ArrayList<IntPair> categories;
	private int categoryIndex;
	private final HashMap<String, Integer> categoryIndexByName;
	private final KeyboardLayoutSet dataSource;
	private final int columnCount;
	private final SharedPreferences prefs;
	/**
	 * Cache of built palettes, keyed by category in the high 32 bits and page in the low bits;
	 * getPalette accesses it only under its own lock.
	 */
	private final ConcurrentHashMap<Long, EmojiPaletteKeyboard> palettePages;
	/**
	 * Holds -1 until the constructor reads the last saved category.
	 */
	private int savedCategory;
	/**
	 * Private and set only to 0, so saveState always stores page 0.
	 */
	private int savedPage;

    /**
     * The three icon arrays and the name and id arrays share one category order, with recents
     * first and seven entries each.
     */
    static final int[] lightIconIds = {
        R.drawable.ic_emoji_recent_light, R.drawable.ic_emoji_people_light, R.drawable.ic_emoji_objects_light, R.drawable.ic_emoji_nature_light, R.drawable.ic_emoji_places_light, R.drawable.ic_emoji_symbols_light, R.drawable.ic_emoji_emoticon_light
    };

    static final int[] darkIconIds = {
        R.drawable.ic_emoji_recent_dark, R.drawable.ic_emoji_people_dark, R.drawable.ic_emoji_objects_dark, R.drawable.ic_emoji_nature_dark, R.drawable.ic_emoji_places_dark, R.drawable.ic_emoji_symbols_dark, R.drawable.ic_emoji_emoticon_dark
    };

    static final int[] goIconIds = {
        R.drawable.go_emoji_recent, R.drawable.go_emoji_people, R.drawable.go_emoji_objects, R.drawable.go_emoji_nature, R.drawable.go_emoji_places, R.drawable.go_emoji_symbols, R.drawable.go_emoji_emoticon
    };

    private static final String categoryNames[] = {
        "recents", "people", "objects", "nature", "places", "symbols", "emoticons"
    };

    private static final String categoryTitles[] = {
        null, null, null, null, null, null, null
    };

    /**
     * Category i reads its keys from the keyboard with id categoryIds[i]. Id 10 also serves as the
     * template for every palette built here.
     */
    private static final int categoryIds[] = {
        10, 11, 12, 13, 14, 15, 16
    };

    /**
     * Screen width, used as the width of every palette built in the constructor.
     */
    private int keyWidth;

    /**
     * Besides its own fields, the constructor fills static fields of EmojiPalettesView.
     */
    public EmojiPalettesData(SharedPreferences sharedpreferences, Context context, KeyboardLayoutSet layoutSet, int initialCategory)
    {
        categoryIndex = 0;
        categoryIndexByName = new HashMap();
        categories = new ArrayList();
        palettePages = new ConcurrentHashMap();
        savedCategory = -1;
        savedPage = 0;
        keyWidth = StatusBarUtil.getScreenWidth(context.getResources(), context);
        categoryIndex = initialCategory;
        prefs = sharedpreferences;
        // Keys per row, and therefore keys per page, read from a resource.
        columnCount = context.getResources().getInteger(R.integer.emoji_keys_per_row);
        dataSource = layoutSet;
        for (int j = 0; j < categoryNames.length; j++)
        {
            categoryIndexByName.put(categoryNames[j], Integer.valueOf(j));
        }

        // Categories are added in index order so that categories.get(k) describes category k. For
        // categories 1 to 6 this also builds and caches every row page.
        addCategory(0);
        addCategory(1);
        addCategory(2);
        addCategory(3);
        addCategory(4);
        savedCategory = InputSettings.getLastEmojiCategory(prefs);
        addCategory(5);
        addCategory(6);
        // A cache hit that returns the category 0 keyboard stored by addCategory(0).
        EmojiPalettesView.emojiKeyboard = getPalette(keyWidth, 0, 0);
        // At this point the cache holds every page of categories 1 to 6 plus the empty category 0
        // keyboard.
        EmojiPalettesView.emojiKeyboard.loadRecentKeys(palettePages.values());
        // EmojiPagerAdapter uses gridColumnCount as the grid column number.
        EmojiPalettesView.gridColumnCount = EmojiPalettesView.emojiKeyboard.getColumnCount();
        // One list of pages per category, appended in category order; EmojiPagerAdapter reads them
        // by pager position, so the lists of an earlier palette are dropped first.
        EmojiPalettesView.categoryPages.clear();
        for (int k = 0; k < categories.size(); k++)
        {
            // k serves as both the list index and the category index here.
            int pages = pageCount(k);
            ArrayList arraylist = new ArrayList();
            for (int page = 0; page < pages; page++)
            {
                // Every call here is a cache hit, so categoryPages shares its keyboards with
                // palettePages.
                arraylist.add(getPalette(keyWidth, k, page));
            }

            EmojiPalettesView.categoryPages.add(arraylist);
        }
    }

    /**
     * Builds and caches the category's pages before recording the pair. The pair's count comes
     * from pageCount, which matches the number of rows getPalette builds.
     */
    private void addCategory(int category)
    {
        getPalette(keyWidth, category, 0);
        IntPair categoryPages = new IntPair(category, pageCount(category));
        categories.add(categoryPages);
    }

    private int pageCount(int category)
    {
        Key[] keys = dataSource.getKeyboard(categoryIds[category]).getKeys();
        // Pages are rows of columnCount keys, rounded up. 50 keys at 8 per row give 49 / 8 + 1 =
        // 7. 0 keys give -1 / 8 + 1 = 1, because Java division truncates toward zero.
        return (keys.length + -1) / columnCount + 1;
    }

    public final int getSavedCategory()
    {
        return savedCategory;
    }

    /**
     * width is the keyboard width. The cache key puts the category in the high 32 bits and the page
     * in the low ones: category 2, page 3 gives 0x0000000200000003. page must be non-negative, or
     * sign extension overwrites the category bits.
     */
    public final EmojiPaletteKeyboard getPalette(int width, int category, int page)
    {
        EmojiPaletteKeyboard palette;
        synchronized (palettePages)
        {
            long cacheKey = (long) category << 32 | page;
            if (!palettePages.containsKey(Long.valueOf(cacheKey)))
            {
                // A miss on any page of a non-zero category rebuilds and recaches every row page
                // of that category.
                if (category != 0)
                {
                    Key categoryKeys[] = dataSource.getKeyboard(categoryIds[category]).getKeys();
                    int perRow = columnCount;
                    // Sorting a copy leaves the layout's own key array in its order.
                    Key sortedKeys[] = Arrays.copyOf(categoryKeys, categoryKeys.length);
                    // Sorts by top, then left, then code, so the keys read row by row as they are
                    // laid out.
                    Arrays.sort(sortedKeys, 0, sortedKeys.length, new KeyPositionComparator(this));
                    // lay the sorted keys out in rows of perRow keys
                    int dimensions[] = new int[2];
                    dimensions[0] = (sortedKeys.length - 1) / perRow + 1;
                    dimensions[1] = perRow;
                    // Creates a rectangular Key[rows][perRow]. With 10 keys at 4 per row it is 3
                    // by 4, and the last row ends with 2 nulls.
                    Key rows[][] = (Key[][]) Array.newInstance(Key.class, dimensions);
                    for (int idx = 0; idx < sortedKeys.length; idx++)
                    {
                        rows[idx / perRow][idx % perRow] = sortedKeys[idx];
                    }
                    int rowIndex = 0;
                    do
                    {
                        if (rowIndex >= rows.length)
                        {
                            break;
                        }
                        EmojiPaletteKeyboard rowPalette = new EmojiPaletteKeyboard(width, prefs, dataSource.getKeyboard(10), columnCount, category);
                        Key row[] = rows[rowIndex];
                        int rowLength = row.length;
                        for (int k = 0; k < rowLength; k++)
                        {
                            Key key = row[k];
                            // A null marks the padding of the last row, so nothing after it is
                            // added.
                            if (key == null)
                            {
                                break;
                            }
                            rowPalette.addKey(key);
                        }

                        // The row index is the page number, so this key has the same layout as
                        // cacheKey.
                        long rowKey = (long) category << 32 | rowIndex;
                        palettePages.put(Long.valueOf(rowKey), rowPalette);
                        rowIndex++;
                    }
                    while (true);
                    // Null when page is past the last page built.
                    palette = palettePages.get(Long.valueOf(cacheKey));
                } else
                {
                    // Category 0 gets a keyboard with no keys added here, whatever page is asked
                    // for.
                    palettePages.put(Long.valueOf(cacheKey), new EmojiPaletteKeyboard(width, prefs, dataSource.getKeyboard(10), columnCount, category));
                    palette = palettePages.get(Long.valueOf(cacheKey));
                }
            } else
            {
                palette = palettePages.get(Long.valueOf(cacheKey));
            }
        }
        return palette;
    }

    /**
     * Replaces the shared emoji keyboard with a new empty category 0 keyboard of the given width.
     * It is not stored in palettePages.
     */
    public final void setSelectedPalette(int width)
    {
        EmojiPalettesView.emojiKeyboard = new EmojiPaletteKeyboard(width, prefs, dataSource.getKeyboard(10), columnCount, 0);
        // Keeps gridColumnCount in step with the replacement keyboard.
        EmojiPalettesView.gridColumnCount = EmojiPalettesView.emojiKeyboard.getColumnCount();
    }

    public final void saveState()
    {
        InputSettings.saveLastEmojiCategoryAndPage(prefs, savedCategory, savedPage);
    }

    public final void saveCategory(int category)
    {
        // Updates the field and the stored preference together, so getSavedCategory agrees with
        // what was saved.
        savedCategory = category;
        InputSettings.saveLastEmojiCategory(prefs, category);
    }
}
