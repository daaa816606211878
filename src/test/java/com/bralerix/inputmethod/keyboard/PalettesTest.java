/*
 * Drives the keyboard's palettes through an ImeHarness. JUnit creates a new instance of this class
 * for each test, so every test gets its own harness. Key-code taps switch to a palette, and the
 * tests find the palette that is showing through the KeyboardSwitcher singleton. shownPage and the
 * click helpers idle the main looper or lay out the views, so the effects can be checked straight
 * away through the harness's text and keyboard.
 */
package com.bralerix.inputmethod.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.inputmethod.latin.ImeHarness;
import com.bralerix.sticker.StickerImageCustomActivity;
import com.bralerix.utils.StickerIntentUtils;
import com.synovik.ikeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PalettesTest {
    /**
     * Runs once per test, because each test gets its own instance of the class.
     */
    private final ImeHarness h = ImeHarness.start(InputType.TYPE_CLASS_TEXT);

    /** The given page of the palette shown now, laid out. */
    private View shownPage(int page) {
        ViewPager pager = KeyboardSwitcher.getInstance().getActiveView().findViewById(R.id.key_preview_pager);
        // The page is set without smooth scrolling, and the layout call afterwards gives the
        // children their positions.
        pager.setCurrentItem(page, false);
        h.layout();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                return pager.getChildAt(i);
        }
        throw new AssertionError("page " + page + " not shown");
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickItem(View list, int position) {
        AdapterView<?> adapterView = (AdapterView<?>) list;
        // The position is passed both as the item position and as its id.
        adapterView.performItemClick(adapterView.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emojiTypesAndIsKeptInRecentsAcrossInputViews() {
        h.tap(-11);
        ViewGroup people = (ViewGroup) shownPage(1);
        click(people.getChildAt(0));
        assertEquals("😀", h.text());
        // The typed emoji becomes the first key of the first page of category 0.
        assertEquals("😀", EmojiPalettesView.categoryPages.get(0).get(0).getKeys()[0].getOutputText());

        h.showInputView();
        // categoryPages is static, so the recent emoji is still there after the input view is
        // shown again.
        assertEquals("😀", EmojiPalettesView.categoryPages.get(0).get(0).getKeys()[0].getOutputText());
    }

    @Test
    public void emoticonFromTheEmojiBarTypesItsText() {
        h.tap(-11);
        click(KeyboardSwitcher.getInstance().getActiveView().findViewById(R.id.category_third_button));
        assertTrue(KeyboardSwitcher.getInstance().getActiveView() instanceof EmoticonPalettesView);
        ViewGroup happy = (ViewGroup) shownPage(0);
        click(happy.getChildAt(0));
        assertEquals("(^_^)", h.text());
    }

    @Test
    public void emojiArtTypesItsText() {
        // These three key codes, tapped in this order, bring up the palette under test.
        h.tap(-2);
        h.tap(-7);
        h.tap(-15);
        clickItem(shownPage(0), 0);
        assertEquals("¯\\_(ツ)_/¯", h.text());
    }

    @Test
    public void stickerOpensTheStickerActivity() {
        h.tap(-2);
        h.tap(-7);
        h.tap(-16);
        clickItem(shownPage(0), 0);
        Intent started = shadowOf(h.ime.getApplication()).getNextStartedActivity();
        assertEquals(StickerImageCustomActivity.class.getName(), started.getComponent().getClassName());
        // The sticker's icon name travels in the extra keyed by StickerIntentUtils.iconNameKey.
        assertEquals("sticker_happy_1", started.getStringExtra(StickerIntentUtils.iconNameKey));
    }

    @Test
    public void stickerPagesAreLetGoWhileTheKeyboardIsShown() {
        h.tap(-2);
        h.tap(-7);
        h.tap(-16);
        View stickers = KeyboardSwitcher.getInstance().getActiveView();
        click(stickers.findViewById(R.id.category_middle_button));
        // After the middle button is clicked, the sticker pager has no adapter.
        assertNull(((ViewPager) stickers.findViewById(R.id.key_preview_pager)).getAdapter());
    }

    @Test
    public void abcAndDeleteOfTheBarWork() {
        h.type("hi");
        h.tap(-11);
        View palette = KeyboardSwitcher.getInstance().getActiveView();
        View back = palette.findViewById(R.id.category_back_button);
        // A down and an up 10 ms apart at the same point act as one tap on the back button,
        // deleting one character, so "hi" becomes "h".
        back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        back.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("h", h.text());
        click(palette.findViewById(R.id.category_middle_button));
        assertEquals(View.GONE, palette.getVisibility());
        // The middle button hides the palette and brings back a keyboard whose id element is 0.
        assertEquals(0, h.keyboardView().getKeyboard().keyboardId.element);
    }
}
