/*
 * Types a tapped emoticon cell's text through the adapter's palettes, so the clicked view's tag
 * must be the EmoticonViewHolder holding that text.
 */
package com.bralerix.inputmethod.keyboard;

import android.view.View;

/** A tapped emoticon cell types its text. */
final class EmoticonItemClickListener implements View.OnClickListener {
    private final EmoticonGridAdapter adapter;

    EmoticonItemClickListener(EmoticonGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.palettes.sendText(((EmoticonViewHolder) view.getTag()).textView.getText().toString());
    }
}
