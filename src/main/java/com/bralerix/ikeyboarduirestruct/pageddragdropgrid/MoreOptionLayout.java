/*
 * A LinearLayout that, once inflated, fills its DragGridView with option tiles chosen from the
 * default SharedPreferences. buildOptionList walks slots 0 to 7 and, for each slot, adds every
 * option whose stored position equals that slot and whose enable setting is on, so the list comes
 * out ordered by stored position. The resulting OptionGridAdapter serves the grid both as data
 * source and as item-click listener.
 */
package com.bralerix.ikeyboarduirestruct.pageddragdropgrid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.inputmethod.latin.settings.InputSettings;
import com.bralerix.ikeyboarduirestruct.view.DragGridView;
import com.bralerix.utils.PlatformUtils;
import com.synovik.ikeyboard.R;

import java.util.ArrayList;

public class MoreOptionLayout extends LinearLayout {

    private DragGridView gridView;

    private OptionGridAdapter adapter;

    private Context context;

    public static boolean expanded = false;

    public MoreOptionLayout(Context context) {
        this(context, null);
    }

    public MoreOptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Returns an empty list when more options are hidden. Positions outside 0 to 7 never match, so
     * such an option is left out; two options sharing a slot both appear, in the order checked
     * below. Example: theme at 0 and settings at 2, both enabled, give theme then settings.
     */
    private ArrayList<OptionItem> buildOptionList() {
        ArrayList<OptionItem> dataList = new ArrayList<>();
        Resources r = this.getResources();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        if (!InputSettings.isMoreOptionsHidden(prefs)) {
            for (int i = 0; i < 8; i++) {
                if (InputSettings.getCollectionPosition(prefs) == i
                        && InputSettings.isCollectionEnabled(prefs)) {
                    dataList.add(new OptionItem(5, r.getString(R.string.dragdropgrid_collection_name), R.drawable.ic_emoji_favorit));
                }
                if (InputSettings.getThemePosition(prefs) == i
                        && InputSettings.isThemeEnabled(prefs)) {
                    dataList.add(new OptionItem(2, r.getString(R.string
                    .dragdropgrid_colors_theme_name), R.drawable.ic_emoji_theme_misc));
                }
                if (InputSettings.getSettingsPosition(prefs) == i
                        && InputSettings.isSettingsEnabled(prefs)) {
                    dataList.add(new OptionItem(3, r.getString(R.string.dragdropgrid_settings),
                            R.drawable.ic_emoji_setting));
                }
                if (InputSettings.getKeyboardCollectionPosition(prefs) == i
                        && InputSettings.isKeyboardCollectionEnabled(prefs)) {
                    dataList.add(new OptionItem(1, r.getString(R.string
                            .dragdropgrid_collecting_keyboard_name), R.drawable.ic_emojitab_love));
                }
                // Share and the T9 tile have no enable setting; they appear whenever their
                // position is in range.
                if (InputSettings.getSharePosition(prefs) == i) {
                    dataList.add(new OptionItem(4, r.getString(R.string.action_share),
                            R.drawable.ic_emoji_share_mm));
                }
                if (InputSettings.getArtKeyboardPosition(prefs) == i
                        && InputSettings.isArtKeyboardEnabled(prefs)) {
                    // The option id is 6 either way; PlatformUtils decides which label and icon it
                    // gets.
                    if (PlatformUtils.useAlternateArtKeyboard()) {
                        dataList.add(new OptionItem(6, r.getString(R.string
                                .dragdropgrid_artkeyboard), R.drawable.ic_emoji_num_gray));
                    } else {
                        dataList.add(new OptionItem(6, r.getString(R.string.dragdropgrid_art_keyboard_name),
                                R.drawable.ic_artkeybord_default));
                    }
                }
                if (InputSettings.getDiyKeyboardPosition(prefs) == i
                        && InputSettings.isDiyKeyboardEnabled(prefs)) {
                    String url = InputSettings.getDiyKeyboardUrl(prefs);
                    // The DIY tile's icon depends on whether a URL is stored: an empty one picks
                    // one corner icon, a non-empty one the other.
                    int stateResId = TextUtils.isEmpty(url) ? R.drawable.icon_corner_ad2 : R.drawable
                            .icon_corner_new2;
                    dataList.add(new OptionItem(7, r.getString(R.string.dragdropgrid_diy_keyboard_name),
                            stateResId));
                }
                if (InputSettings.getT9Position(prefs) == i) {
                    // The T9 label is a literal string, and the icon reflects the current T9 state
                    // read from the view's context.
                    if (InputSettings.isT9On(getContext())) {
                        dataList.add(new OptionItem(8, "t9 on", R.drawable.t9_on));
                    } else {
                        dataList.add(new OptionItem(8, "t9 off", R.drawable.t9_off));
                    }
                }
            }
        }

        return dataList;
    }

    @Override
    protected void onFinishInflate() {
        // Needs a child with id kbd_grid_view in the inflated layout; options are read once here
        // and nothing in this class rebuilds them.
        gridView = (DragGridView) findViewById(R.id.kbd_grid_view);
        adapter = new OptionGridAdapter(context, buildOptionList());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
    }
}
