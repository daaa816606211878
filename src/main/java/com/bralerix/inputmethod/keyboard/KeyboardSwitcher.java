/*
 * Coordinates the keyboard's on-screen views as a single shared instance: it themes and inflates
 * the input view, swaps the main keyboard between numbered layouts, and switches to one of four
 * palette views (emoji, emoticon, emoji art, sticker). init must run first to store the service,
 * preferences and themed context; createInputView then builds the view tree and starts a
 * background thread that inflates the palettes, and ViewSwitchHandler attaches them and sets the
 * static mViewsReady flag. Until that flag is set, a palette request only records a static pending
 * flag, which the handler replays. onStartInputView builds the layout set that the listener
 * callbacks index by number.
 */
package com.bralerix.inputmethod.keyboard;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.InputView;
import com.android.inputmethod.latin.InputViewListener;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.SettingsManager;
import com.android.inputmethod.latin.InputMethodSwitchChecker;
import com.android.inputmethod.latin.utils.StatusBarUtil;
import com.android.inputmethod.latin.settings.InputSettings;
import com.android.inputmethod.latin.settings.InputAttributes;
import com.android.inputmethod.latin.suggestions.SuggestionStripView;
import com.bralerix.stats.StatsListener;
import com.bralerix.inputmethod.analytics.EventLogger;
import com.bralerix.inputmethod.keyboard.internal.EmojiArtView;
import com.bralerix.inputmethod.keyboard.internal.KeyboardEventListener;
import com.bralerix.inputmethod.keyboard.internal.PanelController;
import com.bralerix.inputmethod.keyboard.internal.StickerView;
import com.bralerix.inputmethod.manager.KeyboardViewManager;
import com.bralerix.utils.PlatformUtils;

public final class KeyboardSwitcher implements KeyboardEventListener {

    private static final String TAG = KeyboardSwitcher.class.getSimpleName();

    /**
     * Pending flags are static because ViewSwitchHandler reads and clears them directly; each is
     * set by a palette request made while mViewsReady is false.
     */
    public static boolean sPendingStickerShow = false;
    static boolean mPendingEmojiArtShow = false;
    static boolean mPendingEmojiShow = false;
    static boolean mPendingEmoticonShow = false;
    /**
     * Its visibility doubles as the keyboard-versus-palette state: show* palette methods set it
     * GONE, showKeyboard sets it VISIBLE, and updateToolbarLayout picks the container width from
     * it.
     */
    View mSuggestionArea;
    RelativeLayout mKeyboardContainer;
    MainKeyboardView mMainKeyboard;
    LatinIME mLatinIme;
    EmojiPalettesView mEmojiPalettes;
    EmoticonPalettesView mEmoticonPalettes;
    StickerView mStickerView;
    EmojiArtView mEmojiArtView;
    private InputViewListener mViewListener;
    StatsListener mStatsListener;
    /**
     * Themed wrapper built by applyTheme; null means no theme has been applied yet, which forces
     * applyTheme to rebuild it.
     */
    Context mContext;
    Resources mResources;
    private boolean mInputStarted;
    private SharedPreferences mPreferences;
    private boolean mKeyboardLocked;
    InputView mInputView;
    LinearLayout mToolbarLeft;
    LinearLayout mToolbarRight;
    FrameLayout mKeyboardFrame;
    /**
     * Loaded from InputSettings.path in createInputView and applied to the container here and to
     * every palette in ViewSwitchHandler.
     */
    Drawable mBackgroundDrawable = null;
    private PanelController mPanelController;
    /**
     * The stored preference is an array index, not the id: index 0 selects DarkBlue with id 1,
     * index 9 selects GlassGreen with id 10.
     */
    private static final KeyboardTheme[] THEMES = new KeyboardTheme[] {
            new KeyboardTheme(1,
                    R.style.KeyboardTheme_DarkBlue),
            new KeyboardTheme(2,
                    R.style.KeyboardTheme_DarkBrown),
            new KeyboardTheme(3,
                    R.style.KeyboardTheme_DarkGreen),

            new KeyboardTheme(4,
                    R.style.KeyboardTheme_BasicBright),
            new KeyboardTheme(5,
                    R.style.KeyboardTheme_BrightBlue),
            new KeyboardTheme(6,
                    R.style.KeyboardTheme_BrightBrown),
            new KeyboardTheme(7,
                    R.style.KeyboardTheme_BrightGreen),

            new KeyboardTheme(8,
                    R.style.KeyboardTheme_GlassBlue),
            new KeyboardTheme(9,
                    R.style.KeyboardTheme_GlassBold),
            new KeyboardTheme(10,
                    R.style.KeyboardTheme_GlassGreen),};
    /**
     * applyTheme compares ids, so this initial value only matters together with mContext being
     * non-null.
     */
    private KeyboardTheme mCurrentTheme = THEMES[0];
    private int mIconStyle = 0;
    Handler mHandler;
    private static final KeyboardSwitcher INSTANCE = new KeyboardSwitcher();
    /**
     * Layout set rebuilt in each onStartInputView; the show methods request layouts by number: 0
     * main, 1 symbols, 2 shifted symbols, 3 phone, 4 number, 5 settings, 6 alternate symbols.
     */
    private KeyboardLayoutSet mKeyboardFactory;
    public static boolean sFirstShow = true;
    private SettingsManager mSettingsManager;

    /**
     * Private so INSTANCE is the only object; all state is set through init and createInputView.
     */
    private KeyboardSwitcher() {}

    public static KeyboardSwitcher getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the stored index, defaulting to the configured resource integer. An in-range index
     * returns that entry; an out-of-range index returns THEMES[4] when a custom background path is
     * set, and otherwise logs and returns THEMES[defaultId]. For example a stored 12 with no path
     * gives the default entry. The configured default indexes THEMES directly, so it must lie in
     * 0..9.
     */
    private static KeyboardTheme resolveTheme(Context context, SharedPreferences preferences) {
        final Resources res = context.getResources();
        int defaultId = res.getInteger(R.integer.config_default_keyboard_theme_index);
        int themeId = InputSettings.readThemeIndex(preferences, defaultId);
        try
        {
            if (themeId < 0 || themeId >= THEMES.length)
                if (InputSettings.path != null)
                    return THEMES[4];
                else
                    themeId = 0;
            else                
                return THEMES[themeId];
        }
        catch (NumberFormatException exception)
        {
            // After this log the method falls through to the warning and the default theme below.
            Log.e("KeyboardSwith", "theme index out");
        }
        // Out-of-range index without a custom background falls back to the default theme.
        Log.w(TAG, "Illegal keyboard theme in preference: " + themeId + ", default to " + defaultId);
        return THEMES[defaultId];
    }

    /**
     * Skips the work when a themed context already exists for the same theme id, so calling it on
     * every createInputView is cheap. Otherwise it wraps the given context in the theme's style
     * and clears the KeyboardLayoutSet cache, so layouts are not reused across themes.
     */
    private void applyTheme(Context context, KeyboardTheme theme) {
        if (mContext != null && mCurrentTheme.id == theme.id)
            return;
        mCurrentTheme = theme;
        mContext = new ContextThemeWrapper(context, theme.styleRes);
        KeyboardLayoutSet.clearCache();
    }

    // Runs on a background thread; the handler attaches the inflated palettes.
    synchronized void createPalettes(Handler handler) {
        // Cleared so that palette requests arriving during inflation are queued as pending instead
        // of touching half-built views.
        mViewsReady = false;
        mEmojiPalettes = (EmojiPalettesView) LayoutInflater.from(mContext)
                .inflate(R.layout.emoji_palettes_view, null);

        // The static reset follows inflation and precedes attach for each palette type that has
        // one.
        EmojiPalettesView.resetStatic();
        mEmojiPalettes.attach(mLatinIme);
        mEmoticonPalettes = (EmoticonPalettesView) LayoutInflater.from(mContext)
                .inflate(R.layout.emoticon_palettes_view, null);
        EmoticonPalettesView.resetStatic();
        mEmoticonPalettes.attach(mLatinIme);
        mEmojiArtView = (EmojiArtView) LayoutInflater.from(mContext)
                .inflate(R.layout.emojiart_view, null);
        mEmojiArtView.attach(mLatinIme);
        EmojiArtView.noOp();
        mStickerView = (StickerView) LayoutInflater.from(mContext).inflate(R.layout.sticker_view, null);
        mStickerView.setActionListener(mLatinIme);
        mStickerView.attach(mLatinIme);
        // An empty message is enough: the handler, created in createInputView, only needs the
        // signal to attach the views on its own thread.
        Message msg = new Message();
        handler.sendMessage(msg);
    }

    /**
     * Slides the view horizontally from startX to endX over 300 ms with no vertical movement; the
     * listener receives the animation's start, repeat and end callbacks.
     */
    public static void slideView(View view, float startX, float endX,
            Animation.AnimationListener listener) {

        TranslateAnimation anim = new TranslateAnimation(startX, endX, 0, 0);

        anim.setDuration(300);
        anim.setStartOffset(0);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);

    }

    /**
     * Must run before createInputView and onStartInputView, which use the service, preferences,
     * settings manager and panel controller stored here. The panel controller is given this
     * switcher.
     */
    public static void init(LatinIME ims) {
        KeyboardSwitcher switcher = INSTANCE;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ims);
        switcher.mLatinIme = ims;
        switcher.mResources = ims.getResources();
        switcher.mPreferences = prefs;
        switcher.mSettingsManager = SettingsManager.getInstance();
        switcher.mPanelController = new PanelController(switcher);
        // A service created anew in the same process must not keep the old one's themed context.
        switcher.mContext = null;
        // With mContext just cleared, applyTheme always rebuilds the themed context here, even
        // when the theme id is unchanged.
        switcher.applyTheme(ims, resolveTheme(ims, prefs));
    }

    /**
     * Hides the palettes and shows the given keyboard layout on the main keyboard view.
     * 
     * @param keyboard the layout of the keyboard to be shown.
     */
    private void showKeyboard(KeyboardLayout keyboard) {

        // Each palette is hidden and its state saved or adapter detached before the main keyboard
        // takes over.
        if (mEmojiPalettes != null) {
            mEmojiPalettes.setVisibility(View.GONE);
            mEmojiPalettes.detachAdapter();
        }
        if (mEmoticonPalettes != null) {
            mEmoticonPalettes.setVisibility(View.GONE);
            mEmoticonPalettes.saveAndDetach();
        }
        if (mEmojiArtView != null) {
            mEmojiArtView.setVisibility(View.GONE);
            mEmojiArtView.onSaveState();
        }
        if (mStickerView != null) {
            mStickerView.setVisibility(View.GONE);
            mStickerView.onSaveState();
        }
        mSuggestionArea.setVisibility(View.VISIBLE);

        if (mLatinIme != null)
            if (mContext != null)
                if (mSuggestionArea != null) {
                    // Resizes the suggestion area through PlatformUtils; orientation 1 is treated
                    // as portrait and 2 as landscape, as the heights chosen show.
                    if (PlatformUtils.isSupported() == true) {
                        // The first show always applies the height. Later shows apply it only when
                        // the height computed in onStartInputView differs from the default one,
                        // e.g. a strip of 100 plus a keyboard of 700 equals the default of 800 and
                        // nothing is called.
                        if (sFirstShow) {
                            if (mLatinIme.orientation == 1) {
                                PlatformUtils.init(mContext);
                                //set height for suggestionarea
                                PlatformUtils.setViewHeight(mContext, mSuggestionArea, SuggestionStripView.portraitHeight);
                            } else if (mLatinIme.orientation == 2) {
                                PlatformUtils.init(mContext);
                                //set height for suggestionarea
                                PlatformUtils.setViewHeight(mContext, mSuggestionArea, SuggestionStripView.landscapeHeight);
                            }
                            sFirstShow = false;
                        } else {
                            if (SuggestionStripView.portraitHeight != SuggestionStripView.defaultPortraitHeight && mLatinIme.orientation == 1) {
                                PlatformUtils.init(mContext);
                                PlatformUtils.setViewHeight(mContext, mSuggestionArea, SuggestionStripView.portraitHeight);
                            } else if (SuggestionStripView.landscapeHeight != SuggestionStripView.defaultLandscapeHeight && mLatinIme.orientation == 2) {
                                PlatformUtils.init(mContext);
                                PlatformUtils.setViewHeight(mContext, mSuggestionArea, SuggestionStripView.landscapeHeight);
                            }
                        }
                    }
                    // Runs after the suggestion area is made visible, so the container width
                    // computed there includes the one_handed_y_margin.
                    updateToolbarLayout();
                }

        final MainKeyboardView keyboardView = mMainKeyboard;
        // Captured before replacement so the locale comparison below can see the previous layout.
        final KeyboardLayout oldKeyboard = keyboardView.getKeyboard();
        keyboardView.setKeyboard(keyboard);
        mInputView.setKeyboardLeftPadding(keyboard.leftPadding);

        keyboardView.setPreviewOptions(InputSettings.readPreviewEnabled(mPreferences, mResources),
                InputSettings.readPreviewDelay(mPreferences, mResources));

        keyboardView.setLocked(mKeyboardLocked);
        keyboardView.updateShortcutKey(mSettingsManager.isShortcutReady());
        // True for the first keyboard shown or when the locale changes between layouts; passed as
        // the first argument of startLanguageDisplay.
        final boolean skipKeyboardTransition =
                oldKeyboard == null || !keyboard.keyboardId.locale.equals(oldKeyboard.keyboardId.locale);
        keyboardView.startLanguageDisplay(skipKeyboardTransition, mSettingsManager.shouldShowLanguage(keyboard.keyboardId.locale),
                InputMethodSwitchChecker.getInstance().hasMultipleEnabled(true));
    }

    /**
     * Null-safe because the listener is only set once createViewListener has run.
     */
    private void setViewListenerEnabled(boolean enabled) {
        if (mViewListener != null)
            mViewListener.setEnabled(enabled);
    }

    /**
     * Gives both toolbars the keyboard height plus kpb_margin, and widens the container by two
     * one_handed_y_margin values, e.g. a width of 900 with a margin of 30 gives 960.
     */
    void showBothToolbars() {
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) mToolbarLeft.getLayoutParams();
        leftParams.height = StatusBarUtil.getKeyboardHeight(mContext)
                + mContext.getResources().getDimensionPixelSize(R.dimen.kpb_margin);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) mToolbarRight.getLayoutParams();
        rightParams.height = StatusBarUtil.getKeyboardHeight(mContext)
                + mContext.getResources().getDimensionPixelSize(R.dimen.kpb_margin);
        mToolbarLeft.setVisibility(View.VISIBLE);
        mToolbarRight.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) mKeyboardContainer.getLayoutParams()).width = StatusBarUtil.getKeyboardWidth(mContext.getResources(),
                mContext) + mContext.getResources().getDimensionPixelSize(R.dimen.one_handed_y_margin) * 2;
        mToolbarLeft.setVisibility(View.VISIBLE);
        mToolbarRight.setVisibility(View.VISIBLE);
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so a detached or
     * hidden frame also yields false.
     */
    public final boolean isEmojiPaletteShown() {
        return mEmojiPalettes != null && mEmojiPalettes.isShown();

    }

    /**
     * Only the emoji palette is checked here; with any other palette showing, the main keyboard
     * view's own answer is returned.
     */
    public final boolean isMainKeyboardActive() {
        if (isEmojiPaletteShown())
            return false;
        return mMainKeyboard.isInputActive();
    }

    /**
     * Returns the first visible view in this order: emoji, emoticon, emoji art, sticker, falling
     * back to the main keyboard.
     */
    public final View getActiveView() {
        if (isEmojiPaletteShown())
            return mEmojiPalettes;
        if (mEmoticonPalettes != null && mEmoticonPalettes.isShown())
            return mEmoticonPalettes;
        if (isEmojiArtShown())
            return mEmojiArtView;
        if (mStickerView != null && mStickerView.isShown())
            return mStickerView;
        return mMainKeyboard;
    }

    private boolean isEmojiArtShown() {
        return mEmojiArtView != null && mEmojiArtView.isShown();

    }

    public final MainKeyboardView getMainKeyboardView() {
        return mMainKeyboard;
    }

    /**
     * Resets without changing visibility: popups are dismissed, pending work on the main keyboard
     * is cancelled and each palette saves its state.
     */
    public final void resetAllViews() {
        if (mMainKeyboard != null) {
            mMainKeyboard.dismissPopups();
            mMainKeyboard.cancelPending();
        }

        if (mEmojiPalettes != null) {
            mEmojiPalettes.detachAdapter();
        }
        if (mEmoticonPalettes != null) {
            mEmoticonPalettes.saveAndDetach();
        }
        if (mEmojiArtView != null) {
            mEmojiArtView.onSaveState();
        }
        if (mStickerView != null) {
            mStickerView.onSaveState();
        }
    }

    /**
     * Only the main keyboard, the emoji palette and the emoji art view are checked; the emoticon
     * and sticker views are not.
     */
    public final boolean isKeyboardOrPaletteShown() {
        return (mMainKeyboard != null && mMainKeyboard.isShown()) || isEmojiPaletteShown()
                || isEmojiArtShown();
    }

    /**
     * In one-handed mode, side 2 anchors the container bottom-right and aligns the frame to the
     * parent's right, beside the left toolbar. Any other side anchors bottom-left with the frame
     * aligned left. The width adds one one_handed_y_margin. Otherwise the container is centred at
     * the default width.
     */
    public final void updateLayoutForOrientation() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mKeyboardContainer.getLayoutParams();
        RelativeLayout.LayoutParams frameLP = (RelativeLayout.LayoutParams) mKeyboardFrame.getLayoutParams();
        RelativeLayout.LayoutParams sglp = (RelativeLayout.LayoutParams) mSuggestionArea.getLayoutParams();
        // Both alignment rules are cleared first so switching sides never leaves the frame aligned
        // to both edges.
        frameLP.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        frameLP.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (InputSettings.isOneHanded(mContext)) {
            if (InputSettings.getOneHandedSide(mContext) == 2) {
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                frameLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                frameLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            // Adding the rule with 0 removes horizontal centering, so the suggestion area follows
            // the one-handed side.
            sglp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            lp.width = StatusBarUtil.getKeyboardWidth(mContext.getResources(), mContext) + mContext.getResources()
                    .getDimensionPixelSize(R.dimen.one_handed_y_margin);
        } else {
            sglp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.width = StatusBarUtil.getDefaultKeyboardWidth(mContext.getResources());
        }
    }

    /**
     * mViewListener is dereferenced right after, so createViewListener must leave it set, which
     * setViewListener does.
     */
    public final void attachInputView() {
        if (mViewListener == null)
            mLatinIme.createViewListener();
        mViewListener.setInputView(mInputView);
    }

    /**
     * One-handed side 2 shows only the left toolbar, any other side only the right, each sized to
     * keyboard height plus kpb_margin; without one-handed mode both are hidden. The width set at
     * the end overrides updateLayoutForOrientation's width whenever this runs after it.
     */
    public final void updateToolbarLayout() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mKeyboardContainer.getLayoutParams();

        RelativeLayout.LayoutParams tblp = null;
        if (InputSettings.isOneHanded(mContext)) {
            if (InputSettings.getOneHandedSide(mContext) == 2) {
                tblp = (RelativeLayout.LayoutParams) mToolbarLeft.getLayoutParams();
                int keyboardHeight = StatusBarUtil.getKeyboardHeight(mContext);
                int padding = mContext.getResources().getDimensionPixelSize(R.dimen.kpb_margin);
                tblp.height = padding + keyboardHeight;
                mToolbarLeft.setVisibility(View.VISIBLE);
                mToolbarRight.setVisibility(View.GONE);
            } else {
                tblp = (RelativeLayout.LayoutParams) mToolbarRight.getLayoutParams();
                int keyboardHeight = StatusBarUtil.getKeyboardHeight(mContext);
                int padding = mContext.getResources().getDimensionPixelSize(R.dimen.kpb_margin);
                tblp.height = padding + keyboardHeight;
                mToolbarRight.setVisibility(View.VISIBLE);
                mToolbarLeft.setVisibility(View.GONE);
            }
        } else {
            tblp = null;
            mToolbarLeft.setVisibility(View.GONE);
            mToolbarRight.setVisibility(View.GONE);
        }
        // Palette methods hide the suggestion area before calling this, so palettes get the plain
        // keyboard width, while a visible suggestion area adds one one_handed_y_margin, e.g. 900
        // becomes 930 with a margin of 30.
        if (mSuggestionArea.getVisibility() == View.VISIBLE)
            lp.width = StatusBarUtil.getKeyboardWidth(mContext.getResources(), mContext) + mContext.getResources()
                    .getDimensionPixelSize(R.dimen.one_handed_y_margin);
        else
            lp.width = StatusBarUtil.getKeyboardWidth(mContext.getResources(), mContext);
    }

    public final void flushStats() {
        if (mStatsListener != null)
            mStatsListener.flush();
    }

    /**
     * Updates the shortcut key on the current layout with the settings manager's readiness.
     */
    public final void refreshMainKeyboard() {
        if (mMainKeyboard != null)
            mMainKeyboard.updateShortcutKey(mSettingsManager.isShortcutReady());
    }

    /**
     * Like showStickerPalette but scrolls to the given position. If the views are not ready, only
     * the shared pending flag is set, and the replay goes through showStickerPalette, which
     * scrolls to position 0.
     */
    public final void showStickers(int index) {
        if (!mViewsReady)
            sPendingStickerShow = true;
        else {
            // Hidden first so updateToolbarLayout below computes the width without the margin.
            mSuggestionArea.setVisibility(View.GONE);
            if (mEmojiPalettes != null) {
                mEmojiPalettes.setVisibility(View.GONE);
                mEmojiPalettes.detachAdapter();

            }
            if (mEmoticonPalettes != null) {
                mEmoticonPalettes.setVisibility(View.GONE);
                mEmoticonPalettes.saveAndDetach();
            }
            if (mEmojiArtView != null) {
                mEmojiArtView.setVisibility(View.GONE);
                mEmojiArtView.onSaveState();
            }

            mStickerView.scrollToPosition(index);
            mStickerView.setVisibility(View.VISIBLE);

            // resetPaletteLayout hides both toolbars, and updateToolbarLayout right after re-shows
            // the one that one-handed mode needs.
            resetPaletteLayout();
            setViewListenerEnabled(false);
            updateToolbarLayout();
            EventLogger.logEvent(mLatinIme, "Keyboard", "KEYBOARD_Emoji",
                    "KEYBOARD_EMOJI_Sticker");
        }
    }

    /**
     * Passes the service's current auto-caps state along with the key so the controller can update
     * shift handling.
     */
    public final void onPressKey(int keyCode, boolean isSinglePointer) {
        mPanelController.onPressKey(keyCode, isSinglePointer, mLatinIme.getAutoCapsState());
    }

    /**
     * Prepares for a new editor: computes keyboard geometry, records strip-plus-keyboard heights
     * for the current orientation, picks the subtype and key options, builds the layout set and
     * asks the panel controller to load a keyboard. A load failure is logged and not rethrown, so
     * the new layout set stays in place.
     */
    public final void onStartInputView(final EditorInfo attribute, InputAttributes attributes) {
        // Left disabled until showMainKeyboard re-enables it.
        setViewListenerEnabled(false);
        final KeyboardLayoutSetBuilder layoutSetBuilder = new KeyboardLayoutSetBuilder(mContext, attribute);
        int keyboardWidth = StatusBarUtil.getKeyboardWidth(mContext.getResources(), mContext);
        int keyboardHeight = StatusBarUtil.getKeyboardHeight(mContext);
        // Only the current orientation's custom and default heights are refreshed; the other pair
        // keeps its earlier values. showKeyboard and showEmojiPalette compare each pair.
        if (mLatinIme.orientation == 2)
        {
            SuggestionStripView.landscapeHeight = SuggestionStripView.getStripHeight(mContext) + keyboardHeight;
            SuggestionStripView.defaultLandscapeHeight = SuggestionStripView.getStripHeight(mContext) + StatusBarUtil.getDefaultKeyboardHeight(mContext.getResources());
        } else {
            SuggestionStripView.portraitHeight = SuggestionStripView.getStripHeight(mContext) + keyboardHeight;
            SuggestionStripView.defaultPortraitHeight = SuggestionStripView.getStripHeight(mContext) + StatusBarUtil.getDefaultKeyboardHeight(mContext.getResources());
        }
        layoutSetBuilder.setKeyboardGeometry(keyboardWidth, keyboardHeight);
        if (mLatinIme.useDefaultSubtype)
            layoutSetBuilder.setSubtype(SettingsManager.getDefaultSubtype());
        else
            layoutSetBuilder.setSubtype(mSettingsManager.getCurrentSubtype());
        final boolean hasSuggestions = attributes.allowsSuggestions(attribute);
        final boolean languageSwitchKeyEnabled;
        // The switch key is off when the attributes hide it; with other input methods included it
        // depends on hasMultipleEnabled(false), otherwise on hasSwitchTarget.
        if (!attributes.showsSwitchKey) {
            languageSwitchKeyEnabled = false;
        } else {
            InputMethodSwitchChecker switchChecker = InputMethodSwitchChecker.getInstance();
            if (attributes.includesOtherImes) {
                languageSwitchKeyEnabled = switchChecker.hasMultipleEnabled(false);
            } else {
                languageSwitchKeyEnabled = switchChecker.hasSwitchTarget();
                
            }
        }
        layoutSetBuilder.setOptions(hasSuggestions,
                true, languageSwitchKeyEnabled,
                InputSettings.readLanguageKeyEnabled(mPreferences));
        mKeyboardFactory = layoutSetBuilder.build();
        try
        {
            // Runs after build so any show callback reached from here finds the new layout set in
            // mKeyboardFactory.
            mPanelController.loadKeyboard();
            EventLogger.onInputStarted(mLatinIme);
        }
        catch (PanelException e)
        {
            String message = e.details.toString() + ":" + e.getCause();
            Log.e(TAG, "loading keyboard failed: " + message);
        }
            
    }

    public final void setViewListener(InputViewListener listener) {
        mViewListener = listener;
    }

    public final void setPaused(boolean paused) {
        mPanelController.setPaused(paused);
    }

    /**
     * Rebuilds the whole input view. The old keyboard is released, mViewsReady is cleared so
     * palette requests queue up, and the theme is re-resolved in case the preference changed. The
     * view is inflated with the themed context and then toolbars, layout, listener, keyboard and
     * backgrounds are set up. The handler must be assigned before the thread starts because the
     * thread reads mHandler.
     */
    public final View createInputView(boolean reinitialize) {
        if (mMainKeyboard != null)
            mMainKeyboard.release();
        mViewsReady = false;
        mInputStarted = reinitialize;
        applyTheme(mLatinIme, resolveTheme(mLatinIme, mPreferences));
        mInputView = (InputView) LayoutInflater.from(mContext).inflate(R.layout.input_view, null);
        mKeyboardContainer =
                (RelativeLayout) mInputView.findViewById(R.id.keyboard_layout);
        
        mKeyboardFrame = (FrameLayout) mInputView.findViewById(R.id.keyboard_frame);

        // Drawable.createFromPath returns null when the file cannot be decoded, which leaves the
        // container without a custom background later.
        if (InputSettings.path != null)
        {
               
            try
            {            
                mBackgroundDrawable = Drawable.createFromPath(InputSettings.path);        
            }
            catch (Exception e)
            {
                Log.e(TAG, "file " + InputSettings.path + " not found");
            }
                            
        }
        else
            mBackgroundDrawable = null;
        mSuggestionArea = mInputView.findViewById(R.id.suggestionarea_wrapper);
        SuggestionStripView ssv = (SuggestionStripView) mInputView.findViewById(R.id.suggestionarea);
        // Any set theme makes the suggestion strip use the opaque toolbar color.
        if (InputSettings.theme != null)
             ssv.setBackgroundColor(mResources.getColor(R.color.toolbar_background_opaque));    
        mToolbarLeft = (LinearLayout) mInputView.findViewById(R.id.toolbar_left);
        mToolbarRight = (LinearLayout) mInputView.findViewById(R.id.toolbar_right);
        // One listener serves all six toolbar buttons.
        OneHandedClickListener oneHandedClickListener = new OneHandedClickListener(this);

        ImageButton left0 = (ImageButton) mToolbarLeft.findViewById(R.id.left0);
        ImageButton left1 = (ImageButton) mToolbarLeft.findViewById(R.id.left1);
        ImageButton left2 = (ImageButton) mToolbarLeft.findViewById(R.id.left2);
        ImageButton right0 = (ImageButton) mToolbarRight.findViewById(R.id.right0);
        ImageButton right1 = (ImageButton) mToolbarRight.findViewById(R.id.right1);
        ImageButton right2 = (ImageButton) mToolbarRight.findViewById(R.id.right2);


        left0.setOnClickListener(oneHandedClickListener);
        left1.setOnClickListener(oneHandedClickListener);
        left2.setOnClickListener(oneHandedClickListener);
        right0.setOnClickListener(oneHandedClickListener);
        right1.setOnClickListener(oneHandedClickListener);
        right2.setOnClickListener(oneHandedClickListener);
        // updateLayoutForOrientation runs second, so its width is the one in effect at inflation.
        updateToolbarLayout();
        updateLayoutForOrientation();
        if (mViewListener == null)
            mLatinIme.createViewListener();
        mViewListener.setInputView(mInputView);
        mMainKeyboard = (MainKeyboardView) mInputView.findViewById(R.id.main_keyboard_view);
        mMainKeyboard.setDrawingMode(reinitialize);
        mMainKeyboard.attach(mLatinIme);
        
        // The keyboard's background moves to the container and the keyboard itself turns
        // transparent. The theme and then the custom drawable are applied after, so a custom
        // drawable is the background that stays.
        if (mMainKeyboard.getBackground() != null)
            mKeyboardContainer.setBackgroundDrawable(mMainKeyboard.getBackground());
        mMainKeyboard.setBackgroundColor(Color.TRANSPARENT);
        if (InputSettings.theme != null)
            InputSettings.theme.applyTo(mKeyboardContainer, 5);
        if (mBackgroundDrawable != null)
           mKeyboardContainer.setBackgroundDrawable(mBackgroundDrawable);
        
       
        KeyboardViewManager.getInstance().setKeyboardView(mMainKeyboard);
        
        // Created on the calling thread so its messages are handled there; it must exist before
        // the thread below reads it.
        mHandler = new ViewSwitchHandler(this);
        new ViewInflateThread(this, reinitialize).start();

        return mInputView;
    }

    public final EmojiPalettesView getEmojiPalettes() {
        return mEmojiPalettes;
    }

    public final void changeKeyboardMode(int keyCode) {
        mPanelController.onCodeInput(keyCode, mLatinIme.getAutoCapsState());
    }

    public final void onReleaseKey(int keyCode, boolean withSliding) {
        mPanelController.onReleaseKey(keyCode, withSliding);
    }

    /**
     * Saves when a layout is loaded or the emoji palette is showing.
     */
    public final void saveKeyboardState() {
        if ( this.getKeyboard() != null || isEmojiPaletteShown())
            mPanelController.saveState();
    }

    /**
     * Static so ViewSwitchHandler can set it; false from createInputView and createPalettes until
     * the handler attaches the palettes.
     */
    static boolean mViewsReady = false;

    public final void setInputViewVisibility(int visibility) {
        if (mInputView != null)
            mInputView.setVisibility(visibility);
    }

    /**
     * Only forwards to the view when the value changes.
     */
    public final void setKeyboardLocked(boolean lock) {
        if (mKeyboardLocked != lock) {
            mKeyboardLocked = lock;
            if (mMainKeyboard != null)
                mMainKeyboard.setLocked(lock);
        }
    }

    public final void clearPending() {
        mKeyboardLocked = false;
    }

    /**
     * Input finishing also releases any lock for the next editor.
     */
    public final void onFinishInput() {
        mKeyboardLocked = false;
        EventLogger.onInputFinished(mLatinIme);
    }

    public final KeyboardLayout getKeyboard() {
        return mMainKeyboard != null ? mMainKeyboard.getKeyboard() : null;
    }

    public final void onUpdateSelection() {
        mPanelController.updateShiftState(mLatinIme.getAutoCapsState(), mLatinIme.getRecapitalizeState());

    }

    public final void resetShiftState() {
        mPanelController.reset();
    }

    public final void onPaletteClosed() {
        mPanelController.onClosed();
    }

    @Override
    public final void showMainKeyboard() {
        setViewListenerEnabled(true);
        // With T9 on, the main keyboard is the phone pad.
        showKeyboard(mKeyboardFactory.getKeyboard(InputSettings.isT9On(mContext) ? 3 : 0));
    }

    @Override
    public final void showSymbols() {
        showKeyboard(mKeyboardFactory.getKeyboard(1));
    }

    @Override
    public final void showSymbolsShifted() {
        showKeyboard(mKeyboardFactory.getKeyboard(2));
    }

    @Override
    public final void showPhoneKeyboard() {
        showKeyboard(mKeyboardFactory.getKeyboard(3));
    }

    @Override
    public final void showNumberKeyboard() {
        showKeyboard(mKeyboardFactory.getKeyboard(4));
    }

    @Override
    public final void showSettingsKeyboard() {
        // Unlike the other layout methods, this one disables the view listener, which stays off
        // until showMainKeyboard.
        setViewListenerEnabled(false);
        showKeyboard(mKeyboardFactory.getKeyboard(5));
    }

    public final void onViewHidden(){
        if (mViewListener != null)
            mViewListener.onHidden();
        
    }

    /**
     * A missing suggestion area counts as hidden.
     */
    public final boolean isSuggestionAreaHidden() {
        return mSuggestionArea == null || mSuggestionArea.getVisibility() == View.GONE;

    }

    /**
     * Besides swapping views like the other palette methods, this one resizes the emoji palette to
     * the default height when the custom height differs, and logs two events.
     */
    @Override
    public final void showEmojiPalette() {
        if (!mViewsReady) {
            mPendingEmojiShow = true;
        } else {
            mSuggestionArea.setVisibility(View.GONE);
            if (mEmoticonPalettes != null) {
                mEmoticonPalettes.setVisibility(View.GONE);
                mEmoticonPalettes.saveAndDetach();

            }
            if (mEmojiArtView != null) {
                mEmojiArtView.setVisibility(View.GONE);
                mEmojiArtView.onSaveState();
            }
            if (mStickerView != null) {
                mStickerView.setVisibility(View.GONE);
                mStickerView.onSaveState();
            }
            // Refreshed before becoming visible so the first drawn frame shows current content.
            mEmojiPalettes.refresh();
            mEmojiPalettes.setVisibility(View.VISIBLE);
            if (mLatinIme != null)
                if (mContext != null)
                    if (mEmojiPalettes != null) {
                        if (PlatformUtils.isSupported() == true) {

                            // The palette gets the default height, not the custom one, e.g. with a
                            // custom 900 and a default 800 it is set to 800.
                            if (SuggestionStripView.portraitHeight != SuggestionStripView.defaultPortraitHeight && mLatinIme.orientation == 1) {
                                PlatformUtils.init(mContext);
                                PlatformUtils.setViewHeight(mContext, mEmojiPalettes, SuggestionStripView.defaultPortraitHeight);
                            } else if (SuggestionStripView.landscapeHeight != SuggestionStripView.defaultLandscapeHeight && mLatinIme.orientation == 2) {
                                PlatformUtils.init(mContext);
                                PlatformUtils.setViewHeight(mContext, mEmojiPalettes, SuggestionStripView.defaultLandscapeHeight);
                            }
                        }
                        resetPaletteLayout();
                        setViewListenerEnabled(false);
                        updateToolbarLayout();

                        EventLogger.logEvent(mLatinIme, "Keyboard", "LoadEmoji", null);
                        EventLogger
                        .logEvent(mLatinIme, "Keyboard", "KEYBOARD_Emoji", "KEYBOARD_EMOJI_Emoji");
                    }

        }
    }

    @Override
    public final void showEmoticonPalette() {
        if (!mViewsReady) {
            mPendingEmoticonShow = true;
        } else {
            mSuggestionArea.setVisibility(View.GONE);
            if (mEmojiPalettes != null) {
                mEmojiPalettes.setVisibility(View.GONE);
                mEmojiPalettes.detachAdapter();
            }
            if (mEmojiArtView != null) {
                mEmojiArtView.setVisibility(View.GONE);
                mEmojiArtView.onSaveState();
            }
            if (mStickerView != null) {
                mStickerView.setVisibility(View.GONE);
                mStickerView.onSaveState();
            }
            // Refreshed before becoming visible, as in the other palette methods.
            mEmoticonPalettes.refresh();
            mEmoticonPalettes.setVisibility(View.VISIBLE);
            
            resetPaletteLayout();
            setViewListenerEnabled(false);
            updateToolbarLayout();           
            EventLogger.logEvent(mLatinIme, "Keyboard", "KEYBOARD_Emoji",
                    "KEYBOARD_EMOJI_Emoticon");

        }

    }

    @Override
    public final void showEmojiArtPalette() {
        if (!mViewsReady) {
            mPendingEmojiArtShow = true;
        } else {
            mSuggestionArea.setVisibility(View.GONE);
            if (mEmojiPalettes != null) {
                mEmojiPalettes.setVisibility(View.GONE);
                mEmojiPalettes.detachAdapter();

            }
            if (mEmoticonPalettes != null) {
                mEmoticonPalettes.setVisibility(View.GONE);
                mEmoticonPalettes.saveAndDetach();
            }
            if (mStickerView != null) {
                mStickerView.setVisibility(View.GONE);
                mStickerView.onSaveState();
            }
            mEmojiArtView.refresh();
            mEmojiArtView.setVisibility(View.VISIBLE);
      
            resetPaletteLayout();
            setViewListenerEnabled(false);
            updateToolbarLayout();
            EventLogger.logEvent(mLatinIme, "Keyboard", "KEYBOARD_Emoji",
                    "KEYBOARD_EMOJI_EmojiArt");
        }
    }

    @Override
    public final void showStickerPalette() {
        if (!mViewsReady) {
            sPendingStickerShow = true;
        } else {
            mSuggestionArea.setVisibility(View.GONE);
            if (mEmojiPalettes != null) {
                mEmojiPalettes.setVisibility(View.GONE);
                mEmojiPalettes.detachAdapter();
            }
            if (mEmoticonPalettes != null) {
                mEmoticonPalettes.setVisibility(View.GONE);
                mEmoticonPalettes.saveAndDetach();
            }
            if (mEmojiArtView != null) {
                mEmojiArtView.setVisibility(View.GONE);
                mEmojiArtView.onSaveState();
            }
            // Always starts at the first sticker; showStickers picks another position.
            mStickerView.scrollToPosition(0);
            mStickerView.setVisibility(View.VISIBLE);
         
            resetPaletteLayout();
            setViewListenerEnabled(false);
            updateToolbarLayout();
            EventLogger.logEvent(mLatinIme, "Keyboard", "KEYBOARD_Emoji",
                    "KEYBOARD_EMOJI_Sticker");

        }
    }

    /**
     * Calls onDetach on all four palettes and then sets their gravity: side 1 aligns left, any
     * other side right; without one-handed mode gravity is left as it was. All four palettes must
     * exist, which the callers' mViewsReady checks ensure.
     */
    private void resetPaletteLayout() {
        mEmojiArtView.onDetach();
        mStickerView.onDetach();
        mEmojiPalettes.onDetach();
        mEmoticonPalettes.onDetach();        
        FrameLayout.LayoutParams emojiPalettesParams = (FrameLayout.LayoutParams) mEmojiPalettes.getLayoutParams();
        FrameLayout.LayoutParams emojiArtViewParams = (FrameLayout.LayoutParams) mEmojiArtView.getLayoutParams();
        FrameLayout.LayoutParams emoticonPalettesParams = (FrameLayout.LayoutParams) mEmoticonPalettes.getLayoutParams();
        FrameLayout.LayoutParams stickerViewParams = (FrameLayout.LayoutParams) mStickerView.getLayoutParams();

        if (InputSettings.isOneHanded(mContext)) {
            if (InputSettings.getOneHandedSide(mContext) == 1) {
                emojiPalettesParams.gravity = Gravity.LEFT;
                emojiArtViewParams.gravity = Gravity.LEFT;
                emoticonPalettesParams.gravity = Gravity.LEFT;
                stickerViewParams.gravity = Gravity.LEFT;
            } else {
                emojiPalettesParams.gravity = Gravity.RIGHT;
                emojiArtViewParams.gravity = Gravity.RIGHT;
                emoticonPalettesParams.gravity = Gravity.RIGHT;
                stickerViewParams.gravity = Gravity.RIGHT;
            }

        }
        // Both toolbars are hidden here; callers then run updateToolbarLayout to restore the
        // one-handed one.
        mToolbarLeft.setVisibility(View.GONE);
        mToolbarRight.setVisibility(View.GONE);
    }

    @Override
    public final void showAlternateSymbols() {
        // Layout 6 is reached only through this callback.
        showKeyboard(mKeyboardFactory.getKeyboard(6));
    }

    @Override
    public final void onPaletteUpdate()
    {
        // Same update as onUpdateSelection, driven by the listener instead of a selection change.
        mPanelController.updateShiftState(mLatinIme.getAutoCapsState(), mLatinIme.getRecapitalizeState());
    }

    @Override
    public final void onKeyboardPaused()
    {
        if(mMainKeyboard != null)
            mMainKeyboard.pauseInput();        
    }

    @Override
    public final void onKeyboardResumed()
    {
        if(mMainKeyboard != null)
            mMainKeyboard.resumeInput();
    }

    @Override
    public final boolean hasPendingInput()
    {
        // False when no main keyboard view has been created yet.
        return mMainKeyboard != null && mMainKeyboard.hasPendingInput();
    }
}
