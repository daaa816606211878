/*
 * Schedules posted actions with View.postOnAnimation, so each runs on the next animation frame;
 * other scrolling behaviour comes from ViewScrollHelper.
 */
package com.android.inputmethod.latin.settings;

import android.view.View;

public final class JellyBeanScrollHelper extends
		ViewScrollHelper
{

	public JellyBeanScrollHelper(View view)
	{
		super(view);
	}

	@Override public void postAction(Runnable runnable)
	{
		view.postOnAnimation(runnable);
	}
}
