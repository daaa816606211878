/*
 * Shows one online theme. onCreate reads the name, preview picture ids, package, author, size and
 * description from the "theme_data" bundle extra, fills the preview pager and text views, and
 * wires the apply button and a popup share panel. onResume checks whether the theme package is
 * installed and whether it is the current theme, draws the apply button as download, apply or
 * chosen, and stores the result in installed for ApplyOrDownloadListener to branch on. The share
 * panel's item listeners call shareTheme, which snapshots the preview pager to a file and sends it
 * with store links.
 */
package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.inputmethod.latin.settings.InputSettings;
import com.android.inputmethod.latin.utils.PictureStorage;
import com.android.inputmethod.online.domain.BeadsLayout;
import com.bralerix.inputmethod.analytics.EventLogger;
import com.bralerix.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bralerix.ikeyboarduirestruct.util.DeviceUtils;
import com.viewpagerindicator.PageIndicator;

import java.io.File;
import java.util.ArrayList;

public class ThemeOnlineDetailActivity extends Activity {
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    Runnable idleTask = new NoOpRunnable(this);
    ArrayList<String> picIds;
    ViewPager viewPager;
    private ThemePreviewPagerAdapter pagerAdapter;
    private PageIndicator pageIndicator;
    private TextView authorView;
    private TextView sizeView;
    private TextView descriptionView;
    String appUrl;
    /**
     * Indexed by the share-panel listeners: entries 0, 1 and 2 are used by ShareFacebookListener,
     * ShareTwitterListener and SharePlusListener respectively.
     */
    String[] shareTargets = {
        "com.facebook.katana", "com.twitter.android", "com.google.android.apps.plus"
    };
    /**
     * Read by shareTheme; while this is false, sharing only shows a waiting toast.
     */
    boolean hasImage;
    BeadsLayout sharePanel;
    PopupWindow sharePopup;
    View anchorView;
    private LinearLayout shareLayout;
    String themePackageName;
    SharedPreferences prefs;
    LinearLayout applyLayout;
    ImageView applyIcon;
    /**
     * Written by onResume and read by ApplyOrDownloadListener to choose between applying and
     * downloading.
     */
    boolean installed;
    TextView applyText;

    /**
     * Shares a snapshot of the preview together with the store links, either to the given
     * package or, when it is empty, through the system chooser.
     */
    static void shareTheme(ThemeOnlineDetailActivity activity, String targetPackage) {
        if (activity.hasImage) {
            // An empty path from saveBitmap counts as a failed save: an error toast is shown and
            // the whole detail screen finishes.
            String imagePath = ImageUtils.saveBitmap(activity,
                    ImageUtils.captureView(activity.viewPager), "theme_detail_img.jpg");
            if (TextUtils.isEmpty(imagePath)) {
                Toast.makeText(activity,
                        activity.getString(R.string.sorry_data_error),
                        Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Intent intent = new Intent(Intent.ACTION_SEND);
                File file = new File(imagePath);
                // The saved path is also checked on disk; if it is not a regular file, the toast
                // is shown but the activity stays open.
                if (file.exists() && file.isFile()) {
                    intent.setType("image/jpg");
                } else {
                    Toast.makeText(activity,
                            activity.getString(R.string.sorry_data_error),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The file is handed out through PictureStorage's shared URI, and the
                // read-permission flag set below lets the receiving app open it.
                Uri uri = PictureStorage.getSharedUri(activity, file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                String url = "https://play.google.com/store/apps/details?id="
                    + activity.themePackageName;
                // The text carries the theme's store URL, built from themePackageName, followed by
                // appUrl, this app's own store page.
                intent.putExtra(Intent.EXTRA_TEXT,
                        "You shall never miss these fascinating themes. "
                            + "No hesitation, come and get all of them for free!"
                            + "theme:" + url + " " + "keyboard:"
                            + activity.appUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Example: when shareTargets[1] is installed, the intent goes straight to that
                // app. When a target is missing, an empty target gets the chooser, and a named one
                // gets a not-installed dialog whose confirm button only dismisses it.
                if (DeviceUtils.isPackageInstalled(activity, targetPackage)) {
                    intent.setPackage(targetPackage);
                    activity.startActivity(intent);
                } else {
                    if (TextUtils.isEmpty(targetPackage)) {
                        activity.startActivity(Intent.createChooser(intent, "Share"));
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                activity);
                        builder.setMessage(
                                activity.getString(R.string.not_installed))
                                .setPositiveButton(activity.getString(R.string.confirm_button_text), null);
                        builder.show();
                    }
                }
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.waiting_for_image_prepared), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.detail_view_theme);
        // The image loader singleton is initialised here only if no earlier screen has done it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageUtils.initImageLoader(this);
        }

        anchorView=findViewById(R.id.anchorBar);
        prefs=PreferenceManager.getDefaultSharedPreferences(this);

        viewPager=(ViewPager) findViewById(R.id.detail_view_pager);
        pageIndicator=(PageIndicator) findViewById(R.id.detail_indicator);
        authorView=(TextView) findViewById(R.id.author_view);
        sizeView=(TextView) findViewById(R.id.size_view);
        descriptionView=(TextView) findViewById(R.id.description_view);
        applyLayout=(LinearLayout) findViewById(R.id.apply_layout);
        applyIcon=(ImageView) findViewById(R.id.apply_icon);
        shareLayout=(LinearLayout) findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(new ShareButtonListener(this));
        applyText=(TextView) findViewById(R.id.apply_text);
        getActionBar().setHomeButtonEnabled(true);
        Intent intent=getIntent();
        if (intent!=null) {
            // Every shown value comes from the "theme_data" bundle. Defaults fill in the author,
            // size and description when keys are missing, and the description gets four leading
            // spaces as an indent.
            Bundle bundleData=intent.getBundleExtra("theme_data");
            String title=(String) bundleData.get("theme_name");
            picIds=bundleData.getStringArrayList("theme_pic_id");
            // Defaults to an empty string, and an empty package makes the apply click do nothing.
            themePackageName = bundleData.getString("theme_package_name", "");
            pagerAdapter=new ThemePreviewPagerAdapter(this, this);
            getActionBar().setTitle(title);
            viewPager.setAdapter(pagerAdapter);
            // Setting the off-screen limit to the number of pictures keeps every preview page
            // alive once built, instead of destroying pages away from the current one.
            viewPager.setOffscreenPageLimit(picIds.size());
            pageIndicator.setViewPager(viewPager);
            String author=bundleData.getString("author", "Theme Studio");
            String size=bundleData.getString("theme_size", "1MB");
            String description="    "+bundleData.getString("theme_package_desc", "");
            authorView.setText(author);
            sizeView.setText(size);
            descriptionView.setText(description);
            EventLogger.logEvent(this, "AppPage", "ThemeOnline", themePackageName);
        }
        applyLayout.setOnClickListener(new ApplyOrDownloadListener(this));
        View view=LayoutInflater.from(this).inflate(R.layout.fragment_share_panel, null);
        sharePanel=(BeadsLayout) view;
        sharePanel.setItemClickListener(R.id.share_facebook, new ShareFacebookListener(this));
        sharePanel.setItemClickListener(R.id.share_twitter, new ShareTwitterListener(this));
        sharePanel.setItemClickListener(R.id.share_plus, new SharePlusListener(this));
        sharePanel.setItemClickListener(R.id.share_more,new ShareChooserListener(this));
        sharePopup=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePanel.setPopupWindow(sharePopup);
        // A background drawable together with outside-touchable lets a tap outside the panel
        // dismiss the popup; the colour is fully transparent, so only the panel itself shows.
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        sharePopup.setOutsideTouchable(true);
        // This app's store page, which shareTheme appends to the share text after the theme link.
        appUrl="https://play.google.com/store/apps/details?id="+getPackageName();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_view_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSelected=false;
        // Home finishes the screen and reports the item as handled; every other item, share
        // included, also goes to the superclass, whose result is returned.
        if (item.getItemId()== android.R.id.home) {
            finish();
            isSelected=true;
        } else {
            // The share action toggles the popup: pressing it while the popup is showing dismisses
            // it; otherwise the popup opens at the top over anchorView and the panel is told it
            // was shown.
            if (item.getItemId() == R.id.action_share) {
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                } else {
                    sharePopup.showAtLocation(anchorView, Gravity.TOP, 0, 0);
                    sharePanel.onShown();
                }
            }
            isSelected = super.onOptionsItemSelected(item);
        }
        return isSelected;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the language-settings item of the inflated menu on this screen.
        if (menu !=null)
            menu.findItem(R.id.action_lang_settings).setVisible(false);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (applyText !=null) {
            // Rechecked on every resume, so returning from the store after installing flips the
            // button from download to apply.
            boolean isThemeInstalled=DeviceUtils.isPackageInstalled(this, themePackageName);
            if (isThemeInstalled) {
                applyText.setTextColor(getResources().getColor(R.color.global_white));
                // The stored current theme defaults to "", and the chosen look appears only when
                // it equals this theme's package; ApplyOrDownloadListener stores that same value
                // on apply.
                boolean isThemeChoosed=InputSettings.getCurrentThemePackage(prefs, "").equals(themePackageName);
                if (isThemeChoosed) {
                    applyIcon.setVisibility(View.VISIBLE);
                    applyIcon.setImageResource(R.drawable.choice_green);
                    applyText.setText(R.string.choose_theme);
                    applyLayout.setBackgroundColor(getResources().getColor(R.color.selected_color));
                } else {
                    applyIcon.setVisibility(View.GONE);
                    applyText.setText(R.string.apply_theme);
                    applyLayout.setBackgroundColor(getResources().getColor(R.color.selected_theme_color));
                }
                installed=true;
            } else {
                // Not installed: the download look uses a colour state list instead of plain white
                // and always shows the download icon.
                applyText.setText(getString(R.string.download_theme));
                applyText.setTextColor(getResources().getColorStateList(R.color.theme_download_text_color));
                installed=false;
                applyIcon.setVisibility(View.VISIBLE);
                applyIcon.setImageResource(R.drawable.detail_download);
            }
        }
    }
}
