/*
 * Binds one emoji key to a grid cell; a click hands that key to updatePalette on the palettes view
 * the adapter holds.
 */
package com.bralerix.inputmethod.keyboard;

import android.view.View;

final class EmojiKeyClickListener implements android.view.View.OnClickListener
{
	final EmojiGridAdapter adapter;

	final Key key;

	EmojiKeyClickListener(EmojiGridAdapter emojigridadapter, Key key)
	{
	adapter = emojigridadapter;
	this.key = key;
	}

	@Override
	public final void onClick(View view)
	{
	adapter.palettes.updatePalette(key);
	}
}
