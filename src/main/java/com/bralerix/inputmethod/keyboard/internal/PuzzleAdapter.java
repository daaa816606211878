/*
 * Builds one horizontal row per entry of the owning EmojiArtView's puzzleRows, with one inflated
 * text cell per block whose tap sends that block's text.
 */
package com.bralerix.inputmethod.keyboard.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovik.ikeyboard.R;

/** The puzzle rows of the add-on package, one text cell per block; tapping a block types it. */
final class PuzzleAdapter extends BaseAdapter {
    private final EmojiArtView view;

    PuzzleAdapter(EmojiArtView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        // A null puzzleRows counts as no rows; getItem and getView read the list without that
        // check, so they rely on being asked only for positions below this count.
        return view.puzzleRows == null ? 0 : view.puzzleRows.size();
    }

    @Override
    public Object getItem(int position) {
        return view.puzzleRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is not reused, so each cell's text and
        // tap handler always match this position.
        LinearLayout row = new LinearLayout(view.getContext());
        for (PuzzleBlock block : view.puzzleRows.get(position).blocks) {
            // The text is read once and captured, so a tap types the text the block had when its
            // row was built.
            final String text = block.getText();
            TextView cell = (TextView) LayoutInflater.from(view.getContext())
                    .inflate(R.layout.emojiart_item, row, false);
            cell.setText(text);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.sendText(text);
                }
            });
            row.addView(cell);
        }
        return row;
    }
}
