package com.bralerix.ikeyboarduirestruct.view;

import android.view.View;

import com.bralerix.ikeyboarduirestruct.tab.TabItem;

/** A drawer item's click: marks it selected, highlights it and runs the item's own action. */
final class TabClickListener implements View.OnClickListener {
    private final LeftDrawContainer container;
    private final TabItem item;

    TabClickListener(LeftDrawContainer container, TabItem item) {
        this.container = container;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        container.selectedIndex = container.items.indexOf(item);
        container.highlightItem(item.getName());
        if (item.getClickListener() != null) {
            item.getClickListener().onClick(v);
        }
    }
}
