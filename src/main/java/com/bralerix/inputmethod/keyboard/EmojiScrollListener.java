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
	public final void onScroll(AbsListView abslistview, int i, int j , int k)
	{
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i)
	{
	switch (i)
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
