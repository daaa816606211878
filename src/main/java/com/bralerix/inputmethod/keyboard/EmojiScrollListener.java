package com.bralerix.inputmethod.keyboard;

import android.widget.AbsListView;

final class EmojiScrollListener implements android.widget.AbsListView.OnScrollListener
{
	final EmojiPalettesView palettes;

	EmojiScrollListener(EmojiPalettesView emojipalettesview)
	{
	palettes = emojipalettesview;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
	switch (scrollState)
	{
	// A collection is requested each time scrolling stops, and other states do nothing.
	case SCROLL_STATE_IDLE:
	{

	System.gc();
	break;
	}

	default:
	break;
	}

	}

}
