/*
 * Lets the user build a custom keyboard theme by choosing a background picture and a text color
 * over a keyboard preview. onCreate picks a starting theme from the intent extras, trying a
 * package name first and then a built-in index, and styles the preview views from it. It then
 * applies any color passed in the intent on top, so that color wins over the theme's own colors.
 * Pictures come from the gallery or the camera and go through a crop screen, and the cropped file
 * is shown in the preview. Every temporary file name carries editTimestamp, so a later edit can
 * reopen the same files.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.inputmethod.latin.utils.PictureStorage;
import com.bralerix.cropimage.CropImageActivity;
import com.bralerix.inputmethod.analytics.EventLogger;
import com.bralerix.theme.ThemeListener;
import com.bralerix.theme.ThemeManager;
import com.bralerix.theme.ThemeResources;
import com.bralerix.utils.DensityUtils;
import com.bralerix.utils.ImageUtils;

import java.io.File;

public class CustomThemeActivity extends Activity implements ThemeListener {
    SharedPreferences preferences;
    /**
     * Theme id in ThemeManager's numbering; onCreate replaces it with a package lookup or with the
     * built-in offset plus the index.
     */
    int currentThemeId = 4;
    /**
     * Built-in theme index from the intent; onCreate sets it to -1 when a theme package is given
     * and to 4 when the index is out of range.
     */
    int themeIndex = -1;
    String themePackage;
    private String themeName;
    ThemeListAdapter themeAdapter;
    SeekBar colorSeekBar;
    private HListView themeList;
    private ImageView pickImageButton;
    View panelView;
    private Button saveButton;
    private Button cancelButton;
    /**
     * Base color as the decimal string of the signed ARGB int, which is what String.valueOf writes
     * and Integer.parseInt reads back; opaque white 0xffffffff becomes "-1".
     */
    String colorValue;
    /**
     * Seek bar position from the intent; onCreate restores it only when colorChanged is true.
     */
    int colorProgress;
    boolean colorChanged;

    /**
     * Lets onActivityResult tell the crop screen's result apart from the gallery and camera
     * results.
     */
    private final int cropRequestCode = 10000;
    private ImageView previewImage;
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them; it
     * names the temp_, temp_top_ and temp_down_ files in the storage dir.
     */
    static String editTimestamp;
    /**
     * Picture now shown in the preview: the temp_ file when it exists, otherwise the temp_down_
     * path, or the path the crop screen returns.
     */
    String imagePath;

    /**
     * Views that take the base color as text color; tv11 to tv26 and function5 also appear in
     * panelBackgroundIds, so they get a text color and a background.
     */
    private int[] textViewIds = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6,
            R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv10, R.id.tv11, R.id.tv12, R.id.tv13, R.id.tv14,
            R.id.tv15, R.id.tv16, R.id.tv17, R.id.tv18, R.id.tv19, R.id.tv20, R.id.tv21, R.id.tv22,
            R.id.tv23, R.id.tv24, R.id.tv25, R.id.tv26, R.id.tag1, R.id.tag2, R.id.tag3, R.id.tag4,
            R.id.tag5, R.id.tag6, R.id.tag7, R.id.tag8, R.id.tag9, R.id.tag10, R.id.function5
    };
    private int[] titleTextIds = {R.id.tvUnlockNotif, R.id.tvAboutUs, R.id.tvPrivacy};
    /**
     * Paired index by index with iconResIds; the loops run over the id array's length, so a
     * shorter resource array throws ArrayIndexOutOfBoundsException.
     */
    private int[] iconViewIds = {R.id.ivLief, R.id.ivRight, R.id.ivLock};
    private int[] iconResIds = {R.drawable.arrow_grey, R.drawable.ic_setting_donate,
            R.drawable.ic_setting_lock};

    /**
     * Paired index by index with bitmapResIds, five each; the lengths must stay equal for the same
     * reason as the icon arrays.
     */
    private int[] bitmapViewIds = {R.id.ivBackgroundSetting, R.id.ivDiv, R.id.ivHeaderRating,
            R.id.ivHeaderTitle, R.id.ivClose};
    private int[] bitmapResIds = {R.drawable.icon_custom_background, R.drawable
            .icon_custom_diy_key_board, R.drawable.icon_custom_rate, R.drawable
            .icon_custom_theme, R.drawable.icon_custom_remove};
    /**
     * Container views that get the panel background; they are also the first ten entries of
     * marginViewIds.
     */
    private int[] panelViewIds = {R.id.key_tag_container1, R.id.key_tag_container2,
            R.id.key_tag_container3, R.id.key_tag_container4, R.id.key_tag_container5,
            R.id.key_tag_container6, R.id.key_tag_container7, R.id.key_tag_container8,
            R.id.key_tag_container9, R.id.key_tag_container10};

    private int[] panelBackgroundIds = {R.id.tv11, R.id.tv12, R.id.tv13, R.id.tv14, R.id.tv15,
            R.id.tv16, R.id.tv17, R.id.tv18, R.id.tv19, R.id.tv20, R.id.tv21, R.id.tv22, R.id.tv23,
            R.id.tv24, R.id.tv25, R.id.tv26, R.id.function5};

    /**
     * Views that get drawable slot 0 from a theme, or the functional-key background for a built-in
     * theme.
     */
    private int[] buttonViewIds = {R.id.function1, R.id.function2, R.id.function3, R.id.function4,
            R.id.function6, R.id.function7, R.id.function8, R.id.function9};

    /**
     * Each view here must have LinearLayout.LayoutParams, because applyMargins casts them without
     * checking.
     */
    private int[] marginViewIds = {R.id.key_tag_container1, R.id.key_tag_container2,
            R.id.key_tag_container3, R.id.key_tag_container4, R.id.key_tag_container5,
            R.id.key_tag_container6, R.id.key_tag_container7, R.id.key_tag_container8,
            R.id.key_tag_container9, R.id.key_tag_container10, R.id.tv11, R.id.tv12, R.id.tv13,
            R.id.tv14, R.id.tv15, R.id.tv16, R.id.tv17, R.id.tv18, R.id.tv19, R.id.function1,
            R.id.tv20, R.id.tv21, R.id.tv22, R.id.tv23, R.id.tv24, R.id.tv25, R.id.tv26,
            R.id.function2, R.id.function3, R.id.function7, R.id.function4, R.id.function8,
            R.id.function5, R.id.function6, R.id.function9};

    /**
     * 25 color strings in #AARRGGBB form, each with full alpha ff.
     */
    final String[] colorPalette = {"#ff000000", "#ff373838", "#ff797979", "#ffbbbcbc",
            "#fffff5f5", "#ffff0012", "#ffff005d", "#ffff00b1", "#fff300f3", "#ffb300ff",
            "#ff5f00ff", "#ff1806ff", "#ff003dff", "#ff008fff", "#ff00e3ff", "#ff00ffd4",
            "#ff00ff7c", "#ff00ff25", "#ff28ff02", "#ff75ff00", "#ffc9ff00", "#fffce500",
            "#ffff9900", "#ffff5100", "#ffff0111"};

    /**
     * The activity is registered as a listener in onCreate but ignores notifications, so the
     * preview keeps the theme it read at creation.
     */
    @Override
    public final void onThemeChanged() {
        // do nothing
    }

    /**
     * Gives every view in marginViewIds the same left and right margin, converted from dp to
     * pixels, and zero top and bottom margins. onCreate passes 2 dp for themes with a theme
     * context and 0 for built-in themes.
     */
    void applyMargins(int margins) {
        // set horizontal margins (in dp) on the key views
        for (int i = 0; i < marginViewIds.length; i++) {
            View v = findViewById(marginViewIds[i]);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            int m = DensityUtils.dpToPx(this, margins);
            params.setMargins(m, 0, m, 0);
            v.setLayoutParams(params);
        }
    }

    /**
     * Styles the preview from theme resources. Color slot 15 (default opaque black) becomes the
     * base color and color slot 1 (default opaque white) the accent. Drawable slot 13 goes on the
     * panel views and drawable slot 0 on the button views.
     */
    void applyTheme(ThemeResources resources) {
        int baseColor = resources.getColor(15, 0xff000000);
        // Opaque black 0xff000000 is stored as "-16777216"; onCreate later overwrites this field
        // with the intent's color_to_edit extra.
        colorValue = String.valueOf(baseColor);
        int accentColor = resources.getColor(1, 0xffffffff);

        applyBaseColor(baseColor);
        applyAccentColor(accentColor);

        for (int i = 0; i < panelViewIds.length; i++) {
            findViewById(panelViewIds[i]).setBackgroundDrawable(resources.getDrawable(13));
        }

        for (int i = 0; i < panelBackgroundIds.length; i++) {
            findViewById(panelBackgroundIds[i]).setBackgroundDrawable(resources.getDrawable(13));
        }

        for (int i = 0; i < buttonViewIds.length; i++) {
            findViewById(buttonViewIds[i]).setBackgroundDrawable(resources.getDrawable(0));
        }
    }

    /**
     * Sets the accent as text color on the title views and puts tinted bitmaps, decoded from
     * bitmapResIds, on the header image views.
     */
    final void applyAccentColor(int color) {
        for (int i = 0; i < titleTextIds.length; i++) {
            ((TextView) findViewById(titleTextIds[i])).setTextColor(color);
        }

        for (int i = 0; i < bitmapViewIds.length; i++) {
            ((ImageView) findViewById(bitmapViewIds[i])).setImageBitmap(ImageUtils.decodeTintedBitmap
                    (getResources(), bitmapResIds[i], color));
        }
    }

    /**
     * Sets the base color as text color on the key text views and puts tinted bitmaps, decoded
     * from iconResIds, on the icon views.
     */
    final void applyBaseColor(int color) {
        for (int i = 0; i < textViewIds.length; i++) {
            ((TextView) findViewById(textViewIds[i])).setTextColor(color);
        }

        // set color on iconViews
        for (int i = 0; i < iconViewIds.length; i++) {
            ((ImageView) findViewById(iconViewIds[i])).setImageBitmap(ImageUtils.decodeTintedBitmap(getResources
                    (), iconResIds[i], color));
        }
    }

    /**
     * Used for built-in themes, which get plain drawable resources instead of ThemeResources
     * drawables.
     */
    final void setButtonBackground(int resId) {
        for (int i = 0; i < buttonViewIds.length; i++) {
            findViewById(buttonViewIds[i]).setBackgroundResource(resId);
        }
    }

    /**
     * Sets the same resource on both the container views and the text views listed in
     * panelBackgroundIds.
     */
    final void setPanelBackground(int resId) {
        for (int i = 0; i < panelViewIds.length; i++) {
            findViewById(panelViewIds[i]).setBackgroundResource(resId);
        }

        for (int i = 0; i < panelBackgroundIds.length; i++) {
            findViewById(panelBackgroundIds[i]).setBackgroundResource(resId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureStorage.REQUEST_GALLERY) {
                // A gallery result with no data does nothing and shows no toast.
                if (data != null) {
                    Uri uri = data.getData();
                    Intent cropIntent = new Intent(this, CropImageActivity.class);
                    // Uses a file-system path resolved from the URI when there is one, and
                    // otherwise falls back to the URI's own path.
                    if (PictureStorage.getPathFromUri(this, uri) != null) {
                        cropIntent.putExtra("image-path",
                                PictureStorage.getPathFromUri(this, uri));
                    } else {
                        cropIntent.putExtra("image-path", uri.getPath());
                    }

                    // All three target paths are built from editTimestamp; for example, timestamp
                    // 1700 gives temp_top_1700.jpg, temp_down_1700.jpg and temp_1700.jpg in the
                    // storage dir.
                    cropIntent.putExtra("save-path_top", PictureStorage.getStorageDir() + "temp_top_" +
                            editTimestamp + ".jpg");
                    cropIntent.putExtra("save-path_down", PictureStorage.getStorageDir() + "temp_down_" +
                            editTimestamp + ".jpg");
                    cropIntent.putExtra("save-path", PictureStorage.getStorageDir() + "temp_" +
                            editTimestamp + ".jpg");
                    startActivityForResult(cropIntent, cropRequestCode);
                }
            } else if (requestCode == PictureStorage.REQUEST_CAMERA) {
                // The camera branch reads no intent data and takes the picture from
                // PictureStorage's capture file.
                Uri uri = Uri.fromFile(PictureStorage.getCaptureFile());
                Intent cropIntent = new Intent(this, CropImageActivity.class);
                cropIntent.putExtra("image-path", uri.getPath());

                cropIntent.putExtra("save-path_top", PictureStorage.getStorageDir() + "temp_top_" +
                        editTimestamp + ".jpg");
                cropIntent.putExtra("save-path_down", PictureStorage.getStorageDir() + "temp_down_" +
                        editTimestamp + ".jpg");
                cropIntent.putExtra("save-path", PictureStorage.getStorageDir() + "temp_" + editTimestamp
                        + ".jpg");
                startActivityForResult(cropIntent, cropRequestCode);
            } else if (requestCode == cropRequestCode) {
                if (data == null) {
                    return;
                }
                // Tries "path" first and then "path_down", the same order onCreate uses for the
                // temp_ and temp_down_ files.
                imagePath = data.getStringExtra("path");
                if (imagePath == null) {
                    imagePath = data.getStringExtra("path_down");
                }
                if (imagePath != null) {
                    try {
                        File f = new File(imagePath);
                        // Clearing first resets the view's stored URI, so setImageURI reloads even
                        // when the crop rewrote the same file path.
                        previewImage.setImageBitmap(null);
                        Uri uri = Uri.fromFile(f);
                        previewImage.setImageURI(uri);
                    } catch (Exception e) {
                    }
                }
                // Logged for every successful crop result with data, even when neither path extra
                // was present.
                EventLogger.logEvent(CustomThemeActivity.this, "AppPage", "WallpaperOn", null);
            }
        } else {
            try {
                Toast.makeText(CustomThemeActivity.this, getResources().getText(R.string
                        .failed_to_load_picture), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call here or in the apply methods, which
        // would otherwise get null.
        setContentView(R.layout.activity_custom_theme);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        previewImage = (ImageView) findViewById(R.id.previewImage);

        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setTitle(getResources().getString(R.string.custom_theme));

        ThemeManager themeManager = ThemeManager.getInstance(this);
        themeManager.addListener(this);

        Intent intent = getIntent();
        // A non-empty timestamp means an existing custom theme is being edited; without one, a new
        // timestamp taken from the clock names this session's files.
        editTimestamp = intent.getStringExtra("timestamp_to_edit");
        if (!TextUtils.isEmpty(editTimestamp)) {
            String pathDown = PictureStorage.getStorageDir() + "temp_down_" + editTimestamp + ".jpg";
            String path = PictureStorage.getStorageDir() + "temp_" + editTimestamp + ".jpg";
            File file = new File(path);
            File fileDown = new File(pathDown);
            Uri uri;
            // Uses temp_ when it exists; otherwise it uses temp_down_ without checking that this
            // file exists.
            if (!file.exists()) {
                uri = Uri.fromFile(fileDown);
                imagePath = pathDown;
            } else {
                uri = Uri.fromFile(file);
                imagePath = path;
            }
            previewImage.setImageBitmap(null);
            previewImage.setImageURI(uri);
        } else {
            editTimestamp = System.currentTimeMillis() + "";
            previewImage.setImageBitmap(null);
        }

        // set colorSeekButton values
        colorSeekBar = (SeekBar) findViewById(R.id.colorSeek);
        colorSeekBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this));

        themeList = (HListView) findViewById(R.id.themeList);
        themeAdapter = new ThemeListAdapter(this);

        // get current theme from intent
        themeIndex = intent.getIntExtra("theme_index", -1);
        themePackage = intent.getStringExtra("theme_package");
        themeName = intent.getStringExtra("theme_name");

        // A theme package takes priority and clears the index. Otherwise an index outside 0 to the
        // built-in count minus 1 falls back to index 4, named "Gorgeous". A valid index of 2 gives
        // the built-in offset plus 2.
        if (!TextUtils.isEmpty(themePackage)) {
            themeIndex = -1;
            currentThemeId = themeManager.getThemeIdByPackage(themePackage);
        } else if (themeIndex < 0 || themeIndex >= ThemeManager.getBuiltInThemeCount()) {
            themeIndex = 4;
            themeName = "Gorgeous";
            themePackage = null;
            currentThemeId = ThemeManager.getBuiltInThemeOffset() + themeIndex;
        } else {
            themePackage = null;
            currentThemeId = ThemeManager.getBuiltInThemeOffset() + themeIndex;
        }

        themeList.setAdapter(themeAdapter);

        ThemeManager manager = ThemeManager.getInstance(this);
        // A theme with a theme context is styled from its resources with 2 dp margins. Otherwise a
        // built-in theme gets CustomThemeStore backgrounds and 0 dp margins. When neither applies,
        // the preview keeps the layout's own look.
        if (manager.getThemeContext(currentThemeId) != null) {
            applyMargins(2);
            Context context = manager.getThemeContext(currentThemeId);
            ThemeResources resources = new ThemeResources(context);
            applyTheme(resources);
        } else if (manager.getBuiltInThemeResId(currentThemeId) != 0) {
            // Undoes the offset added when currentThemeId was set, giving back the built-in index
            // that CustomThemeStore expects.
            int id = currentThemeId - ThemeManager.getBuiltInThemeOffset();
            setPanelBackground(CustomThemeStore.getKeyBackground(id));
            setButtonBackground(CustomThemeStore.getFunctionalKeyBackground(id));
            applyMargins(0);
        }

        // apply current custom configuration values
        colorProgress = intent.getIntExtra("color_progress", 0);
        colorValue = intent.getStringExtra("color_to_edit");
        colorChanged = intent.getBooleanExtra("theme_color_changed", false);

        if (colorChanged) {
            colorSeekBar.setProgress(colorProgress);
        }

        if (!TextUtils.isEmpty(colorValue)) {
            // The value must be a decimal int string; anything else makes parseInt throw
            // NumberFormatException and onCreate fails.
            int baseValue = Integer.parseInt(colorValue);
            applyBaseColor(baseValue);
            applyAccentColor(baseValue);
        } else {
            // With no color given, both base and accent become opaque white, and colorValue is set
            // to "-1", the string form of 0xffffffff.
            applyBaseColor(0xffffffff);
            applyAccentColor(0xffffffff);
            colorValue = "-1";
        }

        pickImageButton = (ImageView) findViewById(R.id.pickImageButton);
        pickImageButton.setOnClickListener(new PhotoPickClickListener(this));

        saveButton = (Button) findViewById(R.id.saveButton);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        panelView = findViewById(R.id.panelView);

        // Both listeners are given this activity; what saving and closing do is decided in those
        // listener classes.
        saveButton.setOnClickListener(new SaveThemeClickListener(this));
        cancelButton.setOnClickListener(new CloseClickListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean defaultInvocation = false;
        // The action bar's home button finishes the activity and consumes the event; other items
        // are passed to the framework.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            defaultInvocation = true;
            break;
        default:
            defaultInvocation = super.onOptionsItemSelected(item);
            break;
        }
        return defaultInvocation;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the ThemeManager instance every time the activity leaves the foreground.
        ThemeManager.getInstance(this).release();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
