/*
 * Hides a hint layout at the first touch and stores isFirstTimeInEmoji as false in the default
 * shared preferences of the palettes view's context.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

final class EmojiHintDismissListener implements android.view.View.OnTouchListener
{
    final EmojiPalettesView palettes;

    final LinearLayout hintView;

	EmojiHintDismissListener(EmojiPalettesView emojipalettesview, LinearLayout linearlayout)
    {
        palettes = emojipalettesview;
        hintView = linearlayout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        hintView.setVisibility(View.GONE);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(palettes.appContext).edit();
        editor.putBoolean("isFirstTimeInEmoji", false);
        editor.commit();
        // Returning false leaves the touch unconsumed, so it still reaches the view's other
        // handling; commit writes the flag synchronously.
        return false;
    }
	
}
