/*
 * Opens a preference screen that shows DictionarySettingsFragment directly, with no header list,
 * by adding extras to its own launch intent.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.android.inputmethod.latin.utils.FragmentUtils;

/**
 * 调试面板，直接显示调试设置的Fragment，不显示标题列表
 *
 */
public final class DebugSettingsActivity extends PreferenceActivity {
    private static final String fragmentName = DictionarySettingsFragment.class.getName();

    /**
     * PreferenceActivity reads these extras during onCreate, so adding them on every getIntent
     * call loads the fragment without a headers list.
     */
    @Override
    public final Intent getIntent() {
        final Intent intent = super.getIntent();
        intent.putExtra(EXTRA_SHOW_FRAGMENT, fragmentName);
        intent.putExtra(EXTRA_NO_HEADERS, true);
        return intent;
    }

    @Override
    public final boolean isValidFragment(final String fragmentName) {
        return FragmentUtils.isValidFragment(fragmentName);
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.debug_settings_title);
    }
}
