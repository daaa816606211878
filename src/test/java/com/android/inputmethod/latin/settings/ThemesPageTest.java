/*
 * Robolectric tests of the themes pager, covering its tabs, the grid of local themes, applying a
 * built-in or installed theme, and deleting an installed theme package. Shared helpers open the
 * page from the drawer, select a tab, and read tab index 2, whose grid lists the local themes.
 * Applying a theme changes both the preferences and static fields of InputSettings. Those fields
 * live for the whole process, so the @After method clears them. One test draws the keyboard with
 * native graphics to check the applied theme's colors.
 */
package com.android.inputmethod.latin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.inputmethod.latin.ImeHarness;
import com.android.inputmethod.online.ThemeOnlineFragment;
import com.android.inputmethod.online.ThemeRankListFragment;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivityTest;
import com.bralerix.theme.ThemeManager;
import com.bralerix.utils.PushTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.synovik.ikeyboard.R;
import com.synovik.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemesPageTest {
    /**
     * Used both as the installed PackageInfo's name and in the asserts on theme state and the
     * uninstall URI.
     */
    static final String THEME_PACKAGE = "com.example.kbtheme.ocean";

    /** InputSettings is static state of the process: leave none of it to the next test. */
    @After
    public void resetKeyboardSettings() {
        // The chained assignment nulls all four wallpaper and text-color fields in one statement.
        InputSettings.path = InputSettings.topPath = InputSettings.downPath = InputSettings.textColor = null;
        InputSettings.theme = null;
        InputSettings.themeColorChange = false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the themes page from the drawer and shows its tab at index. */
    static PagerTabsFragment openTab(NavigationActivity activity, int index) {
        NavigationActivityTest.openFromDrawer(activity, R.string.theme_drawer);
        PagerTabsFragment page = (PagerTabsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        ((ViewPager) page.getView().findViewById(R.id.pager)).setCurrentItem(index);
        idle();
        return page;
    }

    /**
     * Tab index 2 of the pager is the local themes grid.
     */
    static ListAdapter localThemes(PagerTabsFragment page) {
        return ((GridView) page.pages.get(2).getView().findViewById(R.id.gridview)).getAdapter();
    }

    /** A tile of the local themes grid, as the grid would show it. */
    static View tile(PagerTabsFragment page, int position) {
        GridView grid = (GridView) page.pages.get(2).getView().findViewById(R.id.gridview);
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Installs a theme package (as the store would) and tells the app, as Android does. */
    static void installThemePackage(NavigationActivity activity) {
        PackageInfo info = new PackageInfo();
        info.packageName = THEME_PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = THEME_PACKAGE;
        info.applicationInfo.nonLocalizedLabel = "Ocean";
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putBoolean(ThemeManager.THEME_META_DATA, true);
        shadowOf(activity.getPackageManager()).installPackage(info);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + THEME_PACKAGE)));
        idle();
    }

    @Test
    public void themesPageOpensFromDrawerOnRecommendAndListsBuiltInThemes() {
        NavigationActivity activity = NavigationActivityTest.launch(null);
        NavigationActivityTest.openFromDrawer(activity, R.string.theme_drawer);
        PagerTabsFragment page = (PagerTabsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        ViewPager pager = page.getView().findViewById(R.id.pager);
        // Launched without extras, the page opens on tab 1, the online themes.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page.pages.get(0) instanceof ThemeRankListFragment);
        assertTrue(page.pages.get(1) instanceof ThemeOnlineFragment);
        // The online tab has already built its view when the page opens.
        assertNotNull(page.pages.get(1).getView());

        pager.setCurrentItem(2);
        idle();
        assertEquals("Themes", pager.getAdapter().getPageTitle(2));
        // There are ten built-in themes, and the fifth is named Gorgeous.
        assertEquals(10, localThemes(page).getCount());
        assertEquals("Gorgeous", localThemes(page).getItem(4));
        // The progress bar is gone once the local list is filled.
        assertEquals(View.GONE, page.pages.get(2).getView().findViewById(R.id.progress_bar_theme).getVisibility());

        // These push extras name the theme pager and its Rank page, so this launch opens on tab 0.
        Intent push = new Intent().putExtra("PagerName", "ThemeSettingPager")
                .putExtra("IntentFromGcm", true).putExtra("ThemePageName", "Rank");
        activity = NavigationActivityTest.launch(push);
        page = (PagerTabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(0, ((ViewPager) page.getView().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingBuiltInThemeSavesItsIndexForTheNextInputView() {
        NavigationActivity activity = NavigationActivityTest.launch(null);
        PagerTabsFragment page = openTab(activity, 2);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // A custom wallpaper path is set first, to show that choosing a built-in theme clears it.
        InputSettings.path = "/old/custom.jpg";

        // Tapping tile 3 stores index 3, clears the package theme and the wallpaper path, and
        // flags the theme as changed.
        tile(page, 3).performClick();
        assertEquals(3, InputSettings.readThemeIndex(prefs, -1));
        assertNull(InputSettings.theme);
        assertNull(InputSettings.path);
        assertTrue(InputSettings.themeChanged);
        assertEquals(View.VISIBLE, tile(page, 3).findViewById(R.id.griditem_check_theme_personal).getVisibility());
        // Only the tapped tile carries the check mark.
        assertEquals(View.GONE, tile(page, 4).findViewById(R.id.griditem_check_theme_personal).getVisibility());
        // The keyboard started afterwards reads index 3 and wraps its context in the bright basic
        // style.
        ImeHarness keyboard = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        assertEquals(R.style.KeyboardTheme_BasicBright,
                ((ContextThemeWrapper) keyboard.inputView.getContext()).getThemeResId());
        View keys = keyboard.keyboardView();
        Bitmap drawn = Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888);
        keys.draw(new Canvas(drawn));
        // Bounds of the key with code -1, read from the drawn keyboard.
        Rect shift = keyboard.keyboardView().getKeyboard().getKeyByCode(-1).getBounds();
        // a function key of a bright theme is light under its dark label
        assertTrue(Color.luminance(drawn.getPixel(shift.left + shift.width() / 8, shift.centerY())) > 0.5f);
    }

    @Test
    public void reopenedLauncherShowsItsPagesAndMarksAThemeAppliedThere() throws Exception {
        // The server is started inside this test and stopped in finally, so it stops even if an
        // assert fails.
        StandInServer server = StandInServer.start();
        server.pointApp(RuntimeEnvironment.getApplication());
        try {
            ActivityController<NavigationActivity> first = Robolectric.buildActivity(NavigationActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            // The rank list sits inside a pull-to-refresh wrapper, and getRefreshableView returns
            // the inner ListView.
            ListView ranking = ((PullToRefreshListView) openTab(first.get(), 0).pages.get(0).getView()
                    .findViewById(R.id.theme_online_rank_list)).getRefreshableView();
            // More than two children means rows fetched from the server have arrived.
            PushTest.await(() -> ranking.getChildCount() > 2);
            // The first activity is fully destroyed before the second launch.
            first.pause().stop().destroy();

            PagerTabsFragment page = openTab(NavigationActivityTest.launch(null), 2);
            assertEquals(10, localThemes(page).getCount());
            tile(page, 3).performClick();
            idle();
            assertEquals(View.VISIBLE, tile(page, 3).findViewById(R.id.griditem_check_theme_personal).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void installedThemePackageIsListedAndApplied() {
        NavigationActivity activity = NavigationActivityTest.launch(null);
        PagerTabsFragment page = openTab(activity, 2);
        installThemePackage(activity);
        // The installed package is appended after the ten built-ins, at index 10.
        assertEquals(11, localThemes(page).getCount());
        assertEquals("Ocean", localThemes(page).getItem(10));
        ThemeManager manager = ThemeManager.getInstance(activity);
        // The theme state moves from 1 to 2 when the package is applied, and back to 1 when a
        // built-in tile is tapped.
        assertEquals(1, manager.getThemeState(THEME_PACKAGE));

        tile(page, 10).performClick();
        assertEquals(2, manager.getThemeState(THEME_PACKAGE));
        assertNotNull(InputSettings.theme);
        assertEquals(View.VISIBLE, tile(page, 10).findViewById(R.id.griditem_check_theme_personal).getVisibility());

        tile(page, 1).performClick();
        assertEquals(1, manager.getThemeState(THEME_PACKAGE));
        assertNull(InputSettings.theme);
    }

    @Test
    public void deletingThemePackageAsksThenSendsUninstall() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        NavigationActivity activity = NavigationActivityTest.launch(null);
        PagerTabsFragment page = openTab(activity, 2);
        installThemePackage(activity);
        // Built-in tiles hide the delete button, while the installed package's tile shows one.
        assertEquals(View.GONE, tile(page, 0).findViewById(R.id.theme_delete_button).getVisibility());

        tile(page, 10).findViewById(R.id.theme_delete_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing is started until the dialog is confirmed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The confirmed delete starts ACTION_DELETE with the theme's package URI.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:" + THEME_PACKAGE), uninstall.getData());
    }
}
