/*
 * Finishes palette inflation on the thread that built this handler in createInputView. On the
 * message from createPalettes it hides and saves all four palettes, adds them to the keyboard
 * frame and applies any custom background. It then sets mViewsReady and replays each palette
 * request that was deferred while inflating.
 */
package com.bralerix.inputmethod.keyboard;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ViewSwitchHandler extends Handler
{
    final KeyboardSwitcher switcher;

    ViewSwitchHandler(KeyboardSwitcher keyboardswitcher)
    {
        switcher = keyboardswitcher;        
    }

    @Override
    public final void handleMessage(Message message)
    {
        try
        {
            // Hidden before being added so attaching them does not cover the main keyboard.
            switcher.mEmoticonPalettes.setVisibility(View.GONE);
            switcher.mEmoticonPalettes.saveAndDetach();
            switcher.mEmojiPalettes.setVisibility(View.GONE);
            switcher.mEmojiPalettes.detachAdapter();
            switcher.mEmojiArtView.setVisibility(View.GONE);
            switcher.mEmojiArtView.onSaveState();
            switcher.mStickerView.setVisibility(View.GONE);
            switcher.mStickerView.onSaveState();
            // FrameLayout draws later children on top, so the sticker view lies above the others
            // when several are visible.
            switcher.mKeyboardFrame.addView(switcher.mEmojiPalettes);
            switcher.mKeyboardFrame.addView(switcher.mEmoticonPalettes);
            switcher.mKeyboardFrame.addView(switcher.mEmojiArtView);
            switcher.mKeyboardFrame.addView(switcher.mStickerView);
            if (switcher.mBackgroundDrawable != null)
            {
                switcher.mEmojiPalettes.setBackgroundDrawable(switcher.mBackgroundDrawable);
                switcher.mEmoticonPalettes.setBackgroundDrawable(switcher.mBackgroundDrawable);
                switcher.mEmojiArtView.setBackgroundDrawable(switcher.mBackgroundDrawable);
                switcher.mStickerView.setBackgroundDrawable(switcher.mBackgroundDrawable);
            }
            // Set before the replays because each show method checks it and would otherwise queue
            // the request again.
            KeyboardSwitcher.mViewsReady = true;
            // Each flag is cleared before its show call. If several are pending each is shown in
            // turn, and since each show hides the rest, the last one replayed stays visible.
            if (KeyboardSwitcher.mPendingEmojiShow)
            {
                KeyboardSwitcher.mPendingEmojiShow = false;
                switcher.showEmojiPalette();
            }
            if (KeyboardSwitcher.mPendingEmoticonShow)
            {
                KeyboardSwitcher.mPendingEmoticonShow = false;
                switcher.showEmoticonPalette();
            }
            if (KeyboardSwitcher.mPendingEmojiArtShow)
            {
                KeyboardSwitcher.mPendingEmojiArtShow = false;
                switcher.showEmojiArtPalette();
            }
            if (KeyboardSwitcher.sPendingStickerShow)
            {
                KeyboardSwitcher.sPendingStickerShow = false;
                switcher.showStickerPalette();
            }
        }
        catch (Exception e)
        {
        }        
    }
}
