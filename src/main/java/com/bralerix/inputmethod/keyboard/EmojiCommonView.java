/*
 * Base view for the keyboard's emoji-style palettes. The constructor picks colors and icons from
 * InputSettings.theme when it is set and from styled attributes otherwise, then calls the
 * onSetup() hook. Later, onFinishInflate() finds the pager, tab indicator, bars and buttons, tags
 * each button with a key code, styles them and calls the onViewsReady() hook. Button clicks and
 * the backspace touch listener send their codes through the shared listener, which setListener()
 * or attach() replaces. onMeasure() fixes the size to the keyboard's width and height plus the
 * suggestion strip.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.settings.InputSettings;
import com.android.inputmethod.latin.utils.StatusBarUtil;
import com.bralerix.utils.ButtonStyler;
import com.bralerix.utils.ImageUtils;
import com.viewpagerindicator.TabPageIndicator;
import com.synovik.ikeyboard.R;

public class EmojiCommonView extends LinearLayout implements
        View.OnClickListener {
    private static final String TAG = EmojiCommonView.class.getSimpleName();

    /**
     * Key background resources read from EmojiKeyStyle; a zero backgroundResId falls back to
     * normalResId in the constructor.
     */
    protected int normalResId;
    protected int backgroundResId;
    protected ColorStateList textColors;

    protected TabPageIndicator tabIndicator;
    protected ViewPager viewPager;

    /**
     * Assigned once in the constructor, from the theme or from categoryTintColor, and handed to
     * ButtonStyler for the three category buttons.
     */
    protected final int tintColor;

    protected int separatorColor = -1;
    
    /**
     * Holds 0 or 1 after the constructor when a theme is set; otherwise it is read from the
     * themeType attribute, default 0. Value 0 picks the light delete icon, and subclasses pass the
     * value on to their data.
     */
    public int themeType;
    /**
     * Base-class field initializers run right after the LinearLayout constructor returns, so these
     * are set before onSetup() runs in a subclass.
     */
    public Context appContext = getContext();
    public Resources appResources = getResources();

    /**
     * Starts as KeyboardListener.NULL_LISTENER rather than null, so key and text calls made before
     * setListener() go to that listener.
     */
    protected KeyboardListener listener = KeyboardListener.NULL_LISTENER;

    protected KeyboardLayoutSizes pageHelper;
    protected LinearLayout topBar;
    protected LinearLayout bottomBar;

    protected boolean initialized = false;
    
    protected PagerAdapter pagerAdapter;

    /**
     * Page index kept by a subclass while its adapter is detached; EmoticonPalettesView sets it in
     * saveAndDetach() and restores it in refresh().
     */
    protected int savedPage = 0;

    protected ImageButton firstButton, secondButton, thirdButton;

    protected Drawable deleteIcon, tabIcon;
    /**
     * Set only when a custom text color is on; otherwise both stay null.
     */
    protected Bitmap tabBitmap;
    protected Bitmap tabBitmapAlt;

    protected final KeyRepeatTouchListener repeatTouchListener;

    public EmojiCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.emojiPalettesViewStyle);
    }

    public EmojiCommonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (InputSettings.theme != null) {
            InputSettings.theme.applyTo(this, 5);
        }

        TypedArray keysAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.EmojiKeyStyle, defStyle,
                R.style.EmojiKeyStyle);
        normalResId = keysAttrs.getResourceId(
                R.styleable.EmojiKeyStyle_emojiKeyNormal, 0);
        backgroundResId = keysAttrs.getResourceId(
                R.styleable.EmojiKeyStyle_emojiKeyBackground, 0);
        if (backgroundResId == 0) {
            backgroundResId = normalResId;
        }
        keysAttrs.recycle();

        TypedArray catAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.EmojiCategoryColors, defStyle,
                R.style.EmojiCategoryColors);
        // When a theme is set, it supplies all three values in place of the category colors from
        // the attributes.
        if (InputSettings.theme != null) {
            textColors = InputSettings.theme
                    .getColorStateList(2);

            // If the theme has no separator color, the separator takes the default color of the
            // text colors.
            separatorColor = InputSettings.theme.getColor(
                    37, textColors.getDefaultColor());
            tintColor = InputSettings.theme.getColor(1, Color.WHITE);
        } else {
            textColors = catAttrs
                    .getColorStateList(R.styleable.EmojiCategoryColors_categoryTextColors);
            separatorColor = textColors.getDefaultColor();
            tintColor = catAttrs.getColor(
                    R.styleable.EmojiCategoryColors_categoryTintColor, Color.WHITE);
        }
        if (InputSettings.theme != null) {
            themeType = InputSettings.theme.getColor(3,0);
            // Any of these four color values maps themeType to 0 and every other value maps it to
            // 1; for example, a theme color of 0x0 gives 0.
            if(themeType == 0xFF000000 || themeType == 0x0 || themeType == 0x000FF000 || themeType==0x00000FF0)
                themeType = 0;
            else
                themeType = 1;
        }
        else
            themeType = catAttrs.getInt(
                    R.styleable.EmojiCategoryColors_themeType, 0);
        catAttrs.recycle();

        // Read with the emojiCategoryBarStyle attribute rather than defStyle, so the bar icons
        // follow their own style.
        TypedArray catIcons = context.obtainStyledAttributes(attrs,
                R.styleable.EmojiCategoryBar, 
                R.attr.emojiCategoryBarStyle,
                R.style.EmojiCategoryBar);
        
        if (InputSettings.theme != null) {
            deleteIcon = InputSettings.theme.getDrawable(6);
            tabIcon = InputSettings.theme.getDrawable(7);
        }
        // Falls back to a bundled icon when there is no theme or the theme has no delete icon;
        // themeType 0 picks the light one.
        if (deleteIcon == null) {
            if (themeType == 0)
                deleteIcon = this.getResources().getDrawable(R.drawable.emoji_delete_light);
            else{
                deleteIcon = this.getResources().getDrawable(R.drawable.emoji_delete_dark);
            }
                
        }
        // The ABC icon from the attributes is used only when the theme gave none.
        if (tabIcon == null) {
               tabIcon = catIcons.getDrawable(R.styleable.EmojiCategoryBar_categoryBarAbcIcon);
        }
        
        // Tinted tab icons when a custom emoji color is set
        if(InputSettings.textColor != null && InputSettings.themeColorChange){
               // textColor must hold a decimal integer; otherwise Integer.parseInt throws
               // NumberFormatException.
               int emojiColor = Integer.parseInt(InputSettings.textColor);
               tabBitmap = ImageUtils.decodeTintedBitmap(getResources(), R.drawable.ic_ime_switcher_gorgeous, emojiColor);
               tabBitmapAlt = ImageUtils.decodeTintedBitmap(getResources(), R.drawable.sym_keyboard_delete_gorgeous, emojiColor);
        }
        
        catIcons.recycle();
        
        // Created before onSetup() so subclasses, and setListener(), can use it.
        repeatTouchListener = new KeyRepeatTouchListener(context);

        // Called last, after every color and icon is resolved, so onSetup() overrides can read
        // them.
        onSetup();
    }

    public static void resetStatic() {

    }

    protected void onSetup() {

    }

    /**
     * Sets the listener that receives the key events of this view.
     * 
     * @param listener
     *            KeyboardListener output stream
     */
    public final void setListener(KeyboardListener listener) {
        this.listener = listener;
        // The repeat listener keeps its own reference, so it must be updated too or the backspace
        // key would keep sending to the old listener.
        this.repeatTouchListener.setListener(this.listener);
    }

    /** Sends this palette's keys and text to the input method. */
    public void attach(LatinIME ime) {
        setListener(ime);
    }

    /** Called on every palette when one is shown; a palette keeps its pager as it is. */
    public void onDetach() {
    }

    public final void sendText(String text) {
        this.listener.onTextInput(text);
    }

    protected void onViewsReady() {

    }

    /**
     * code is a key code taken from a button tag, such as -11 or -5. The three listener calls go
     * out in this order on every key.
     */
    protected final void sendKeyCode(int code) {
        listener.onPressKey(code, 0, true);
        listener.onCodeInput(code, -1, -1);
        listener.onReleaseKey(code, false);
    }

    /**
     * Rebuilds the sizes and reapplies them; onFinishInflate() must have run first, since topBar,
     * viewPager and bottomBar are found there.
     */
    public final void initHelper() {
        this.pageHelper = new KeyboardLayoutSizes(
                getContext().getResources(), getContext());
        this.pageHelper.applyToPaletteLayout(topBar);
        this.pageHelper.applyToPager(viewPager);
        this.pageHelper.applyWidth(bottomBar);
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with an Integer send a code; the tags are set in onFinishInflate().
        if (v.getTag() instanceof Integer) {
            sendKeyCode(((Integer) v.getTag()).intValue());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        viewPager = (ViewPager) findViewById(R.id.key_preview_pager);
        viewPager.setPageMargin(0);
        viewPager.setPersistentDrawingCache(0);

        tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        tabIndicator.setHorizontalScrollBarEnabled(false);

        final Resources sysResources = getResources();
        // Built here first; initHelper() can later replace it with a fresh one.
        this.pageHelper = new KeyboardLayoutSizes(
                sysResources, this.getContext());

        this.pageHelper.applyToPager(viewPager);

        topBar = (LinearLayout) findViewById(R.id.key_preview_header);
        bottomBar = (LinearLayout) findViewById(R.id.category_holder);
        
        this.pageHelper.applyToPaletteLayout(topBar);
        this.pageHelper.applyWidth(bottomBar);

        ImageView backspaceTab = ((ImageView) findViewById(R.id.category_back_button));
        ImageView middleTab = ((ImageView) findViewById(R.id.category_middle_button));

        View barSep = findViewById(R.id.category_separator);
        barSep.setBackgroundColor(separatorColor);

        firstButton = ((ImageButton) findViewById(R.id.category_first_button));
        thirdButton = ((ImageButton) findViewById(R.id.category_third_button));
        secondButton = ((ImageButton) findViewById(R.id.category_second_button));

        // The backspace tab gets no click listener: its tag, -5, goes with repeatTouchListener,
        // while the other four tabs send their tags through onClick().
        backspaceTab.setTag(Integer.valueOf(-5));
        backspaceTab.setOnTouchListener(repeatTouchListener);
        middleTab.setTag(Integer.valueOf(-3));
        middleTab.setOnClickListener(this);
        
        firstButton.setTag(Integer.valueOf(-11));
        firstButton.setOnClickListener(this);
        secondButton.setTag(Integer.valueOf(-15));
        secondButton.setOnClickListener(this);
        thirdButton.setTag(Integer.valueOf(-14));
        thirdButton.setOnClickListener(this);

        
        backspaceTab.setImageDrawable(deleteIcon);

        // With a theme, all four tabs share the theme's background drawable; without one, only
        // middleTab gets backgroundResId here.
        if (InputSettings.theme != null) {
            middleTab.setBackgroundDrawable(InputSettings.theme
                    .getDrawable(0));
            firstButton.setBackgroundDrawable(InputSettings.theme
                    .getDrawable(0));
            secondButton.setBackgroundDrawable(InputSettings.theme
                    .getDrawable(0));
            thirdButton.setBackgroundDrawable(InputSettings.theme
                    .getDrawable(0));
        } else {
            middleTab.setBackgroundResource(backgroundResId);
        }
        
        // When the custom color is on, the middle tab shows a bitmap tinted with that color;
        // otherwise it shows tabIcon.
        if(InputSettings.textColor != null && InputSettings.themeColorChange){
               int emojiColor = Integer.parseInt(InputSettings.textColor);
               middleTab.setImageBitmap(ImageUtils.decodeTintedBitmap(
                        getResources(),
                        R.drawable.ic_ime_switcher_gorgeous,
                        emojiColor));
        }else{
               middleTab.setImageDrawable(tabIcon);
        }
        // Each category button gets a normal and a pressed drawable, plus the shared background
        // and tint.
        ButtonStyler.styleButton(appContext, firstButton,
                R.drawable.functional_emoji_normal,
                R.drawable.functional_emoji_click,
                backgroundResId, tintColor);
        ButtonStyler.styleButton(appContext, secondButton,
                R.drawable.functional_art_normal,
                R.drawable.functional_art_click,
                backgroundResId, tintColor);
        ButtonStyler.styleButton(appContext, thirdButton,
                R.drawable.functional_emoticon_normal,
                R.drawable.functional_emoticon_click,
                backgroundResId, tintColor);

        // Called last, so subclass overrides find the pager, indicator and buttons already in
        // place.
        onViewsReady();
    }
    
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure() still runs so the children are measured; the view's own size is then
        // replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final Context context = getContext();
        final Resources res = context.getResources();

        
        // Example: a keyboard width of 1080 with no padding gives a width of 1080; a keyboard
        // height of 600 plus a 120 pixel strip gives a height of 720.
        int width = StatusBarUtil.getKeyboardWidth(res, getContext()) + getPaddingLeft()+getPaddingRight();
        int keyboardHeight = StatusBarUtil.getKeyboardHeight(getContext());
        setMeasuredDimension(width, keyboardHeight + res.getDimensionPixelSize(R.dimen.suggestions_strip_height)+getPaddingTop()+getPaddingBottom());
    }

}
