/*
 * Handles clicks on the detail screen's apply area. For a package the activity marks as installed,
 * it makes that theme current, resets custom colours and switches the button to its chosen look;
 * otherwise it opens the theme's market details page. The installed flag is refreshed by the
 * activity's onResume, so the branch follows the latest install check.
 */
package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.inputmethod.latin.settings.CustomThemeStore;
import com.android.inputmethod.latin.settings.InputSettings;
import com.bralerix.inputmethod.analytics.EventLogger;
import com.bralerix.theme.ThemeManager;

final class ApplyOrDownloadListener implements View.OnClickListener {
    final ThemeOnlineDetailActivity activity;

    ApplyOrDownloadListener(ThemeOnlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An empty package name makes the click do nothing, since neither branch could name a
        // theme.
        if (!TextUtils.isEmpty(activity.themePackageName)) {
            if (activity.installed) {
                // onResume later compares against this stored package, so reopening the screen
                // still shows this theme as chosen.
                InputSettings.setCurrentThemePackage(activity.prefs, activity.themePackageName);
                ThemeManager.getInstance(activity).applyTheme(activity.themePackageName);

                // Both clears act on the default shared preferences, so colours from an earlier
                // custom theme are reset when this package is applied.
                CustomThemeStore.clearThemeColors(PreferenceManager
                    .getDefaultSharedPreferences(activity));
                CustomThemeStore.resetTheme(PreferenceManager
                    .getDefaultSharedPreferences(activity));

                InputSettings.themeChanged = true;

                EventLogger.logEvent(activity, "AppPage", "Theme", activity
                    .getActionBar().getTitle().toString());

                Toast.makeText(activity, activity.getResources()
                    .getString(R.string.theme_is_choosed), Toast.LENGTH_SHORT).show();
                // These updates match the chosen state drawn by onResume, so the button looks the
                // same before and after a resume.
                activity.applyText.setText(R.string.choose_theme);
                activity.applyText.setTextColor(activity.getResources().getColor(
                    R.color.global_white));
                activity.applyLayout.setBackgroundColor(activity
                    .getResources()
                    .getColor(R.color.selected_color));
                activity.applyIcon.setVisibility(View.VISIBLE);
                activity.applyIcon.setImageResource(R.drawable.choice_green);
            } else {
                EventLogger.logEvent(activity, "AppPage", "GotoGOOGLE",
                    activity.themePackageName);
                // The first attempt pins the intent to the store app package. If starting it
                // throws, the retry drops the package so any app handling market links can open
                // it. The tip toast appears only if both attempts fail.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri
                        .parse("market://details?id=" + activity.themePackageName));
                    intent.setPackage("com.android.vending");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    // Logged only after startActivity returns, so a failed first attempt records
                    // no download event.
                    EventLogger.logEvent(v.getContext(), "AppPage", "ThemeDownload",
                        activity.themePackageName);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri
                            .parse("market://details?id=" + activity.themePackageName));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e1) {
                        Toast.makeText(activity,
                            activity.getResources().getString(R.string.no_msg_tip),
                            Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
