package com.android.inputmethod.online;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * One instance per banner slide. onSliderClick opens the detail screen for the theme given at
 * construction.
 */
final class ThemeClickListener implements BaseSliderView.OnSliderClickListener {
	
	final com.android.inputmethod.online.domain.ThemeItem themeItem;
	final ThemeOnlineFragment host;

	ThemeClickListener(ThemeOnlineFragment themeOnlineFragment,
			com.android.inputmethod.online.domain.ThemeItem themeItem) {
		this.host = themeOnlineFragment;
		this.themeItem = themeItem;
	}
	  
	@Override
	public final void onSliderClick(BaseSliderView slider) {
		ThemeOnlineFragment.openThemeDetail(host, themeItem);	
    }
}
