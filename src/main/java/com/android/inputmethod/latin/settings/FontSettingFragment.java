/*
 * Settings screen for choosing the keyboard font. It has two grids: one for the default font and
 * three bundled fonts, and one for fonts found in installed packages. On each resume it reads the
 * saved choice, resets paging and starts a FontScanTask. On each pause it cancels the scan and
 * saves the choice when it has changed. Adapters, listeners and tasks read and write this
 * fragment's package-visible fields directly.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bralerix.customview.CustomGridView;
import com.bralerix.inputmethod.analytics.EventLogger;

import java.util.ArrayList;
import java.util.Collections;

public final class FontSettingFragment extends Fragment {
    /**
     * These names are read as "fonts/<name>.ttf" from the app's own assets. Their count decides
     * where installed fonts begin in the selection index.
     */
    public static String fontNames[] = {"CaviarDreams", "Pacifico", "Windsong"};
    private final int maxBytes = (64 * 1024);
    ArrayList<Typeface> fontTypefaces = new ArrayList<Typeface>();
    ArrayList<String> fontLabels = new ArrayList<String>();
    /**
     * These lists hold every font found in installed packages, in scan order.
     */
    ArrayList<Typeface> pagedTypefaces = new ArrayList<Typeface>();
    ArrayList<String> pagedLabels = new ArrayList<String>();
    /**
     * These lists hold the fonts the page grid currently shows: a window of the full lists, with
     * at most 40 entries.
     */
    ArrayList<Typeface> pageTypefaces = new ArrayList<Typeface>();
    ArrayList<String> pageLabels = new ArrayList<String>();
    /**
     * packageIndices runs parallel to pagedTypefaces, and each value indexes into packageNames.
     */
    ArrayList<String> packageNames = new ArrayList<String>();
    ArrayList<Integer> packageIndices = new ArrayList<Integer>();
    CustomGridView listView;
    FontListAdapter listAdapter;
    CustomGridView pageView;
    FontPageAdapter pageAdapter;
    PullToRefreshScrollView pullScrollView;
    ScrollView scrollView;
    /**
     * Index 0 is the default font and indices 1 to 3 are the bundled fonts. Index 4 and above
     * selects pagedTypefaces[selectedIndex - fontOffset].
     */
    int selectedIndex;
    /**
     * This is the index last persisted. When it differs from selectedIndex, onPause writes the new
     * choice.
     */
    int lastSavedIndex;
    /**
     * The pull listener sets this offset, and PageLoadTask applies it after the page is rebuilt.
     */
    int scrollPosition;
    int pageHeight;
    /**
     * This is the size of the first page filled by the scan. Later pages start 20 fonts apart.
     */
    final int pageSize = 8 * 5;
    int pageIndex = 0;
    /**
     * This is the index in the full lists of the next font to copy into the visible page.
     */
    int loadedCount = 0;
    // selection index of the first font found in an installed font package
    int fontOffset = fontNames.length + 1;
    boolean firstLoad = true;
    FontPullListener pullScrollListener;
    TextView pageTitleView;
    ProgressBar progressBar;
    private SharedPreferences prefs;
    private FontScanTask loadTask;
    String savedPackageName;
    String savedFontName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fontTypefaces.clear();
        fontLabels.clear();

        // The default typeface takes index 0, so the bundled fonts occupy indices 1 to 3.
        fontTypefaces.add(Typeface.DEFAULT);
        try {
            for (String font : fontNames) {
                fontTypefaces.add(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + font + ".ttf"));
            }
        } catch (Exception e) {
            Log.e("FontSetting", e.toString());
        }
        fontLabels.add("Default");
        // The labels line up with the typefaces: "Default" followed by each name in fontNames.
        Collections.addAll(fontLabels, fontNames);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmentfont, container, false);
        listView = (CustomGridView) rootView.findViewById(R.id.gridviewfont1);

        pullScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollviewfont);
        scrollView = pullScrollView.getRefreshableView();
        pullScrollListener = new FontPullListener(this);

        listAdapter = new FontListAdapter(this, getActivity());
        listView.setAdapter(listAdapter);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbarfont);

        pageView = (CustomGridView) rootView.findViewById(R.id.gridviewfont2);

        pageTitleView = (TextView) rootView.findViewById(R.id.pagetitleviewfont);

        // The page adapter is created here but attached only when a scan finds installed fonts.
        pageAdapter = new FontPageAdapter(this, getActivity());

        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This relies on onResume having created the task before the pause.
        loadTask.cancel(true);
        loadTask = null;
        if (lastSavedIndex != selectedIndex) {
            InputSettings.fontChanged = true;
            InputSettings.saveFontIndex(prefs, selectedIndex);
            lastSavedIndex = selectedIndex;
            String label;
            // With three bundled fonts, any index above 3 refers to an installed font. Its
            // typeface, label and source package are all stored.
            if (selectedIndex > fontNames.length) {
                InputSettings.setFontTypeface(pagedTypefaces.get(selectedIndex - fontOffset));
                InputSettings.saveFontName(prefs, pagedLabels.get(selectedIndex - fontOffset));
                String packageName = packageNames.get(packageIndices.get(selectedIndex - fontOffset));
                InputSettings.saveFontPackage(prefs, packageName);
                label = pagedLabels.get(selectedIndex - fontOffset);
            } else {
                // Built-in choices store only the typeface, together with the index saved above.
                label = fontLabels.get(selectedIndex);
                InputSettings.setFontTypeface(fontTypefaces.get(selectedIndex));
            }

            // Indices below fontLabels.size() (4) log their label; for example, 2 logs "Pacifico".
            // Installed fonts log "FlipFont".
            if (selectedIndex < fontLabels.size()) {
                EventLogger.logEvent(getActivity(), "AppPage", "Font", label);
            } else {
                EventLogger.logEvent(getActivity(), "AppPage", "Font", "FlipFont");
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        selectedIndex = InputSettings.getFontIndex(prefs);
        lastSavedIndex = selectedIndex;
        // The paging state is reset so every visit starts at the first page, with the built-in
        // grid visible.
        loadedCount = 0;
        pageIndex = 0;
        firstLoad = true;
        savedPackageName = InputSettings.getFontPackage(prefs);
        savedFontName = InputSettings.getFontName(prefs);

        progressBar.setVisibility(View.VISIBLE);
        pageTitleView.setVisibility(View.GONE);
        pageView.setVisibility(View.GONE);
        pageView.setAdapter(null);
        listView.setVisibility(View.VISIBLE);

        loadTask = new FontScanTask(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
