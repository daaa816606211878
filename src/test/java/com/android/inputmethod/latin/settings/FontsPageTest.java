/*
 * Tests the Fonts page, opened from the navigation drawer or by a push intent: its Local and
 * OnLine tabs, choosing a font from an installed font package, how the keyboard then draws and
 * reloads that font, and paging through a package's fonts by pulling up and down. Each test starts
 * a StandInServer and points the app at it, then stops it afterwards. installFontPackage writes a
 * real zip holding copies of one bundled font and installs it through the shadow PackageManager,
 * so the Local tab's scan finds it. scannedLocalTab waits for that scan's progress bar to hide,
 * and drawnLabels records the Paints that the keyboard view draws its text with.
 */
package com.android.inputmethod.latin.settings;

import static com.bralerix.ikeyboarduirestruct.NavigationActivityTest.launch;
import static com.bralerix.ikeyboarduirestruct.NavigationActivityTest.openFromDrawer;
import static com.bralerix.utils.PushTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.inputmethod.latin.ImeHarness;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.online.FontOnlineFragment;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.theme.ThemeManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The drawer's Fonts page: its Local and OnLine tabs, choosing a keyboard font, font packages. */
@RunWith(RobolectricTestRunner.class)
public class FontsPageTest {
    /**
     * Package name of the installed font package, later checked as the saved font package.
     */
    private static final String SAMPLE = "com.monotype.android.font.sample";
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        server.pointApp(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Installs a font package: an APK whose assets/fonts/NAME.ttf are copies of an app font.
     * Robolectric opens an installed package's assets from its sourceDir.
     */
    private void installFontPackage(String packageName, String... fonts) throws Exception {
        byte[] ttf;
        // The bundled font is read once, and every entry gets the same bytes; the fonts differ
        // only by their entry names.
        try (InputStream in = app.getAssets().open("fonts/Pacifico.ttf")) {
            ttf = in.readAllBytes();
        }
        // The zip sits in the cache directory under the package name and is rewritten on each
        // install.
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String font : fonts) {
                zip.putNextEntry(new ZipEntry("assets/fonts/" + font + ".ttf"));
                zip.write(ttf);
            }
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is what the Local tab shows after a font name, as in "Sample(from Sample
        // Fonts)".
        info.applicationInfo.nonLocalizedLabel = "Sample Fonts";
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static FontPagerFragment pager(NavigationActivity activity) {
        // The fonts page is the fragment in content_frame; the cast fails if another page is
        // showing.
        return (FontPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The Local tab, once its scan of font packages has ended. */
    private static FontSettingFragment scannedLocalTab(NavigationActivity activity) throws Exception {
        FontSettingFragment local = (FontSettingFragment) pager(activity).pages.get(0);
        // Polls until the scan's progress bar is GONE, so the tab's lists are read only once the
        // scan has ended.
        await(() -> local.progressBar.getVisibility() == View.GONE);
        return local;
    }

    private static String subtitle(GridView grid, int row) {
        // A new row view is built from the adapter, so its text comes from the adapter's data, not
        // from what is on screen.
        View view = grid.getAdapter().getView(row, null, grid);
        return ((TextView) view.findViewById(R.id.subtitletextview)).getText().toString();
    }

    /** The paints of the key labels that the keyboard draws; there are some. */
    static List<Paint> drawnLabels(ImeHarness keyboard) {
        final List<Paint> paints = new ArrayList<Paint>();
        // The view draws into an 8x8 bitmap through a Canvas that keeps the Paint of each
        // drawText(String, float, float, Paint) call and drops the text; other drawText overloads
        // are not recorded.
        keyboard.keyboardView().draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                paints.add(paint);
            }
        });
        // An empty list would let the callers' per-label loops pass without checking anything.
        assertFalse(paints.isEmpty());
        return paints;
    }

    @Test
    public void drawerOpensLocalTabAndFontPushOpensOnLineTab() {
        NavigationActivity activity = launch(null);
        openFromDrawer(activity, R.string.fonts);
        ViewPager viewPager = activity.findViewById(R.id.f_pager);
        // Opened from the drawer, the pager starts on item 0, the Local tab.
        assertEquals(0, viewPager.getCurrentItem());
        assertTrue(pager(activity).pages.get(0) instanceof FontSettingFragment);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.f_tabs)).getChildAt(0);
        assertEquals("Local", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("OnLine", ((TextView) tabs.getChildAt(1)).getText().toString());

        // With the fonts page and IntentFromGcm set, the pager opens item 1, and the OnLine
        // fragment is resumed and attached to the pager.
        activity = launch(new Intent().putExtra(NavigationActivity.EXTRA_PAGER_NAME, NavigationActivity.PAGE_FONTS)
                .putExtra("IntentFromGcm", true));
        viewPager = activity.findViewById(R.id.f_pager);
        assertEquals(1, viewPager.getCurrentItem());
        FontOnlineFragment online = (FontOnlineFragment) pager(activity).pages.get(1);
        assertTrue(online.isResumed());
        assertSame(viewPager, online.getView().getParent());
    }

    @Test
    public void chosenFontIsSavedAndDrawnByTheKeyboardUntilItsPackageIsGone() throws Exception {
        installFontPackage(SAMPLE, "Sample");
        // The keyboard starts before the choice, so the later onStartInputView shows it picks up
        // the change.
        ImeHarness keyboard = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        NavigationActivity activity = launch(new Intent().putExtra(NavigationActivity.EXTRA_PAGER_NAME,
                NavigationActivity.PAGE_FONTS));
        FontSettingFragment local = scannedLocalTab(activity);
        GridView builtIn = activity.findViewById(R.id.gridviewfont1);
        GridView packaged = activity.findViewById(R.id.gridviewfont2);
        // Four built-in fonts come first, so the packaged font's saved index is 4.
        assertEquals(4, builtIn.getAdapter().getCount());
        assertEquals("Windsong", subtitle(builtIn, 3));
        assertEquals("Sample(from Sample Fonts)", subtitle(packaged, 0));

        // The saved values are checked only after the page is left; the typeface kept is the tab's
        // first packaged typeface.
        packaged.getChildAt(0).performClick();
        openFromDrawer(activity, R.string.about); // leaves the page
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(4, InputSettings.getFontIndex(prefs));
        assertEquals("Sample", InputSettings.getFontName(prefs));
        assertEquals(SAMPLE, InputSettings.getFontPackage(prefs));
        Typeface chosen = local.pagedTypefaces.get(0);
        assertSame(chosen, InputSettings.fontTypeface);

        // Starting input again makes the keyboard apply the new typeface to every drawn label.
        keyboard.ime.onStartInputView(keyboard.editorInfo, false); // the editor is focused again
        for (Paint label : drawnLabels(keyboard)) {
            assertSame(chosen, label.getTypeface());
        }
        // The keyboard's process starts again: it loads the saved font with the saved theme.
        InputSettings.fontTypeface = null;
        ReflectionHelpers.setStaticField(ThemeManager.class, "instance", null);
        Robolectric.buildService(LatinIME.class).create();
        assertNotNull(InputSettings.fontTypeface);

        // With the package removed, a new scan followed by leaving the page sets the index back to
        // 0 and the typeface to Typeface.DEFAULT.
        shadowOf(app.getPackageManager()).removePackage(SAMPLE);
        openFromDrawer(activity, R.string.fonts);
        scannedLocalTab(activity);
        openFromDrawer(activity, R.string.about);
        assertEquals(0, InputSettings.getFontIndex(prefs));
        assertSame(Typeface.DEFAULT, InputSettings.fontTypeface);
    }

    @Test
    public void packageFontsArePagedByPullingUpAndDown() throws Exception {
        String[] fonts = new String[45];
        for (int i = 0; i < fonts.length; i++) {
            // %02d gives the names F00 to F44, so subtitles sort and compare as fixed-width text.
            fonts[i] = String.format("F%02d", i);
        }
        installFontPackage(SAMPLE, fonts);
        NavigationActivity activity = launch(new Intent().putExtra(NavigationActivity.EXTRA_PAGER_NAME,
                NavigationActivity.PAGE_FONTS));
        FontSettingFragment local = scannedLocalTab(activity);
        GridView packaged = activity.findViewById(R.id.gridviewfont2);
        // Pulling works both ways, and the first page holds 40 of the 45 fonts.
        assertEquals(PullToRefreshBase.Mode.BOTH, local.pullScrollView.getMode());
        assertEquals(40, packaged.getAdapter().getCount());

        local.pullScrollListener.onPullUpToRefresh(local.pullScrollView);
        // Waits at most 500 times 10 ms for the background load to reach all 45 fonts.
        for (int i = 0; i < 500 && local.loadedCount < 45; i++) {
            Thread.sleep(10); // the next page is gathered off the UI thread
        }
        assertEquals(40, packaged.getAdapter().getCount()); // the grid's lists change on the UI thread only
        await(() -> local.listView.getVisibility() == View.GONE);
        // The page moves forward by 20: with 45 fonts, starting at F20 leaves 25 rows, and the
        // list view is hidden.
        assertEquals(25, packaged.getAdapter().getCount()); // fonts 20 to 44
        assertTrue(subtitle(packaged, 0).startsWith("F20"));
        // A pull up with nothing more to load shows the download_more_font toast.
        local.pullScrollListener.onPullUpToRefresh(local.pullScrollView);
        assertEquals(activity.getString(R.string.download_more_font), ShadowToast.getTextOfLatestToast());

        local.pullScrollListener.onPullDownToRefresh(local.pullScrollView);
        // Pulling down goes back to the first page of 40 and shows the list view again; a further
        // pull down shows no_more_font.
        await(() -> local.listView.getVisibility() == View.VISIBLE);
        assertEquals(40, packaged.getAdapter().getCount());
        local.pullScrollListener.onPullDownToRefresh(local.pullScrollView);
        assertEquals(activity.getString(R.string.no_more_font), ShadowToast.getTextOfLatestToast());
    }
}
