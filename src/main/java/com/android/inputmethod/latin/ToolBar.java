/*
 * Builds the toolbar into the input view's suggestion strip and sends every click on it through
 * one onClick, which hides the keyboard, switches input method, opens a settings screen or opens a
 * panel. Each item's visibility comes from a preference read by showItems, and refreshT9 swaps the
 * whole item row for the candidate-letter bar while T9 is on. Panels share the popup field:
 * showPopup closes any open panel first, so at most one is shown, and panels that need the window
 * read the field only after showPopup has set it.
 */
package com.android.inputmethod.latin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.android.inputmethod.latin.settings.FontStylePagerAdapter;
import com.android.inputmethod.latin.settings.InputSettings;
import com.android.inputmethod.latin.settings.ToolBarSettingActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.pageddragdropgrid.JazzyViewPager;
import com.bralerix.ikeyboarduirestruct.view.DragGridView;
import com.bralerix.ikeyboarduirestruct.view.DragScaleLayout;
import com.bralerix.ikeyboarduirestruct.view.DragScaleListener;
import com.bralerix.inputmethod.keyboard.KeyboardSwitcher;
import com.bralerix.inputmethod.keyboard.T9Host;
import com.bralerix.inputmethod.utilitypanel.UtilPanelView;
import com.synovik.ikeyboard.R;

/**
 * The keyboard's toolbar, in the suggestion strip of the input view. It shows the items that
 * ToolBarSettingActivity enables: the tool items (hide keyboard, voice input, cool fonts) and the
 * setting items (theme, size, text selection, one-handed mode), then the more-options and toolbar
 * settings buttons. While T9 is on, the candidate-letter bar stands in for the items. The panels
 * it opens (cool fonts, utility panel, more options, resize frame) show in a popup over the
 * keyboard.
 */
public final class ToolBar implements View.OnClickListener {
    /**
     * When true, the constructor hides every tool and setting item, whatever their own preferences
     * say.
     */
    private static final String KEY_HIDE_ALL = "tool_bar_setting_hide_all";
    /**
     * Parallel to TOOL_IDS: showItems pairs keys[i] with ids[i], so index 1 ties the mic
     * preference to tool_bar_mic, and both arrays must keep the same length and order.
     */
    private static final String[] TOOL_KEYS = {"pref_tool_bar_setting_hide_keyboard",
            "pref_tool_bar_setting_mic", "pref_tool_bar_setting_cool_font"};
    private static final int[] TOOL_IDS = {R.id.tool_bar_hide_keyboard, R.id.tool_bar_mic,
            R.id.tool_bar_cool_font};
    /**
     * Parallel to SETTING_IDS in the same way as the tool arrays.
     */
    private static final String[] SETTING_KEYS = {"pref_tool_bar_setting_theme", "pref_tool_bar_setting_size",
            "pref_tool_bar_setting_selector", "pref_tool_bar_setting_location"};
    private static final int[] SETTING_IDS = {R.id.tool_bar_theme, R.id.tool_bar_size,
            R.id.tool_bar_selector, R.id.tool_bar_location};

    private final LatinIME ime;
    private final View inputView;
    private final ViewGroup strip;
    private final Context context;
    private final SharedPreferences prefs;
    /** The panel shown over the keyboard, if any. */
    PopupWindow popup;
    /** The candidate-letter bar's host while T9 is on. */
    T9Host t9Host;

    /**
     * Made by LatinIME.onCreateInputView for each new input view, so the listeners and visibility
     * are set up again whenever the view is rebuilt.
     */
    ToolBar(LatinIME ime, View inputView) {
        this.ime = ime;
        this.inputView = inputView;
        strip = (ViewGroup) inputView.findViewById(R.id.suggestionarea);
        context = strip.getContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(ime);
        // The layout is attached to the strip here, before any findViewById below, since those
        // items exist only once it is inflated.
        LayoutInflater.from(context).inflate(R.layout.tool_bar, strip);
        for (int id : TOOL_IDS)
            strip.findViewById(id).setOnClickListener(this);
        for (int id : SETTING_IDS)
            strip.findViewById(id).setOnClickListener(this);
        strip.findViewById(R.id.more_option_button).setOnClickListener(this);
        strip.findViewById(R.id.tool_bar_setting).setOnClickListener(this);
        if (prefs.getBoolean(KEY_HIDE_ALL, false)) {
            hideAllItems();
        } else {
            refreshToolItems();
            refreshSettingItems();
        }
    }

    public void hideAllItems() {
        showItems(null, TOOL_IDS);
        showItems(null, SETTING_IDS);
    }

    public void refreshToolItems() {
        showItems(TOOL_KEYS, TOOL_IDS);
    }

    public void refreshSettingItems() {
        showItems(SETTING_KEYS, SETTING_IDS);
    }

    /** Shows each item whose key is checked (all by default); keys null hides them all. */
    private void showItems(String[] keys, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            // An item with no saved preference is shown. For example, with keys null the item is
            // GONE; with the mic preference checked but no enabled voice input method,
            // tool_bar_mic is still GONE.
            boolean shown = keys != null && prefs.getBoolean(keys[i], true)
                    && (ids[i] != R.id.tool_bar_mic || ime.isVoiceInputAvailable());
            strip.findViewById(ids[i]).setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the candidate-letter bar, bound to the current editor, while T9 is on. */
    public void refreshT9() {
        // A new T9Host is built on each call, bound to the connection of the moment; it is null
        // when T9 is off or there is no connection, and LatinIME.onCode then types digits
        // normally.
        boolean on = InputSettings.isT9On(ime);
        View bar = strip.findViewById(R.id.t9_bar);
        strip.findViewById(R.id.tool_bar_items).setVisibility(on ? View.GONE : View.VISIBLE);
        bar.setVisibility(on ? View.VISIBLE : View.GONE);
        InputConnection ic = ime.getCurrentInputConnection();
        t9Host = on && ic != null ? new T9Host(bar, ic) : null;
    }

    /** Turns T9 on or off; the letters (or, with T9, the phone pad) come back. */
    public void setT9(boolean on) {
        // The setting is saved first because refreshT9 reads it back from InputSettings.
        InputSettings.setT9On(ime, on);
        refreshT9();
        KeyboardSwitcher.getInstance().onPaletteClosed();
    }

    public void dismissPopup() {
        if (popup != null && popup.isShowing())
            popup.dismiss();
        // Cleared even when the popup was already closed, so later calls do nothing and showPanel
        // code never reuses a dismissed window.
        popup = null;
    }

    private void showPopup(View content) {
        dismissPopup();
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A tap outside the panel (on the toolbar, say) closes it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        // Full width and as tall as its content, anchored to the bottom of the input view's
        // window.
        popup.showAtLocation(inputView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tool_bar_hide_keyboard) {
            ime.requestHideSelf(0);
        } else if (id == R.id.tool_bar_mic) {
            switchToVoiceInput();
        } else if (id == R.id.tool_bar_cool_font) {
            showCoolFonts();
        } else if (id == R.id.tool_bar_theme) {
            startActivity(new Intent(ime, NavigationActivity.class)
                    .putExtra(NavigationActivity.EXTRA_PAGER_NAME, NavigationActivity.PAGE_THEMES));
        } else if (id == R.id.tool_bar_size) {
            showResizeFrame();
        } else if (id == R.id.tool_bar_selector) {
            showUtilPanel();
        } else if (id == R.id.tool_bar_location) {
            // Toggles one-handed mode but keeps the saved side; the layout updates come before
            // reloadKeyboard so the rebuilt keyboard uses the new mode.
            InputSettings.setOneHanded(ime, !InputSettings.isOneHanded(ime), InputSettings.getOneHandedSide(ime));
            KeyboardSwitcher.getInstance().updateLayoutForOrientation();
            KeyboardSwitcher.getInstance().updateToolbarLayout();
            ime.reloadKeyboard();
        } else if (id == R.id.more_option_button) {
            showMoreOptions();
        } else if (id == R.id.tool_bar_setting) {
            // Set before the screen opens so that it knows to close the keyboard on return.
            ime.shouldCloseKeyboard = true;
            startActivity(new Intent(ime, ToolBarSettingActivity.class));
        }
    }

    private void startActivity(Intent intent) {
        // The flag is needed because the service's context is not an activity and cannot start one
        // in an existing task.
        ime.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Switches to the enabled input method that offers voice input. */
    private void switchToVoiceInput() {
        InputMethodManager imm = (InputMethodManager) ime.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The first enabled subtype whose mode is voice wins; with none, the click does nothing.
        for (InputMethodInfo info : imm.getEnabledInputMethodList())
            for (InputMethodSubtype subtype : imm.getEnabledInputMethodSubtypeList(info, true))
                if ("voice".equals(subtype.getMode())) {
                    ime.switchInputMethod(info.getId(), subtype);
                    return;
                }
    }

    private void showCoolFonts() {
        View view = LayoutInflater.from(context).inflate(R.layout.cool_font_popup, null);
        FontStylePagerAdapter adapter = new FontStylePagerAdapter(context);
        ((ViewPager) view.findViewById(R.id.cool_fonts_viewpager)).setAdapter(adapter);
        view.findViewById(R.id.reset_cool_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null font turns the cool font off.
                InputSettings.setCoolFont(prefs, null);
                dismissPopup();
            }
        });
        // The adapter gets the popup only after showPopup, since that is where the field is
        // assigned.
        showPopup(view);
        adapter.setPopupWindow(popup);
    }

    private void showUtilPanel() {
        final UtilPanelView panel = new UtilPanelView(context);
        panel.setLatinIme(ime);
        showPopup(panel);
        // Same ordering as the cool fonts: the panel receives the window showPopup just created.
        panel.setPopupWindow(popup);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the panel closes, by an outside tap or by dismissPopup, so shift
                // never stays held after the panel is gone.
                panel.releaseShift();
            }
        });
        panel.refreshSelection();
    }

    private void showMoreOptions() {
        final FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.more_option_view, null);
        final JazzyViewPager pager = (JazzyViewPager) view.findViewById(R.id.options_viewpager);
        final View page = LayoutInflater.from(context).inflate(R.layout.more_option_page, pager, false);
        ((DragGridView) page.findViewById(R.id.kbd_grid_view)).setDragContainer(view);
        // A single page: the page is inflated once up front and the adapter only adds and removes
        // that same view.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                return v == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(page);
                // Records the page for its position in the pager.
                pager.setObjectForPosition(page, position);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showPopup(view);
    }

    /** The resize frame over the keyboard; OK keeps the new height for the keyboard. */
    public void showResizeFrame() {
        // The left button cancels and the right one keeps the frame's height.
        final DragScaleLayout frame = new DragScaleLayout(context);
        frame.setKeyboard(ime);
        frame.setListener(new DragScaleListener() {
            @Override
            public void onLeftClick() {
                dismissPopup();
            }

            @Override
            public void onRightClick() {
                // The height is saved before reloadKeyboard so the layouts rebuilt there pick up
                // the new size; dismissing first removes the frame before the view is rebuilt.
                InputSettings.setKeyboardHeight(ime, frame.getContainerHeight());
                dismissPopup();
                ime.reloadKeyboard();
            }
        });
        showPopup(frame);
    }
}
