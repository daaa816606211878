package com.bralerix.inputmethod.keyboard;

import android.widget.AbsListView;

final class EmojiScrollListener implements android.widget.AbsListView.OnScrollListener
{
	final EmojiPalettesView palettes;

	EmojiScrollListener(EmojiPalettesView emojipalettesview)
	{
	super();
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
	// State 0 is SCROLL_STATE_IDLE: a collection is requested each time scrolling stops, and other
	// states do nothing.
	case 0:
	{

	System.gc();
	break;
	}

	default:
	break;
	}

	}

}
