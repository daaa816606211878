/*
 * Scans the installed packages in the background for those whose names start with
 * "com.monotype.android.font". It gathers every .ttf asset under their "fonts" folder into the
 * owner's full lists, with a package index for each font. If the saved installed font is not found
 * again, the selection falls back to the default. On the UI thread, the first pageSize fonts are
 * copied into the visible page and pull paging is enabled, or the page section is hidden when
 * nothing was found.
 */
package com.android.inputmethod.latin.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

@SuppressWarnings("rawtypes")
final class FontScanTask extends AsyncTask {

    final FontSettingFragment owner;

    FontScanTask(final FontSettingFragment fragment) {
        this.owner = fragment;
    }

    private Void scanFontPackages() {
        try {
            // The reset flag stays raised only while a previously chosen installed font has not
            // been seen in this scan.
            boolean reset = false;
            int packageIndex = -1;
            // Every list is rebuilt from scratch, because onResume starts a new scan on each
            // visit.
            owner.packageNames.clear();
            owner.packageIndices.clear();
            owner.pagedTypefaces.clear();
            owner.pagedLabels.clear();
            owner.pageTypefaces.clear();
            owner.pageLabels.clear();
            // an installed font is selected; it is reset unless found again
            if (owner.selectedIndex > 3) {
                reset = true;
            }
            PackageManager packageManager =
                owner.getActivity().getPackageManager();
            List<PackageInfo> packages = packageManager
                    .getInstalledPackages(0);
            for (PackageInfo packageInfo : packages) {
                if (isCancelled()) {
                    return null;
                }
                String name = packageInfo.packageName;
                // The package name is added before its fonts are read, so packageIndex is the
                // position of this name in packageNames.
                if (name.startsWith("com.monotype.android.font")) {
                    owner.packageNames.add(name);
                    ++packageIndex;

                    Context packageContext =
                        owner.getActivity().createPackageContext(
                            name, Context.CONTEXT_IGNORE_SECURITY);
                    AssetManager assetManager =
                        packageContext.getAssets();
                    // Only assets under "fonts" are examined, and names without ".ttf" are
                    // skipped.
                    String[] assetList = assetManager.list("fonts");
                    for (String assetName : assetList) {
                        if (isCancelled()) {
                            return null;
                        }
                        if (assetName.endsWith(".ttf")) {
                            Typeface typeface = null;
                            try {
                                typeface = Typeface.createFromAsset(
                                        packageContext.getAssets(),
                                        "fonts/" + assetName);
                                owner.pagedTypefaces.add(typeface);
                                // The four-character ".ttf" suffix is removed, so "Sample.ttf"
                                // gets the label "Sample".
                                String label = assetName
                                        .substring(0,
                                                assetName
                                                        .length() - 4);
                                owner.pagedLabels.add(label);
                                // This list stays parallel to the font lists and tells which
                                // package supplied each font.
                                owner.packageIndices
                                        .add(packageIndex);
                                if (reset) {
                                    // The stored font name is compared as a prefix of the asset
                                    // file name. This fits labels saved without the ".ttf"
                                    // extension.
                                    if (owner.savedPackageName
                                            .equals(name)
                                            && assetName
                                                    .startsWith(owner.savedFontName)) {
                                        reset = false;
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("Font Setting", e.toString());
                            }
                        }
                    }
                }
            }

            if (reset) {
                // Setting lastSavedIndex to -1 makes it differ from the new index 0, so onPause
                // persists the fallback to the default font.
                owner.lastSavedIndex = -1;
                owner.selectedIndex = 0;
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        // Scans of one screen take turns, so a cancelled scan still running ends before the next
        // clears the lists.
        synchronized (owner) {
            return scanFontPackages();
        }
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        // Marking the current index as already saved means a cancelled scan causes no save for it.
        owner.lastSavedIndex = owner.selectedIndex;
        owner.progressBar.setVisibility(View.GONE);
        owner.pageTitleView.setVisibility(View.GONE);
        owner.pageView.setVisibility(View.GONE);
        // The adapter is detached so the grid does not draw from lists that a later scan will
        // clear.
        owner.pageView.setAdapter(null);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        owner.progressBar.setVisibility(View.GONE);
        if (!owner.pagedTypefaces.isEmpty()) {
            owner.pageView.setVisibility(View.VISIBLE);
            owner.pageTitleView.setVisibility(View.VISIBLE);
            owner.pageView.setAdapter(owner.pageAdapter);

            int index = 0;
            // Up to pageSize (40) fonts are copied from loadedCount onward. loadedCount is reset
            // to 0 in onResume, so the first page starts at font 0.
            while ((owner.loadedCount < owner.pagedTypefaces.size())
                    && (index < owner.pageSize)) {
                owner.pageTypefaces.add(owner.pagedTypefaces
                        .get(owner.loadedCount));
                owner.pageLabels.add(owner.pagedLabels
                        .get(owner.loadedCount));
                ++index;
                ++owner.loadedCount;
            }
            owner.pageAdapter.notifyDataSetChanged();
            // Pulling is enabled in both directions only when there are installed fonts to page
            // through.
            owner.pullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
            owner.pullScrollView
                    .setOnRefreshListener(owner.pullScrollListener);
        } else {
            owner.pageTitleView.setVisibility(View.GONE);
            owner.pageView.setVisibility(View.GONE);
            owner.pullScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        // The built-in grid is redrawn too, because the scan may have reset selectedIndex to 0.
        owner.listAdapter.notifyDataSetChanged();
    }
}
