/*
 * A side panel that inflates one row per TabItem into a top or bottom list, taking icon, title,
 * enabled state, colour and selection background from the item. setItems stores the list and
 * builds the rows; rebuildItems clears both lists first, so it can run again. Each row's tag is
 * its index in items, which highlightItem uses to match rows by name. applyOffset moves the header
 * and top list in proportion to 1 - progress, using heights captured in onMeasure. The panel
 * consumes every touch.
 */
package com.bralerix.ikeyboarduirestruct.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.settings.InputSettings;
import com.bralerix.ikeyboarduirestruct.tab.TabItem;
import com.synovik.ikeyboard.R;

import java.util.ArrayList;

/**
 * Side panel listing tab items, each in the top list or the bottom list;
 * applyOffset slides the header and top list.
 */
public class LeftDrawContainer extends RelativeLayout {

    /**
     * Heights captured in onMeasure and used by applyOffset as the full slide distances.
     */
    private int headerHeight;
    private int topHeight;
    private LinearLayout topList;
    private LinearLayout bottomList;
    private View header;

    /**
     * One params object shared by every row.
     */
    private LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    private LayoutInflater inflater;

    private String soundsTitle;

    public LeftDrawContainer(Context context) {
        this(context, null);
    }

    public LeftDrawContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.left_explore_container, this);

        header = findViewById(R.id.left_top);
        topList = (LinearLayout) findViewById(R.id.top_list);
        bottomList = (LinearLayout) findViewById(R.id.bottom_list);
        inflater = LayoutInflater.from(context);
        soundsTitle = getResources().getString(R.string.sounds);
    }

    /**
     * Each row stores its index in this list as its tag.
     */
    ArrayList<TabItem> items;
    /**
     * Compared with each row index during rebuildItems to pick the pressed background.
     */
    int selectedIndex;

    public final void rebuildItems() {
        // A null or empty list leaves the existing rows untouched.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (topList != null) {
            topList.removeAllViews();
        }
        if (bottomList != null) {
            bottomList.removeAllViews();
        }
        for (int i = 0; i < items.size(); i++) {
            TabItem tabItem = items.get(i);

            // Inflated with no parent; the row gets its size from the shared params when added.
            View itemView = inflater.inflate(R.layout.left_explore_item, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.left_item_icon);
            TextView title = (TextView) itemView.findViewById(R.id.left_item_title);

            // Only the sounds tab can carry the red dot, shown when the sound red-dot preference
            // holds any non-null string.
            if (tabItem.getName().equals(soundsTitle)) {
                boolean showDot = (InputSettings.getString(
                        PreferenceManager.getDefaultSharedPreferences(getContext()), InputSettings.KEY_SOUND_RED_DOT) != null);
                if (showDot) {
                    Drawable red = getResources().getDrawable(R.drawable.red_dot);
                    title.setCompoundDrawablePadding(20);
                    title.setCompoundDrawablesWithIntrinsicBounds(null, null, red, null);
                } else {
                    title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

            imageView.setImageResource(tabItem.getIconId());
            title.setText(tabItem.getName());

            // The index tag lets highlightItem find the TabItem for a row after a rebuild.
            itemView.setTag(i);
            itemView.setOnClickListener(new TabClickListener(this, tabItem));
            // Top-list items get 20px vertical padding and 16dp text; the others get no padding
            // and 14dp text.
            if (tabItem.isInTopList()) {
                itemView.setPadding(0, 20, 0, 20);
                topList.addView(itemView, itemParams);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            } else {
                itemView.setPadding(0, 0, 0, 0);
                bottomList.addView(itemView, itemParams);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }

            // Items that are not visible stay in the list but are disabled and greyed.
            itemView.setEnabled(tabItem.isVisible());
            title.setTextColor(tabItem.isVisible() ? getResources().getColor(R.color.left_explore_item_text)
                    : getResources().getColor(R.color.disable_text_color));

            // Selection here is by position in items, unlike highlightItem, which matches by name.
            if (i == selectedIndex) {
                itemView.setBackgroundResource(R.drawable.bg_left_explore_pressed);
            } else {
                itemView.setBackgroundResource(R.drawable.bg_left_explore_item);
            }
        }
    }

    public final void applyOffset(float progress) {
        // Progress 1 leaves both at rest; progress 0 shifts the header down and the top list up by
        // their full heights. At 0.5 with a 100px header, the header moves 50px.
        header.setTranslationY(headerHeight * (1 - progress));
        topList.setTranslationY(-topHeight * (1 - progress));
    }

    public final void highlightItem(String name) {
        for (int i = 0; i < topList.getChildCount(); i++) {
            View child = topList.getChildAt(i);
            // The tag is cast back to int; rebuildItems stored it as an Integer index.
            int index = (int) child.getTag();
            TabItem tabItem = items.get(index);
            if (tabItem.getName().equals(name)) {
                child.setBackgroundResource(R.drawable.bg_left_explore_pressed);
            } else {
                child.setBackgroundResource(R.drawable.bg_left_explore_item);
            }
        }
        // Same matching for the bottom list: every row with that name is highlighted and the
        // others are reset.
        for (int i = 0; i < bottomList.getChildCount(); i++) {
            View child = bottomList.getChildAt(i);
            int index = (int) child.getTag();
            TabItem tabItem = items.get(index);
            if (tabItem.getName().equals(name)) {
                child.setBackgroundResource(R.drawable.bg_left_explore_pressed);
            } else {
                child.setBackgroundResource(R.drawable.bg_left_explore_item);
            }
        }
    }

    public final void setItems(ArrayList<TabItem> items) {
        // Null or empty lists are ignored, so the previous items stay.
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items = items;
        rebuildItems();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read before super.onMeasure, so these are sizes from the previous pass; on the first
        // pass they are 0.
        topHeight = topList.getMeasuredHeight();
        headerHeight = header.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // consume all touches so they do not reach views underneath
        return true;
    }
}
