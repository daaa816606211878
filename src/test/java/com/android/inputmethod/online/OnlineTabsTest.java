/*
 * Drives the launcher's online theme and font pages under Robolectric. setUp starts a fresh
 * StandInServer and points the application at it, and tearDown stops whichever server is current.
 * The helpers open a drawer page through NavigationActivityTest, move its ViewPager to one tab and
 * return that tab's fragment. install registers a package with the shadow PackageManager, so a
 * screen treats that theme or font as installed. The tests then poll with await until the
 * background loads finish, and check lists, cached replies, the server's request log, button
 * labels and started intents.
 */
package com.android.inputmethod.online;

import static com.bralerix.utils.PushTest.await;
import static com.bralerix.utils.PushTest.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.inputmethod.latin.settings.InputSettings;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivityTest;
import com.bralerix.utils.CacheUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.synovik.ikeyboard.R;
import com.synovik.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The online theme and font tabs and the theme detail, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTabsTest {
    /**
     * Tests that take the server down replace this field with a new instance, so tearDown stops
     * the one that is running at the end.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        // Every test points the application at the new server before any activity is built.
        server.pointApp(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens Themes from the launcher's drawer and shows the tab at index (0 Ranking, 1 Recommend). */
    static Fragment themesTab(int index) {
        // Index 0 or 1 is passed straight through; the Themes page's pager has the id R.id.pager.
        return drawerTab(R.string.theme_drawer, R.id.pager, index);
    }

    /** Opens a drawer page of the launcher and shows the tab at index of its pager. */
    static Fragment drawerTab(int title, int pagerId, int index) {
        // A fresh launcher activity with the launcher intent and no extras.
        NavigationActivity activity = NavigationActivityTest.launch(null);
        NavigationActivityTest.openFromDrawer(activity, title);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // openFromDrawer has already idled the main looper, so the page's fragment is in
        // content_frame and its view exists.
        ViewPager pager = page.getView().findViewById(pagerId);
        pager.setCurrentItem(index);
        // Idling lets the tab change be processed before its fragment is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter's item at that index is returned, and callers cast it to the tab's fragment
        // class.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * A bare PackageInfo, with the name set on both it and its ApplicationInfo, is enough for the
     * shadow PackageManager to report the package as installed.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The row of the ranking list that shows this theme name. */
    static View row(ListView list, String name) {
        // Only rows that are laid out now are searched, which is why callers first wait for
        // getChildCount() to be above 2.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_griditem_theme_online);
            // Children without that TextView are skipped, and contentEquals compares the name with
            // the CharSequence without converting it to a String.
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private String timeStamp() {
        // The timeStamp the client is expected to send is the data file's modification time in
        // whole seconds; for example, 1234567 ms gives "1234".
        return String.valueOf(server.dataFile("online/themes.json").lastModified() / 1000);
    }

    @Test
    public void recommendShowsBannerAndListAndRefreshesWithTheCachedTimeStamp() throws Exception {
        ThemeOnlineFragment fragment = (ThemeOnlineFragment) themesTab(1);
        // The load runs off the main thread, so the test polls until all three recommended themes
        // have arrived.
        await(() -> fragment.normalThemes.size() == 3);
        assertEquals("Sunset", fragment.normalThemes.get(0).getName());
        // A request for a banner image shows that the banner slides have started loading.
        await(() -> !requests(server, "/files/online/img/forest_banner.png").isEmpty()); // a banner slide
        String cached = CacheUtils.read(app, "theme_recommend_json");
        assertTrue(cached, cached.contains("\"Ocean\""));

        // a pull sends the cached timeStamp; the unchanged reply keeps the lists and the cache
        PullToRefreshListView pull = fragment.getView().findViewById(R.id.theme_online_list_view);
        pull.setRefreshing(); // as a released pull does: the refreshing state, then the listener
        fragment.refreshListener.onPullDownToRefresh(pull);
        await(() -> !pull.isRefreshing());
        // Entry 0 is the first load, so entry 1 must be the pull's request, and it must carry the
        // timeStamp taken from the cache.
        assertTrue(requests(server, "/port/keyboard/kbrecommend.kb.php").get(1).contains("timeStamp=" + timeStamp()));
        assertEquals(3, fragment.normalThemes.size());
        assertEquals(cached, CacheUtils.read(app, "theme_recommend_json"));
    }

    @Test
    public void rankingShowsRetryWhenDownAndButtonsFollowTheThemeState() throws Exception {
        // The server is stopped before the tab opens, so the first load fails and the retry button
        // shows.
        server.stop();
        ThemeRankListFragment fragment = (ThemeRankListFragment) themesTab(0);
        FragmentActivity activity = fragment.getActivity();
        View retry = fragment.getView().findViewById(R.id.retry_button);
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.online_load_failed_tip),
                ((TextView) fragment.getView().findViewById(R.id.status_text)).getText().toString());

        // A new server, re-pointed, before retry; Ocean is installed first so that its row offers
        // Apply and not Download.
        server = StandInServer.start();
        server.pointApp(app);
        install("com.example.kbtheme.ocean");
        retry.performClick();
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.theme_online_rank_list))
                .getRefreshableView();
        // The list's children include its pull-to-refresh header and footer, so more than 2 means
        // at least one theme row is laid out.
        await(() -> fragment.themes.size() == 5 && list.getChildCount() > 2);
        assertEquals("Night", fragment.themes.get(0).getName()); // most downloads first
        assertEquals("120000+", ((TextView) row(list, "Night").findViewById(R.id.down_num)).getText().toString());

        Button download = row(list, "Night").findViewById(R.id.btn_action);
        Button apply = row(list, "Ocean").findViewById(R.id.btn_action);
        assertEquals(activity.getString(R.string.online_download), download.getText().toString());
        assertEquals(activity.getString(R.string.online_apply), apply.getText().toString());
        // Apply changes Ocean's button to the applied label in place.
        apply.performClick();
        assertEquals(activity.getString(R.string.online_applied), apply.getText().toString());
        download.performClick();
        // Night is not installed, so Download starts a market intent for its package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.kbtheme.night"), store.getData());

        // a refresh that lists no themes tells the list, before it lays out again
        fragment.resultCallback.onResult("{\"timeStamp\":\"1\",\"data\":[]}");
        assertEquals(2, list.getCount()); // the pull-to-refresh header and footer
    }

    @Test
    public void detailAppliesAnInstalledThemeAndSharesItsPreview() throws Exception {
        // Both packages are installed before the list loads: the Ocean theme, and the target that
        // the share panel is later tapped for.
        install("com.example.kbtheme.ocean");
        install("com.facebook.katana");
        ThemeRankListFragment fragment = (ThemeRankListFragment) themesTab(0);
        FragmentActivity list = fragment.getActivity();
        ListView rows = ((PullToRefreshListView) fragment.getView().findViewById(R.id.theme_online_rank_list))
                .getRefreshableView();
        await(() -> fragment.themes.size() == 5 && rows.getChildCount() > 2);
        // Tapping the row's left part starts the detail screen, but Robolectric only records the
        // intent, so the detail activity is then built from that intent.
        row(rows, "Ocean").findViewById(R.id.rank_left_container).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        ThemeOnlineDetailActivity detail =
                Robolectric.buildActivity(ThemeOnlineDetailActivity.class, open).setup().get();
        assertEquals("Wave Studio", ((TextView) detail.findViewById(R.id.author_view)).getText().toString());
        // The expected description starts with four spaces.
        assertEquals("    Deep blue keys over a calm sea.",
                ((TextView) detail.findViewById(R.id.description_view)).getText().toString());

        // Applying saves the theme package in the default SharedPreferences, and the test reads it
        // back through InputSettings.
        detail.findViewById(R.id.apply_layout).performClick();
        assertEquals("com.example.kbtheme.ocean", InputSettings.getCurrentThemePackage(
                PreferenceManager.getDefaultSharedPreferences(app), ""));
        assertEquals(detail.getString(R.string.theme_is_choosed), ShadowToast.getTextOfLatestToast());
        assertEquals(detail.getString(R.string.choose_theme),
                ((TextView) detail.findViewById(R.id.apply_text)).getText().toString());

        // Sharing needs the preview, so the test waits for the detail screen to report that it has
        // one.
        await(() -> detail.hasImage);
        detail.findViewById(R.id.share_layout).performClick();
        detail.sharePanel.findViewById(R.id.share_facebook).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.facebook.katana", share.getPackage());
        // The saved preview, through the app's FileProvider, readable by the target.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // read() returns -1 for an empty stream, so a value of 0 or more shows that the shared Uri
        // opens to a file with content.
        assertTrue(app.getContentResolver().openInputStream(
                (Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).read() >= 0);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.example.kbtheme.ocean"));
    }

    @Test
    public void onlineFontsShowRetryWhenDownThenListAndOpenTheStore() throws Exception {
        server.stop();
        // The fonts page keeps its tabs in R.id.f_pager; tab 1 is the online fonts grid.
        FontOnlineFragment fragment = (FontOnlineFragment) drawerTab(R.string.fonts, R.id.f_pager, 1);
        FragmentActivity activity = fragment.getActivity();
        View retry = fragment.getView().findViewById(R.id.btn_retry);
        await(() -> retry.getVisibility() == View.VISIBLE);

        server = StandInServer.start();
        server.pointApp(app);
        // The marker font is installed, so its tile shows the installed toast and does not open
        // the store.
        install("com.monotype.android.font.marker");
        retry.performClick();
        // The reply is also cached under "font_json", and the next line checks that cached text.
        await(() -> fragment.fonts.size() == 3);
        assertTrue(CacheUtils.read(app, "font_json").contains("Round Sans"));
        GridView grid = ((PullToRefreshGridView) fragment.getView().findViewById(R.id.theme_online_grid))
                .getRefreshableView();
        await(() -> grid.getChildCount() == 3);
        grid.getChildAt(0).findViewById(R.id.content_image).performClick(); // Marker, installed
        assertEquals(activity.getString(R.string.online_font_installed), ShadowToast.getTextOfLatestToast());
        // The third tile's font is not installed, so tapping it opens the store page for its
        // package.
        grid.getChildAt(2).findViewById(R.id.content_image).performClick();
        assertEquals(Uri.parse("market://details?id=com.monotype.android.font.roundsans"),
                shadowOf(activity).getNextStartedActivity().getData());
    }
}
