package com.android.inputmethod.online;

/**
 * One instance per banner slide. a() opens the detail screen for the theme given at construction.
 */
final class ThemeClickListener implements com.daimajia.slider.library.b.e {
	
	final com.android.inputmethod.online.domain.ThemeItem themeItem;
	final ThemeOnlineFragment host;

	ThemeClickListener(ThemeOnlineFragment themeOnlineFragment,
			com.android.inputmethod.online.domain.ThemeItem themeItem) {
		this.host = themeOnlineFragment;
		this.themeItem = themeItem;
	}
	  
	@Override
	public final void a() {
		ThemeOnlineFragment.openThemeDetail(host, themeItem);	
    }
}
